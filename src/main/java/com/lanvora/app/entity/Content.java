package com.lanvora.app.entity;

/**
 * One row of a chapter (/book/content): an aside or a role's line, as text (type 1) or an image URL
 * (type 3). roleType: 0 aside, 1 right, 2 left. audio is the dubbing URL ("" when there is none);
 * isPlaying, isShowTip and isChecked are local flags.
 */
public class Content {
    public String id;
    public String cid;
    public String content;
    public int type;
    public int roleType;
    public ImageSize imgsize;
    public int comment_count;
    public String name;
    public String head;
    public Integer bg_color;
    public String audio = "";
    public String audio_time;
    public boolean isPlaying;
    public boolean isShowTip;
    public boolean isChecked;

    public String getId() {
        return id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getRoleType() {
        return roleType;
    }

    public ImageSize getImgsize() {
        return imgsize;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public Integer getBg_color() {
        return bg_color;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
