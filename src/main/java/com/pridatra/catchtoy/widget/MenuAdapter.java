/*
 * Shows CustomMenu entries in a RecyclerView, one item_custom_menu row per entry with its title.
 * setData replaces the whole list and redraws every row. onBindViewHolder sets the title and a
 * click listener that hands the entry's title and url to WebActivity.start. Entries are copied
 * into the adapter's own list, so later changes to the caller's list show only after another
 * setData.
 */
package com.pridatra.catchtoy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.activity.WebActivity;
import com.pridatra.catchtoy.bean.CustomMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's custom menu: one row per menu title. A tapped row opens its url in WebActivity.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {
    private final Context context;
    private final List<CustomMenu> menus = new ArrayList<>();

    public MenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * The argument must not be null, because addAll throws on null; an empty list leaves no rows.
     */
    public void setData(List<CustomMenu> list) {
        menus.clear();
        menus.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_custom_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        final CustomMenu menu = menus.get(position);
        holder.title.setText(menu.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(context, 3, menu.getTitle(), menu.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView title;

        MenuHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_title);
        }
    }
}
