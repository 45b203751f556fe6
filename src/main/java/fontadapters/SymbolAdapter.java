/*
 * Each string of a caller-owned list is shown in an item_symbol cell, and a tap forwards it to
 * SymbolInsertListener.onSymbol; the constructor's Context is not stored.
 */
package fontadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;

import java.util.List;

import symbols.SymbolInsertListener;

/**
 * Grid of symbol cells; a tap hands the symbol to the insert listener.
 */
public class SymbolAdapter extends RecyclerView.Adapter<SymbolAdapter.SymbolHolder> {

    /**
     * Kept by reference, not copied, so the owner's later changes show after a notify call on this
     * adapter.
     */
    public final List<String> symbols;
    public final SymbolInsertListener listener;

    public SymbolAdapter(Context context, List<String> symbols, SymbolInsertListener listener) {
        this.symbols = symbols;
        this.listener = listener;
    }

    @Override
    public SymbolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SymbolHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_symbol, parent, false));
    }

    @Override
    public void onBindViewHolder(SymbolHolder holder, int position) {
        final String symbol = symbols.get(position);
        holder.symbol.setText(symbol);
        // The lambda captures the string, not the position, so a tap reports the symbol bound to
        // that cell until it is bound again.
        holder.symbol.setOnClickListener(v -> listener.onSymbol(symbol));
    }

    @Override
    public int getItemCount() {
        return symbols.size();
    }

    public static class SymbolHolder extends RecyclerView.ViewHolder {
        public final TextView symbol;

        public SymbolHolder(View itemView) {
            super(itemView);
            // symbol_text must exist in item_symbol, otherwise findViewById returns null and
            // binding fails.
            symbol = itemView.findViewById(R.id.symbol_text);
        }
    }
}
