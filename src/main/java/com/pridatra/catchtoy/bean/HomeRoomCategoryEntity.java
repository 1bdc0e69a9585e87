/*
 * Read-only holder of one category. HomeToysListFragment.newInstance keeps only the id, which
 * later selects the toys loaded for that page; the name, images and colours stay as plain strings.
 */
package com.pridatra.catchtoy.bean;

/**
 * A toy category: one tab page of the home screen (home/categories).
 */
public class HomeRoomCategoryEntity {
    private int id;
    private String name;
    private String img_left;
    private String img_select;
    private String color_select;
    private String color_unselect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_left() {
        return img_left;
    }

    public String getImg_select() {
        return img_select;
    }

    public String getColor_select() {
        return color_select;
    }

    public String getColor_unselect() {
        return color_unselect;
    }
}
