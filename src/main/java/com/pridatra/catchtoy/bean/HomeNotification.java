/*
 * Read-only holder of one marquee notice's text.
 */
package com.pridatra.catchtoy.bean;

/**
 * A notice shown in the home marquee (home/notices).
 */
public class HomeNotification {
    private String content;

    public String getContent() {
        return content;
    }
}
