/*
 * Keeps a chat head in an overlay window; a tap grows that window to full screen with a pager of
 * chats and a row of tabs. The chats, their keys and their reply actions live in static lists of
 * NotificationReader. The pager adapter, the tabs and sendReply all read those lists by the same
 * index. onCreate builds and adds the window once; each later start refreshes the pages, tabs,
 * head image and badge. Typed replies are sent by filling in the stored RemoteInput reply action
 * of the chat's notification.
 */
package com.ixtador.wa.star.messaging;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.RemoteInput;
import androidx.viewpager.widget.ViewPager;

import com.ixtador.wa.star.MyApplication;
import com.ixtador.wa.star.R;

import app.bubble.BadgeCounterTask;
import app.bubble.BubbleBackKeyListener;
import app.bubble.BubbleCollapseAnimatorListener;
import app.bubble.BubbleExpandAnimatorListener;
import app.bubble.BubbleImageLoader;
import app.bubble.BubblePageChangeListener;
import app.bubble.WhatsAppOpenListener;
import chat.adapter.ChatPagerAdapter;
import chat.message.NotificationActions;

/**
 * Chat head drawn over other apps. NotificationReader starts it once for every WhatsApp message it
 * reads; a tap opens the chats, one page per conversation, with a reply box for each.
 */
public class FloatingBubble extends Service {

    // true while bubble chat is turned off; NotificationReader then shows nothing
    public static boolean bubbleDisabled;

    /**
     * Reset to 0 when the chats open; BadgeCounterTask is given this service.
     */
    public int counter;
    public TextView counterText;
    /**
     * Main-thread handler for the badge task; onDestroy drops everything queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable counterRunnable;
    public View bubbleView;
    public TextView badgeCountText;
    public ImageView bubbleImage;
    public HorizontalScrollView tabScrollView;
    public ViewGroup tabContainer;
    public ChatPagerAdapter pageAdapter;
    public ViewPager viewPager;
    public View chatPanel;
    public Context themedContext;
    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    /**
     * Head position saved on expand and restored on collapse.
     */
    public int lastX, lastY;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Wraps the service in the app theme so the inflated layouts get their themed attributes.
        themedContext = new ContextThemeWrapper(this, R.style.AppTheme);
        // No parent: the window manager gives the view its layout params when it is added.
        bubbleView = LayoutInflater.from(themedContext).inflate(R.layout.bubble_layout, null);
        bubbleImage = bubbleView.findViewById(R.id.bubble_image);
        // one badge on the head: the counter and the stored unread count both show there
        counterText = bubbleView.findViewById(R.id.badge);
        badgeCountText = counterText;
        chatPanel = bubbleView.findViewById(R.id.chat_panel);
        tabScrollView = bubbleView.findViewById(R.id.tab_scroll);
        tabContainer = bubbleView.findViewById(R.id.tab_container);
        viewPager = bubbleView.findViewById(R.id.pager);
        counterRunnable = new BadgeCounterTask(this);

        // ring around the head in the border width and colour chosen in BubbleActivity
        SharedPreferences settings = getSharedPreferences("permission", Context.MODE_PRIVATE);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(getResources().getColor(R.color.bubble_head));
        // The stored width is in dp and is turned into pixels: the default 3 at density 2.75 gives
        // 8.25, cut to 8 px. The colour defaults to yellow.
        ring.setStroke((int) (settings.getInt("borderkey", 3) * getResources().getDisplayMetrics().density),
                settings.getInt("colorkey", Color.YELLOW));
        View head = bubbleView.findViewById(R.id.bubble_head);
        head.setBackground(ring);

