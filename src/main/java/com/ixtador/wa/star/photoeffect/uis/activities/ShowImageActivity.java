package com.ixtador.wa.star.photoeffect.uis.activities;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixtador.wa.star.R;

import app.base.activity.BaseActivity;

import d.e.a.c_2;

/**
 * Full-screen preview of the image whose path arrives in the "path" extra.
 */
public class ShowImageActivity extends BaseActivity {

    public String imagePath;

    public PhotoView photoView;

    @Override
    public void onBackPressed() {
        // activityHelper.finishAll runs before this activity's own finish.
        activityHelper.finishAll();
        finish();
    }


    @Override
    public void loadData() {
        imagePath = getIntent().getStringExtra("path");
        c_2.e(this).q(imagePath).E(photoView);
    }

    @Override
    public void initViews() {
        photoView = (PhotoView) findViewById(R.id.imageViewShow);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_image;
    }
}
