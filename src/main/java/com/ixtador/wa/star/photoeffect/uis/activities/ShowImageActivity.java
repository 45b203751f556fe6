/*
 * Shows one image at full size in a zoomable PhotoView, loaded with Glide from the path passed in
 * the "path" extra. loadData writes into photoView, so initViews must run before it.
 */
package com.ixtador.wa.star.photoeffect.uis.activities;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ixtador.wa.star.R;

import app.base.activity.BaseActivity;

public class ShowImageActivity extends BaseActivity {

    public String imagePath;

    public PhotoView photoView;

    @Override
    public void onBackPressed() {
        // The default back handling runs before this activity's own finish.
        super.onBackPressed();
        finish();
    }


    @Override
    public void loadData() {
        // Reads the key that ChoosePhotoActivity writes on a long press.
        imagePath = getIntent().getStringExtra("path");
        Glide.with(this).load(imagePath).into(photoView);
    }

    @Override
    public void initViews() {
        photoView = findViewById(R.id.imageViewShow);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_image;
    }
}
