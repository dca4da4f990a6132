/*
 * Payload of a comment message: ids, type, text and audio length, plus a playing flag. The ids mix
 * nullable Integers with the primitive comment_id, which starts at 0.
 */
package com.lanvora.app.entity;

public class MsgComentContent {

    public Integer insert_id;
    public String type;
    public String audio_time;
    public String msg;
    public String comment;
    public String like_count;
    public Integer chapter_id;
    public Integer content_id;
    public String book_id;
    public int comment_id;
    public boolean isPlaying;


    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
