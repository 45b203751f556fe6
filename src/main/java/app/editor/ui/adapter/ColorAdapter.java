/*
 * The palette array drives the whole list. Its length is the item count, bind paints the swatch
 * view's background from it, and each holder's click listener is set once at creation and looks up
 * the colour by the row's current layout position.
 */
package app.editor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;

/**
 * A row of colour swatches from a fixed palette; a tap hands the colour to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * parseColor turns each "#RRGGBB" into an opaque ARGB int, so "#F44336" becomes 0xFFF44336. A
     * malformed string would throw while the class is being initialised.
     */
    public static final int[] COLORS = {
            Color.BLACK, Color.WHITE, Color.parseColor("#F44336"), Color.parseColor("#E91E63"),
            Color.parseColor("#9C27B0"), Color.parseColor("#3F51B5"), Color.parseColor("#2196F3"),
            Color.parseColor("#009688"), Color.parseColor("#4CAF50"), Color.parseColor("#FFEB3B"),
            Color.parseColor("#FF9800"), Color.parseColor("#795548"), Color.parseColor("#9E9E9E")};

    public Context context;
    public OnColorSelectedListener listener;

    public ColorAdapter(Context context, OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's context rather than the parent's, so their theme
        // comes from that context.
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.row_editor_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.colorView.setBackgroundColor(COLORS[position]);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the colour matches the row as it
                    // is laid out now.
                    listener.onColorSelected(COLORS[getLayoutPosition()]);
                }
            });
        }
    }

    /**
     * The host implements this to receive the picked colour. The listener is not null-checked, so
     * it must be set before any row is tapped.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
