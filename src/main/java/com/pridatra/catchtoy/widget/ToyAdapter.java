/*
 * Fills a RecyclerView with ToyInfo rows from an internal list that clear and setData replace
 * wholesale, redrawing every row. Each bound row loads the toy image through UiUtils and shows the
 * name and the coin price formatted by the machines_price string. A tap passes the row's current
 * position to the OnItemClickListener given to setOnItemClickListener.
 */
package com.pridatra.catchtoy.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.ToyInfo;
import com.pridatra.catchtoy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Toy rows: image, name and coins per play. A tapped row is reported by position.
 */
public class ToyAdapter extends RecyclerView.Adapter<ToyAdapter.ViewHolder> {
    private final List<ToyInfo> toys = new ArrayList<>();
    private OnItemClickListener listener;

    public void clear() {
        toys.clear();
        notifyDataSetChanged();
    }

    public void setData(List<ToyInfo> data) {
        toys.clear();
        toys.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * It may be set or replaced at any time, because the click handler reads the field when a tap
     * happens; null turns taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ToyInfo toy = toys.get(position);
        UiUtils.loadImage(holder.itemView.getContext(), toy.image, holder.image);
        holder.name.setText(toy.name);
        holder.coin.setText(holder.itemView.getContext().getString(R.string.machines_price, String.valueOf(toy.coin)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so a row that has
                // moved reports its new index. NO_POSITION, as for a row being removed, drops the
                // tap.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return toys.size();
    }

    /**
     * Looks its three views up once per inflated row, so rebinding only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView coin;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.toy_image);
            name = itemView.findViewById(R.id.toy_name);
            coin = itemView.findViewById(R.id.toy_coin);
        }
    }
}
