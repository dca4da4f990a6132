/*
 * Bundles a comment count, a view pager index, an audio path and an audio time, and the
 * constructor sets all four. Each field also has a plain getter and setter, so the object stays
 * mutable after it is built.
 */
package com.lanvora.app.event;

public class TCommentResultEvent {
    /**
     * 评论数量
     */
    public int comment_count;

    public int viewpagerIndex;

    public String audioPath;

    public int audioTime;


    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public int getViewpagerIndex() {
        return viewpagerIndex;
    }

    public void setViewpagerIndex(int viewpagerIndex) {
        this.viewpagerIndex = viewpagerIndex;
    }

    /**
     * The arguments come in field order: the count, the page index, then the audio path and its
     * time.
     */
    public  TCommentResultEvent(int commentCount,int viewpagerIndex,String audioPath,int audioTime){
        this.comment_count = commentCount;
        this.viewpagerIndex = viewpagerIndex;
        this.audioPath = audioPath;
        this.audioTime = audioTime;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

}
