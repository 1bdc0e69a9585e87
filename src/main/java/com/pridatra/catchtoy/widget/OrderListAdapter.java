/*
 * Backs the order list RecyclerView. Each MyOrderItem gets one inflated item_order_list row, and
 * nothing is bound into it, so only the number of items given to setData matters. setData replaces
 * the adapter's own list and redraws every row.
 */
package com.pridatra.catchtoy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.MyOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The order list. An order item holds no data yet, so each one is a blank row.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {
    private final Context context;
    private final List<MyOrderItem> items = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list throws from addAll; an empty one leaves no rows.
     */
    public void setData(List<MyOrderItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        // A blank row: there is nothing to bind.
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds only the row view, since binding touches none of its children.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        OrderHolder(View itemView) {
            super(itemView);
        }
    }
}
