/*
 * Serializable so it can travel in a Bundle, as ActivityDialogFragment does with putSerializable;
 * it has getters only.
 */
package com.pridatra.catchtoy.bean;

import java.io.Serializable;

/**
 * An activity (banner, popup): its image and the page it opens.
 */
public class ActivityInfo implements Serializable {
    private int id;
    private String title;
    private String image;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
