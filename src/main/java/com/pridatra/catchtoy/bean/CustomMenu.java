/*
 * Read-only holder of a menu row's title and target url; nothing in the class sets them.
 */
package com.pridatra.catchtoy.bean;

/**
 * A menu row of the profile page (app/menus): its title and the page it opens.
 */
public class CustomMenu {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