        // The adapter gets NotificationReader's static lists, so page i stands for chat i, the
        // same index showTabs and sendReply use.
        pageAdapter = new ChatPagerAdapter(themedContext, NotificationReader.chats, NotificationReader.chatKeys);
        pageAdapter.listener = new ChatPagerAdapter.OnSendListener() {
            @Override
            public void onSend(int position, String text) {
                sendReply(position, text);
            }
        };
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new BubblePageChangeListener(this));
        bubbleView.setOnKeyListener(new BubbleBackKeyListener(this));
        bubbleView.findViewById(R.id.open_whatsapp).setOnClickListener(new WhatsAppOpenListener(this));
        bubbleView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseBubble();
            }
        });
        bubbleView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exit drops the chats read so far and removes the head
                NotificationReader.chats.clear();
                NotificationReader.chatKeys.clear();
                NotificationReader.replyActions.clear();
                // The stored unread badge is blanked, as in expandBubble.
                MyApplication.prefs.edit().putString("badgecount", "").apply();
                stopSelf();
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandBubble();
            }
        });
        head.setOnTouchListener(new View.OnTouchListener() {
            // State of the current drag, kept in the listener between events.
            int startX, startY;
            float touchX, touchY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag moves the head; a touch that does not move is left to the click.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        moved = false;
                        // Not consuming the down event lets the click listener still see the
                        // touch.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - touchX);
                        int dy = (int) (event.getRawY() - touchY);
                        // A 10 px slop tells a drag from a tap; once past it, the head follows
                        // every move. Starting at 0, 200, a drag of 30 right and 40 down puts it
                        // at 30, 240.
                        if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            moved = true;
                            moveView(FloatingBubble.this, bubbleView, startX + dx, startY + dy);
                        }
                        return moved;
                    default:
                        // After a drag the up event is consumed too, so the drag does not also
                        // count as a tap and open the chats.
                        return moved;
                }
            }
        });

        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8.0; older versions take
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-start gravity, x and y are offsets from the screen's top left.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 200;
        // Adding an overlay needs the draw-over-other-apps permission; without it the window
        // manager rejects the view.
        windowManager.addView(bubbleView, params);
    }

    /**
     * onCreate runs once per service instance, while this runs on every start. START_NOT_STICKY
     * means the system does not restart the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start brings one new message.
        pageAdapter.refresh();
        showTabs();
        new BubbleImageLoader(this).run();
        counterText.setVisibility(View.VISIBLE);
        handler.post(counterRunnable);
        return START_NOT_STICKY;
    }

    // One tab per chat, named after the chat
    public void showTabs() {
        // Rebuilt from scratch on each call, with the current page's tab highlighted.
        tabContainer.removeAllViews();
        for (int i = 0; i < NotificationReader.chatKeys.size(); i++) {
            View tab = LayoutInflater.from(themedContext).inflate(R.layout.bubble_tab, tabContainer, false);
            ((TextView) tab.findViewById(R.id.tab_name)).setText(NotificationReader.chatKeys.get(i));
            if (i == viewPager.getCurrentItem()) {
                tab.findViewById(R.id.currentItem).setBackgroundResource(R.drawable.round_text_shap2);
            }
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(tab);
        }
    }

    // Slides the head to the right edge, then opens the chats full screen.
    public void expandBubble() {
        lastX = params.x;
        lastY = params.y;
        counter = 0;
        counterText.setVisibility(View.GONE);
        MyApplication.prefs.edit().putString("badgecount", "").apply();
        // Moves the head to the top edge and keeps x; the animator then slides x to the screen
        // width minus the head's width.
        moveView(this, bubbleView, -1, 0);
        ValueAnimator animator = ValueAnimator.ofInt(params.x,
                getResources().getDisplayMetrics().widthPixels - bubbleImage.getWidth());
        animator.setDuration(200);
        // Each animation step is applied by BubbleExpandAnimatorListener.
        animator.addUpdateListener(new BubbleExpandAnimatorListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chatPanel.setVisibility(View.VISIBLE);
                // Only after the slide does the window fill the screen at 0, 0 with the chats
                // shown.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                // focusable while open, so the reply box gets the keyboard and back reaches the bubble
                params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                moveView(FloatingBubble.this, bubbleView, 0, 0);
                // Focus on the bubble view lets its key listener receive back.
                bubbleView.setFocusableInTouchMode(true);
                bubbleView.requestFocus();
            }
        });
        animator.start();
    }

    // Closes the chats and drops the head back to where it was.
    public void collapseBubble() {
        chatPanel.setVisibility(View.GONE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // x goes straight back to the saved value, while y animates from 0 to the saved one.
        moveView(this, bubbleView, lastX, 0);
        ValueAnimator animator = ValueAnimator.ofInt(0, lastY);
        animator.setDuration(200);
        animator.addUpdateListener(new BubbleCollapseAnimatorListener(this));
        animator.start();
    }

    // Answers the chat on this page through the reply action of its WhatsApp notification.
    public void sendReply(int position, String text) {
        // The reply action is looked up by the key of the chat on that page; without one, nothing
        // is sent.
        NotificationActions replies = NotificationReader.replyActions.get(NotificationReader.chatKeys.get(position));
        if (replies == null || replies.pendingIntents.isEmpty()) {
            return;
        }
        RemoteInput[] remoteInputs = replies.remoteInputs.toArray(new RemoteInput[0]);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The text goes into the stored extras Bundle itself, under each input's result key.
        Bundle results = replies.extras;
        for (RemoteInput remoteInput : remoteInputs) {
            results.putCharSequence(remoteInput.getResultKey(), text);
        }
        // Attaches that bundle to the fill-in intent as RemoteInput results, where the receiver of
        // the reply action reads them.
        RemoteInput.addResultsToIntent(remoteInputs, intent, results);
        try {
            // Only the first pending intent is fired; a cancelled one, as when its notification is
            // gone, is only logged.
            replies.pendingIntents.get(0).send(this, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    // Moves the bubble window; -1 keeps that coordinate.
    public static void moveView(FloatingBubble bubble, View view, int x, int y) {
        if (x != -1) {
            bubble.params.x = x;
        }
        if (y != -1) {
            bubble.params.y = y;
        }
        bubble.windowManager.updateViewLayout(view, bubble.params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any queued badge task before the window is removed.
        handler.removeCallbacksAndMessages(null);
        windowManager.removeView(bubbleView);
    }
}
