package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.NoemalStatuses;
import com.ixtador.wa.star.MainActivity;

/**
 * Tap on a home status image: opens the status screen, like OpenStatusesClickListener does for
 * the video row.
 */
public class ImageItemClickListener implements View.OnClickListener {
    public final MainActivity.ImageAdapter adapter;

    public ImageItemClickListener(MainActivity.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.context, NoemalStatuses.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(i);
    }
}
