/*
 * Holds a room's id, name and goods id, and can be written to and rebuilt from a Parcel, which is
 * how it travels as an Intent extra, such as QueueDialogFragment's room_info. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: int, String, int.
 */
package com.pridatra.catchtoy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One claw machine room (room/info); passed to PlayActivity as a Parcelable.
 */
public class RoomInfo implements Parcelable {
    private int roomId;
    private String name;
    private int goodsId;

    public RoomInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value into the wrong field.
     */
    protected RoomInfo(Parcel in) {
        roomId = in.readInt();
        name = in.readString();
        goodsId = in.readInt();
    }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomId);
        dest.writeString(name);
        dest.writeInt(goodsId);
    }
}
