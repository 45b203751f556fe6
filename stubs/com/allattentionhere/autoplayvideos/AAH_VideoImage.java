// Stand-in for AutoplayVideos' AAH_VideoImage (com.allattentionhere.autoplayvideos), which no
// served repository has: a frame holding the video view with the thumbnail ImageView over it. It
// tags itself "aah_vi", which is how AAH_CustomViewHolder finds it in a row layout.
package com.allattentionhere.autoplayvideos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AAH_VideoImage extends FrameLayout {

    private final AAH_CustomVideoView customVideoView;
    private final ImageView imageView;

    public AAH_VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag("aah_vi");
        customVideoView = new AAH_CustomVideoView(context);
        customVideoView.setVisibility(View.GONE);
        addView(customVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public AAH_CustomVideoView getCustomVideoView() {
        return customVideoView;
    }
}
