/*
 * Public-field holder of a toy's id, name, image, coin and room count, which can be written to and
 * rebuilt from a Parcel. The Parcel constructor and writeToParcel must keep the same field order
 * (int, String, String, int, int), or values land in the wrong fields.
 */
package com.pridatra.catchtoy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A toy (goods) of a category; passed between screens as a Parcelable.
 */
public class ToyInfo implements Parcelable {
    /**
     * These fields are public, so callers read and set them directly; there are no accessors.
     */
    public int id;
    public String name;
    public String image;
    public int coin;
    public int totalRoomNumber;

    public ToyInfo() {
    }

    protected ToyInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        coin = in.readInt();
        totalRoomNumber = in.readInt();
    }

    public static final Creator<ToyInfo> CREATOR = new Creator<ToyInfo>() {
        @Override
        public ToyInfo createFromParcel(Parcel in) {
            return new ToyInfo(in);
        }

        @Override
        public ToyInfo[] newArray(int size) {
            return new ToyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeInt(coin);
        dest.writeInt(totalRoomNumber);
    }
}
