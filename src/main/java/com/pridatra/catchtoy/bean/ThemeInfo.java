/*
 * Groups the theme into two nested read-only parts. ColorList holds the tab's selected and
 * unselected colours. ImgList holds image urls for the tab background, for the home, show and mine
 * tabs in their selected and unselected states, for a home back image and for two user images. All
 * values are kept as the strings given; nothing here parses colours or checks urls.
 */
package com.pridatra.catchtoy.bean;

/**
 * The app theme from app/home_config: tab colours and image urls.
 */
public class ThemeInfo {
    private ColorList color_list;
    private ImgList img_list;

    public ColorList getColor_list() {
        return color_list;
    }

    public ImgList getImg_list() {
        return img_list;
    }

    /**
     * The colours stay as raw strings, so turning them into colour values is up to the caller.
     */
    public static class ColorList {
        private String tab_select;
        private String tab_unselect;

        public String getTab_select() {
            return tab_select;
        }

        public String getTab_unselect() {
            return tab_unselect;
        }
    }

    /**
     * Each tab has a select and unselect pair; tab_bg, tab_home_back, user_head and user_center
     * have no pair.
     */
    public static class ImgList {
        private String tab_bg;
        private String tab_home_select;
        private String tab_home_unselect;
        private String tab_home_back;
        private String tab_show_select;
        private String tab_show_unselect;
        private String tab_mine_select;
        private String tab_mine_unselect;
        private String user_head;
        private String user_center;

        public String getTab_bg() {
            return tab_bg;
        }

        public String getTab_home_select() {
            return tab_home_select;
        }

        public String getTab_home_unselect() {
            return tab_home_unselect;
        }

        public String getTab_home_back() {
            return tab_home_back;
        }

        public String getTab_show_select() {
            return tab_show_select;
        }

        public String getTab_show_unselect() {
            return tab_show_unselect;
        }

        public String getTab_mine_select() {
            return tab_mine_select;
        }

        public String getTab_mine_unselect() {
            return tab_mine_unselect;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_center() {
            return user_center;
        }
    }
}
