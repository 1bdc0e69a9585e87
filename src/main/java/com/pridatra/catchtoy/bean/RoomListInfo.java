/*
 * Read-only wrapper around the list of rooms for one toy; each entry gives a room's id, its name
 * and a numeric status that this class does not interpret.
 */
package com.pridatra.catchtoy.bean;

import java.util.List;

/**
 * The rooms of one toy (room/list).
 */
public class RoomListInfo {
    private List<RoomListBean> roomList;

    public List<RoomListBean> getRoomList() {
        return roomList;
    }

    public static class RoomListBean {
        private int roomId;
        private String name;
        private int status;

        public int getRoomId() {
            return roomId;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
