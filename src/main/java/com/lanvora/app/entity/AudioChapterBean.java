/*
 * Holds one audio chapter's metadata, counts and characters. Every scalar, including counts and
 * the lock flag, is a String.
 */
package com.lanvora.app.entity;

import java.util.List;

public class AudioChapterBean {

    public String id;
    public String name;
    public String style;
    public String is_lock;
    public String read_count;
    public String comment_count;
    public String like_count;
    public String lasttime;
    public String desc;
    public String content_count;

    public List<CharactersBean> characters;

    /**
     * Each entry pairs a character's id, name and image with a position string.
     */
    public class CharactersBean { // inner class of AudioChapterBean, instance can access their outer instance

        public String position;
        public String id;
        public String img;
        public String name;

    }
}
