/*
 * Carries the parameters for one comment action: a content type id, the int content_C, the ints
 * lastPos and addPosition, an author id, the text and a colour. The constructor sets all seven
 * fields together. Getters and setters cover five of them, while content and color are reached
 * only as public fields.
 */
package com.lanvora.app.event;

public class TCommentParamEvent {
    public String content_type_id;
    public int content_C;
    public int lastPos;
    public int addPosition;
    public String author_uuid;
    public String content;

    public TCommentParamEvent(String content_type_id, int content_C, int lastPos, int addPosition, String author_uuid,String content,int color) {
        this.content_type_id = content_type_id;
        this.content_C = content_C;
        this.lastPos = lastPos;
        this.addPosition = addPosition;
        this.author_uuid = author_uuid;
        this.content = content;
        // color is declared below the constructor, but as an instance field it is still assigned
        // here along with the rest.
        this.color = color;
    }

    public int color;


    public String getAuthor_uuid() {
        return author_uuid;
    }

    public void setAuthor_uuid(String author_uuid) {
        this.author_uuid = author_uuid;
    }

    public int getAddPosition() {
        return addPosition;
    }

    public void setAddPosition(int addPosition) {
        this.addPosition = addPosition;
    }

    public String getContent_type_id() {
        return content_type_id;
    }

    public void setContent_type_id(String content_type_id) {
        this.content_type_id = content_type_id;
    }

    public int getContent_C() {
        return content_C;
    }

    public void setContent_C(int content_C) {
        this.content_C = content_C;
    }

    public int getLastPos() {
        return lastPos;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }
}
