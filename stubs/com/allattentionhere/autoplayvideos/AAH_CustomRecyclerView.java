// Stand-in for AutoplayVideos' AAH_CustomRecyclerView (com.allattentionhere.autoplayvideos),
// which no served repository has: a RecyclerView that, whenever scrolling stops, plays the rows
// showing at least the set percentage of themselves and pauses the rest.
package com.allattentionhere.autoplayvideos;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AAH_CustomRecyclerView extends RecyclerView {

    private Activity activity;
    private float visiblePercent = 100;
    private boolean playOnlyFirstVideo;
    private boolean checkForMp4 = true;
    private boolean listening;

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setVisiblePercent(float visiblePercent) {
        this.visiblePercent = visiblePercent;
    }

    public void setPlayOnlyFirstVideo(boolean playOnlyFirstVideo) {
        this.playOnlyFirstVideo = playOnlyFirstVideo;
    }

    /** Sets the adapter and plays what shows once it is laid out and after each scroll. */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (!listening) {
            listening = true;
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == SCROLL_STATE_IDLE) {
                        playAvailableVideos();
                    }
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                playAvailableVideos();
            }
        });
    }

    private void playAvailableVideos() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean played = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            if (!(holder instanceof AAH_CustomViewHolder)) {
                continue;
            }
            AAH_CustomViewHolder videoHolder = (AAH_CustomViewHolder) holder;
            if (hasVideo(videoHolder) && !videoHolder.isPaused() && !(played && playOnlyFirstVideo)
                    && visiblePercentOf(child) >= visiblePercent) {
                played = true;
                if (!videoHolder.isPlaying()) {
                    videoHolder.playVideo();
                }
            } else if (videoHolder.isPlaying()) {
                videoHolder.pauseVideo();
            }
        }
    }

    /** Pauses every row that holds a video, as when the screen stops. */
    public void stopVideos() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof AAH_CustomViewHolder && hasVideo((AAH_CustomViewHolder) holder)) {
                ((AAH_CustomViewHolder) holder).pauseVideo();
            }
        }
    }

    // The literal "null", like null and "", is no video; with checkForMp4 only .mp4 paths count.
    private boolean hasVideo(AAH_CustomViewHolder holder) {
        String url = holder.getVideoUrl();
        return url != null && !url.equalsIgnoreCase("null") && !url.isEmpty()
                && (url.endsWith(".mp4") || !checkForMp4);
    }

    private float visiblePercentOf(View child) {
        if (child.getWidth() == 0 || child.getHeight() == 0) {
            return 0;
        }
        int w = Math.min(child.getRight(), getWidth()) - Math.max(child.getLeft(), 0);
        int h = Math.min(child.getBottom(), getHeight()) - Math.max(child.getTop(), 0);
        if (w <= 0 || h <= 0) {
            return 0;
        }
        return 100f * w * h / (child.getWidth() * child.getHeight());
    }
}
