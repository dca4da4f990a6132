/*
 * Base of the pay lists. Subclasses give the row count and bind each row through Holder.bind. This
 * class inflates the pay_item rows and forwards taps by position to the listener set on it.
 */
package com.prinetra.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvora.app.R;

/**
 * Base of the pay screen's adapters: rows of layout pay_item (a title and an info line, the
 * selected row highlighted), and a tap reported by position.
 */
public abstract class PayBaseAdapter extends RecyclerView.Adapter<PayBaseAdapter.Holder> {
    /**
     * This may be null or set after rows exist, because each holder reads it at tap time.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_item, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.pay_item_title);
            info = (TextView) view.findViewById(R.id.pay_item_info);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays right after inserts or
                    // removals. NO_POSITION, seen while a layout is pending or after the row is
                    // removed, is skipped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }

        void bind(String titleText, String infoText, boolean selected) {
            title.setText(titleText);
            info.setText(infoText);
            // A null or empty info line is hidden, so title-only rows such as those of
            // PayDescAdapter and PayTypeAdapter take less height.
            info.setVisibility(infoText == null || infoText.isEmpty() ? View.GONE : View.VISIBLE);
            // Both colours are set because rows are recycled. Setting only the selected colour
            // would leave the highlight on a reused row.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                    selected ? R.color.pay_row_selected : R.color.pay_row));
        }
    }
}
