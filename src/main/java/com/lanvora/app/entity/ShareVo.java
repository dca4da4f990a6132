/*
 * Carries a share target, thumbnail URL, title and page URL as strings.
 */
package com.lanvora.app.entity;

public class ShareVo {

    public String to;
    public String thumbUrl;
    public String title;
    public String webpageUrl;
}
