/*
 * Tests the path from a posted messaging notification to the floating chat bubble.
 * NotificationReader keeps messages in static maps (chats, chatKeys, replyActions) and starts
 * FloatingBubble. FloatingBubble shows a counter, one tab per chat, a message list and a reply box
 * that fires the notification's RemoteInput action. A "Bubble" boolean in the "fiilename"
 * preferences switches the whole path on or off. The static maps outlive each test, so they are
 * emptied before each one.
 */
package com.ixtador.wa.star.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BubbleChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The maps are static, so without this, messages from an earlier test would change later
     * counts and sizes.
     */
    @Before
    public void clearChats() {
        NotificationReader.chats.clear();
        NotificationReader.chatKeys.clear();
        NotificationReader.replyActions.clear();
    }

    private void setBubble(boolean on) {
        // commit() writes synchronously, so the service reads the new value on its very next call.
        app.getSharedPreferences("fiilename", Context.MODE_PRIVATE).edit().putBoolean("Bubble", on).commit();
    }

    /**
     * Builds a notification as if posted by package "com.whatsapp", with one reply action carrying
     * a RemoteInput keyed "reply_text".
     */
    private StatusBarNotification whatsApp(String title, String text, long when) {
        // The broadcast action "reply" lets the test find the sent reply among the recorded
        // broadcasts. FLAG_MUTABLE lets the reply text be filled into the intent when it is sent.
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("reply"), PendingIntent.FLAG_MUTABLE);
        Notification notification = new Notification.Builder(app, "chats")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(title).setContentText(text).setWhen(when)
                .addAction(new Notification.Action.Builder(null, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("reply_text").build()).build())
                .build();
        // The post time equals the message's when, so both carry the same timestamp.
        return new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, 0, notification,
                Process.myUserHandle(), when);
    }

    /**
     * Clicking the head opens the chat panel. Idling one second of looper time runs the work the
     * click posted with a delay. The list is then measured and laid out at 1000x1000, because a
     * RecyclerView makes no rows before layout.
     */
    private static RecyclerView openChatList(FloatingBubble bubble) {
        bubble.bubbleView.findViewById(R.id.bubble_head).performClick();
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        RecyclerView list = bubble.viewPager.getChildAt(0).findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void whatsAppMessageShowsInBubbleAndReplyGoesThroughItsAction() {
        setBubble(true);
        NotificationReader reader = Robolectric.setupService(NotificationReader.class);
        reader.onNotificationPosted(whatsApp("Alice", "Hi there", 1_700_000_000_000L));

        // The reader starts FloatingBubble itself; the captured intent is handed to the built
        // service so it gets the same extras.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingBubble.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the start with flags 0 and start id 1.
        FloatingBubble bubble = Robolectric.buildService(FloatingBubble.class, started).create().startCommand(0, 1).get();
        shadowMainLooper().idle();
        // One message gives an unread counter of "1" and one tab named after the notification
        // title.
        assertEquals("1", bubble.counterText.getText().toString());
        assertEquals("Alice", ((TextView) bubble.tabContainer.getChildAt(0).findViewById(R.id.tab_name)).getText().toString());

        RecyclerView list = openChatList(bubble);
        assertEquals(View.VISIBLE, bubble.chatPanel.getVisibility());
        View page = bubble.viewPager.getChildAt(0);
        page.findViewById(R.id.emoji).performClick();
        // The emoji button moves focus to the text field.
        assertTrue(page.findViewById(R.id.text).isFocused());
        // Two rows for one message: a date header row first, then the message row.
        assertEquals(2, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString().matches("\\d\\d \\w+ 2023"));
        assertEquals("Hi there", ((TextView) list.getChildAt(1).findViewById(R.id.message_tow)).getText().toString());

        ((EditText) page.findViewById(R.id.text)).setText("On my way");
        page.findViewById(R.id.send).performClick();
        // The reply goes out as a broadcast through the action's PendingIntent, so the last
        // recorded broadcast is the one just sent.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals("reply", sent.getAction());
        // getResultsFromIntent reads the typed text back under the RemoteInput key given when the
        // notification was built.
        assertEquals("On my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_text").toString());
    }

    /**
     * Native graphics mode makes draw() paint real pixels, so the avatar's colour can be sampled.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatRowAvatarDrawsItsLetterCircle() {
        setBubble(true);
        Robolectric.setupService(NotificationReader.class).onNotificationPosted(whatsApp("Alice", "Hi", 1_700_000_000_000L));
        FloatingBubble bubble = Robolectric.buildService(FloatingBubble.class).create().startCommand(0, 1).get();
        RecyclerView list = openChatList(bubble);
        ImageView avatar = list.getChildAt(1).findViewById(R.id.icon);
        // Uses the size the avatar got from the list layout; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(bitmap));
        // The sample is at the horizontal centre, one eighth of the way down, inside the drawn
        // circle and away from its letter.
        assertEquals(Color.parseColor("#065E52"), bitmap.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 8));
    }

    @Test
    public void backCollapsesAndExitClearsTheChats() {
        setBubble(true);
        Robolectric.setupService(NotificationReader.class).onNotificationPosted(whatsApp("Alice", "Hi", 1_700_000_000_000L));
        FloatingBubble bubble = Robolectric.buildService(FloatingBubble.class).create().startCommand(0, 1).get();
        bubble.bubbleView.findViewById(R.id.bubble_head).performClick();
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        // The back key is consumed (dispatchKeyEvent returns true) and collapses the open panel.
        assertTrue(bubble.bubbleView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, bubble.chatPanel.getVisibility());
        // Exit empties the static chat map and stops the service through stopSelf.
        bubble.bubbleView.findViewById(R.id.exit).performClick();
        assertTrue(NotificationReader.chats.isEmpty());
        assertTrue(shadowOf(bubble).isStoppedBySelf());
    }

    @Test
    public void settingOffShowsNothing() {
        // MainActivity needs storage access granted before its setup can run.
        setBubble(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the setting off, creating MainActivity marks the bubble disabled and stops the
        // reader service.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(FloatingBubble.bubbleDisabled);
        assertEquals(NotificationReader.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Clears the record of started services, so the null check below sees only services
        // started after this point.
        shadowOf(app).clearStartedServices();
        NotificationReader reader = Robolectric.setupService(NotificationReader.class);
        reader.onNotificationPosted(whatsApp("Alice", "Hi there", 1_700_000_000_000L));
        // With the setting off, a posted message starts no bubble service and stores nothing.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(NotificationReader.chats.isEmpty());
    }

    @Test
    public void groupMessagesShareOnePageAndADayHasOneDateRow() {
        setBubble(true);
        NotificationReader reader = Robolectric.setupService(NotificationReader.class);
        for (String[] m : new String[][]{{"Bob", "one", "1"}, {"Carol", "two", "2"}}) {
            // Each message is posted m[2] minutes after the base time, 60_000 ms per minute; the
            // titles have the form "group: sender".
            StatusBarNotification sbn = whatsApp("Family: " + m[0], m[1], 1_700_000_000_000L + Long.parseLong(m[2]) * 60_000);
            sbn.getNotification().extras.putCharSequence(Notification.EXTRA_CONVERSATION_TITLE, "Family");
            reader.onNotificationPosted(sbn);
        }
        // a repost of the same message, and another app's notification, add nothing
        StatusBarNotification repost = whatsApp("Family: Carol", "two", 1_700_000_120_000L);
        repost.getNotification().extras.putCharSequence(Notification.EXTRA_CONVERSATION_TITLE, "Family");
        reader.onNotificationPosted(repost);
        // Same notification content, but from another package, so the reader must ignore it.
        reader.onNotificationPosted(new StatusBarNotification("com.other", "com.other", 2, null, 0, 0, 0,
                whatsApp("Dan", "spam", 1L).getNotification(), Process.myUserHandle(), 1L));

        // Both senders map to the single conversation title, so there is one chat key.
        assertEquals(1, NotificationReader.chatKeys.size());
        List<Object> family = NotificationReader.chats.get("Family");
        // Three entries: one date row for the shared day plus the two messages; the repost and the
        // other package add none.
        assertEquals(3, family.size());
        // Entry 2 is the second message. Its sender is the title part after the group prefix, and
        // groupName is the conversation title.
        assertEquals("Carol", ((chat.message.ChatMessage) family.get(2)).sender);
        assertEquals("Family", ((chat.message.ChatMessage) family.get(2)).groupName);
    }
}
