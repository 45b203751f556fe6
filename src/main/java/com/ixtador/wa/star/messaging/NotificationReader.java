/*
 * Each posted notification from the com.whatsapp package becomes a ChatMessage in its chat's list
 * in the static chats map, with a DateSeparator put in front of the first message of each new day.
 * Next it stores that notification's reply actions, saves its large icon as a Base64 PNG in
 * default preferences, raises the badgecount preference and starts FloatingBubble. The chats,
 * chatKeys and replyActions maps are public and static, and onNotificationPosted is the only code
 * here that writes to them. onCreate sets FloatingBubble.bubbleDisabled first, because every
 * notification is dropped while it is true.
 */
package com.ixtador.wa.star.messaging;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.ixtador.wa.star.MyApplication;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.helpers.BubbleSettings;
import chat.message.ChatMessage;
import chat.message.DateSeparator;
import chat.message.NotificationActions;

/**
 * Reads WhatsApp's message notifications into one list per chat (keyed by the sender, or by the
 * group name in a group), keeps each chat's reply action and hands every new message to
 * FloatingBubble.
 */
public class NotificationReader extends NotificationListenerService {

    /**
     * Iterates in the order chats were first seen; each list mixes DateSeparator and ChatMessage
     * items, which is why its element type is Object.
     */
    public static LinkedHashMap<String, ArrayList<Object>> chats = new LinkedHashMap<>();
    /**
     * A key is added only when its list is first created, so it holds no duplicates and matches
     * the iteration order of chats.
     */
    public static ArrayList<String> chatKeys = new ArrayList<>();
    /**
     * Only notifications that carry at least one action with remote inputs replace a chat's entry;
     * other notifications leave the earlier entry in place.
     */
    public static HashMap<String, NotificationActions> replyActions = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // the system may bind this listener before any screen has set the flag
        FloatingBubble.bubbleDisabled = !new BubbleSettings(this).isBubbleEnabled();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        // WhatsApp's summary ("n messages from m chats") repeats what the chat notifications hold
        if (FloatingBubble.bubbleDisabled || !"com.whatsapp".equals(sbn.getPackageName())
                || (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title == null || text == null) {
            return;
        }
        // In a group the conversation title is the group and the title reads "Group: Sender".
        CharSequence conversation = extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE);
        String sender = title.toString();
        // Kept as the group for messages outside a group, where the key falls back to the sender.
        String group = "-null_123";
        if (conversation != null) {
            group = conversation.toString();
            if (sender.contains(": ")) {
                // Example: the title "Family: Ann" has ": " at index 6, so the substring starts at
                // 8 and gives "Ann"; lastIndexOf takes the text after the last separator.
                sender = sender.substring(sender.lastIndexOf(": ") + 2);
            }
        }
        // Every member of a group writes to the one list under the group name.
        String key = conversation == null ? sender : group;
        ChatMessage message = new ChatMessage(group, sender, text.toString(), notification.when);

        ArrayList<Object> messages = chats.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            chats.put(key, messages);
            chatKeys.add(key);
        }
        // WhatsApp posts a chat's notification again without a new message, e.g. after a reply
        Object last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        // A repost counts as a duplicate only when both its when value and its text match the
        // newest entry; a DateSeparator as the last item never matches.
        if (last instanceof ChatMessage && ((ChatMessage) last).timestamp == message.timestamp
                && ((ChatMessage) last).text.equals(message.text)) {
            return;
        }
        // a date row opens each day of a chat
        String date = new SimpleDateFormat("dd MMMM yyyy").format(new Date(message.timestamp));
        String lastDate = null;
        // Separators are appended in time order, so the last one found carries the chat's latest
        // date.
        for (Object item : messages) {
            if (item instanceof DateSeparator) {
                lastDate = ((DateSeparator) item).text;
            }
        }
        // True for a chat's first message and on a day change; for example, messages at 23:59 and
        // at 00:01 get two date rows.
        if (!date.equals(lastDate)) {
            DateSeparator separator = new DateSeparator();
            separator.text = date;
            separator.sender = sender;
            separator.timestamp = message.timestamp;
            messages.add(separator);
        }
        messages.add(message);

        NotificationActions replies = new NotificationActions();
        replies.extras = extras;
        // Only actions with remote inputs are kept, and the intents and inputs of all such actions
        // are pooled in one NotificationActions.
        for (int i = 0; i < NotificationCompat.getActionCount(notification); i++) {
            NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
            if (action.getRemoteInputs() != null) {
                replies.pendingIntents.add(action.actionIntent);
                replies.remoteInputs.addAll(Arrays.asList(action.getRemoteInputs()));
            }
        }
        if (!replies.pendingIntents.isEmpty()) {
            replyActions.put(key, replies);
        }

        // the sender's picture becomes the bubble's avatar
        Icon largeIcon = notification.getLargeIcon();
        // A missing icon, or one that loads as something other than a BitmapDrawable, leaves the
        // earlier image_data untouched.
        Drawable avatar = largeIcon == null ? null : largeIcon.loadDrawable(this);
        if (avatar instanceof BitmapDrawable) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ((BitmapDrawable) avatar).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bytes);
            // Every chat shares this one key, so the latest notification's icon overwrites any
            // earlier one.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("image_data", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        }

        String badge = MyApplication.prefs.getString("badgecount", "");
        // The count is stored as a string; a missing or empty value counts as 0, so "4" becomes
        // "5".
        int unread = badge.isEmpty() ? 0 : Integer.parseInt(badge);
        MyApplication.prefs.edit().putString("badgecount", String.valueOf(unread + 1)).apply();
        // Runs once for every appended message; duplicates and filtered notifications returned
        // before this point.
        startService(new Intent(this, FloatingBubble.class));
    }
}
