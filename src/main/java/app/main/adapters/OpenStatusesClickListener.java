/*
 * Click handler that opens the NoemalStatuses activity from the adapter's context. NEW_TASK is
 * added because that context need not be an activity, and Android requires the flag when starting
 * from a non-activity context.
 */
package app.main.adapters;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.NoemalStatuses;

public class OpenStatusesClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;

    public OpenStatusesClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.context, NoemalStatuses.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(i);
    }
}
