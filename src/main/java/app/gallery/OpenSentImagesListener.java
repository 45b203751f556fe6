package app.gallery;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.ImageViewActivity;
import app.shared.ViewerPosition;

public class OpenSentImagesListener implements View.OnClickListener {
    public final SentImagesFragment.ImageGridAdapter host;
    public final int position;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.host.context, ImageViewActivity.class);
        // The static position must be set before the viewer starts, since it reads it there.
        ViewerPosition.position = this.position;
        intent.putExtra("url", this.host.fragment.folder);
        intent.putExtra("state", 8);
        // This is FLAG_ACTIVITY_NEW_TASK, needed when the context isn't an Activity.
        intent.addFlags(268435456);
        this.host.context.startActivity(intent);
    }

    public OpenSentImagesListener(SentImagesFragment.ImageGridAdapter host, int position) {
        this.host = host;
        this.position = position;
    }
}
