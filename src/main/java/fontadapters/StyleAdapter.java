/*
 * Holds a list of styled CharSequences that the caller fills through items, inflates item_style
 * for each row, and binds each row's text to a copy button that puts it on the clipboard and a
 * share button that opens a send chooser.
 */
package fontadapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per styled text, each with copy and share.
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleHolder> {

    public final Context context;
    /**
     * The caller fills this list directly, and no method here calls a notify method, so whoever
     * changes it must tell the RecyclerView.
     */
    public final List<CharSequence> items = new ArrayList<>();

    public StyleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        // Both listeners capture this final value, so a recycled holder's buttons act on the item
        // bound most recently.
        final CharSequence text = items.get(position);
        holder.text.setText(text);
        holder.copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Text Copied" is the clip's label, not the copied content.
            clipboard.setPrimaryClip(ClipData.newPlainText("Text Copied", text));
            Toast.makeText(context, "Text copied to Clipboard", Toast.LENGTH_SHORT).show();
        });
        holder.share.setOnClickListener(v -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // toString drops any styling spans, so only the characters are shared.
            sendIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
            context.startActivity(Intent.createChooser(sendIntent, "Share via"));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The three views are looked up once for each inflated row and reused on every bind.
     */
    public static class StyleHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final Button copy;
        public final Button share;

        public StyleHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.style_text);
            copy = itemView.findViewById(R.id.style_copy);
            share = itemView.findViewById(R.id.style_share);
        }
    }
}
