/*
 * RecyclerView adapter that lists the rooms for one toy. Every row shows the same toy image from
 * toyInfo, the room's name, and a free or busy label coloured by the room status. Rooms are
 * appended with addData and emptied with clearData, each followed by a full refresh, so batches
 * can be added after a first clear.
 */
package com.pridatra.catchtoy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.RoomListInfo;
import com.pridatra.catchtoy.bean.ToyInfo;
import com.pridatra.catchtoy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The machines (rooms) of one toy: the toy's image, the room name and whether it is free.
 */
public class MachineListAdapter extends RecyclerView.Adapter<MachineListAdapter.ViewHolder> {
    /** Room status 0 is a free machine; any other value is in play. */
    private static final int STATUS_FREE = 0;

    private final ToyInfo toyInfo;
    private final Context context;
    /**
     * addAll copies the given items into this list, so later changes to the caller's list do not
     * show.
     */
    private final List<RoomListInfo.RoomListBean> rooms = new ArrayList<>();

    public MachineListAdapter(ToyInfo toyInfo, Context context) {
        this.toyInfo = toyInfo;
        this.context = context;
    }

    public void clearData() {
        rooms.clear();
        notifyDataSetChanged();
    }

    public void addData(List<RoomListInfo.RoomListBean> data) {
        rooms.addAll(data);
        // notifyDataSetChanged redraws every row, not just the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_machine, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RoomListInfo.RoomListBean room = rooms.get(position);
        // Every row loads the same image, since all the rooms hold one toy.
        UiUtils.loadImage(context, toyInfo.image, holder.image);
        holder.name.setText(room.getName());
        // Example: status 0 gives the machine_free text and colour; 1 or any other value gives
        // machine_busy.
        boolean free = room.getStatus() == STATUS_FREE;
        holder.status.setText(free ? R.string.machine_free : R.string.machine_busy);
        // Text and colour are set together, so a recycled row never keeps the other state's
        // colour.
        holder.status.setTextColor(context.getResources().getColor(free ? R.color.machine_free : R.color.machine_busy));
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            image = itemView.findViewById(R.id.machine_image);
            name = itemView.findViewById(R.id.machine_name);
            status = itemView.findViewById(R.id.machine_status);
        }
    }
}
