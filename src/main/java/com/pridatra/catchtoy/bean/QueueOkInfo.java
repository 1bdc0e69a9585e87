/*
 * Mirrors the whole userWait message, with its action and a nested data part. Both classes are
 * Serializable because QueueDialogFragment stores the outer object in its arguments Bundle and
 * later reads the room id, name, goods id and countdown seconds from the data.
 */
package com.pridatra.catchtoy.bean;

import java.io.Serializable;

/**
 * The whole WebSocket "userWait" message: the room a queued player may now play.
 */
public class QueueOkInfo implements Serializable {
    private String action;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int roomId;
        private String name;
        private int goodsId;
        private int seconds;

        public int getRoomId() {
            return roomId;
        }

        public String getName() {
            return name;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public int getSeconds() {
            return seconds;
        }
    }
}
