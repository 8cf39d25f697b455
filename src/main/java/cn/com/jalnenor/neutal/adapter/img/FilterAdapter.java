/*
 * Shows each filter in the given array as a tappable text cell and tracks one selected index.
 * Binding names each cell after its filter constant and colours it by selection. Tapping a
 * different cell moves the selection, redraws the old and new cells, and reports the new filter to
 * the listener.
 */
package cn.com.jalnenor.neutal.adapter.img;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.constant.retouch.MagicFilterType;

import java.util.Locale;

/**
 * The row of filter names under the photo editor; the chosen one is highlighted and reported.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public interface onFilterChangeListener {
        void onFilterChanged(MagicFilterType filterType);
    }

    private final Context context;
    private final MagicFilterType[] filters;
    /**
     * The selection starts at 0, so the first filter is highlighted before any tap, and the
     * listener is not told about it.
     */
    private int selected = 0;
    private onFilterChangeListener listener;

    public FilterAdapter(Context context, MagicFilterType[] filters) {
        this.context = context;
        this.filters = filters;
    }

    public void setOnFilterChangeListener(onFilterChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        MagicFilterType type = filters[position];
        String name = type.name().toLowerCase(Locale.ROOT);
        holder.name.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1));
        holder.name.setTextColor(position == selected ? 0xFF2196F3 : Color.WHITE);
        holder.name.setOnClickListener(v -> {
            // This uses the holder's current position rather than the bound one, because the cell
            // may have moved. NO_POSITION means the cell is being removed or is not laid out yet.
            int pos = holder.getAdapterPosition();
            // Tapping the filter that is already selected does nothing, so the listener never
            // hears the same filter twice in a row.
            if (pos == RecyclerView.NO_POSITION || pos == selected) {
                return;
            }
            int old = selected;
            selected = pos;
            // Only the two affected rows are rebound, which recolours them.
            notifyItemChanged(old);
            notifyItemChanged(pos);
            if (listener != null) {
                listener.onFilterChanged(filters[pos]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.length;
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final TextView name;

        FilterHolder(@NonNull TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
