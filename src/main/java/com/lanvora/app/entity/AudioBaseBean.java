/*
 * Groups an audio item's chapter, content and comment lists in one object.
 */
package com.lanvora.app.entity;

import java.util.List;

public class AudioBaseBean {

    public List<AudioChapterBean> chapter;
    public List<AudioContentBean> content;
    public List<AudioCommentsBean> comments;

}
