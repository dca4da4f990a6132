/*
 * Holds one comment on audio content, with a like state and a playing flag. Accessors exist only
 * for like_count, islike and isPlaying; the other fields are read and written directly.
 */
package com.lanvora.app.entity;

import java.util.List;

public class AudioCommentsBean {

    public String id;
    public String tmpid;
    public String update_time;
    public String comment_count;
    public String like_count;
    public String audio_time;
    public String user_uuid;
    public boolean islike;
    public String type;
    public String type_id;
    public String content;
    public String show_time;
    public List<String> type_id_arr;
    /**
     * Local flag toggled through setPlaying and read through isPlaying; it is false until set.
     */
    public boolean isPlaying;

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public boolean isIslike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
