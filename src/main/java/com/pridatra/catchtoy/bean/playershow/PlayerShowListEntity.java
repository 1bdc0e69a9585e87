/*
 * One feed page: the shows on it and a Pages part whose pageCount gives how many pages exist, so a
 * caller can compare it with the page it has reached.
 */
package com.pridatra.catchtoy.bean.playershow;

import java.util.List;

/**
 * One page of the player-show feed (show/list).
 */
public class PlayerShowListEntity {
    private List<PlayerShowEntity> showList;
    private Pages pages;

    public List<PlayerShowEntity> getShowList() {
        return showList;
    }

    public Pages getPages() {
        return pages;
    }

    public static class Pages {
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }
}
