/*
 * Lists language names as full-width text rows and highlights at most one row, the one at the
 * selection index. The selection is set either from outside through setSelection or by tapping a
 * row. A tap updates the selection first and then tells the click listener the row's position.
 */
package cn.com.jalnenor.neutal.adapter.nova;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The language list: one row per name, the selected row highlighted. A null list shows no rows.
 */
public class DashLanguageAdaoter extends RecyclerView.Adapter<DashLanguageAdaoter.LanguageHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private final List<String> languages;
    /**
     * A value of -1 matches no row, so nothing is highlighted until a selection is set.
     */
    private int selection = -1;
    private OnItemClickLitener listener;

    public DashLanguageAdaoter(List<String> languages) {
        // A non-null list is stored, not copied. A null list becomes an empty list, so neither
        // binding nor getItemCount needs a null check.
        this.languages = languages == null ? new ArrayList<>() : languages;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        // Every row is rebound because the previously highlighted row is not tracked.
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // The one-argument setTextSize uses sp units.
        view.setTextSize(16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        holder.name.setText(languages.get(position));
        holder.name.setTextColor(position == selection ? 0xFF2196F3 : Color.DKGRAY);
        holder.name.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Tapping the row that is already selected still calls the listener.
            setSelection(pos);
            if (listener != null) {
                listener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {
        final TextView name;

        LanguageHolder(@NonNull TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
