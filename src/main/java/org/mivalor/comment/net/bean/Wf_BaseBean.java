/*
 * Serializable carrier for the fields of one network response: numeric code, page size, request id
 * and type, message strings, a result string and a success flag, each read and written through
 * plain getters and setters. Every field starts at a default, so a bean that is never filled in
 * reads as a failed call whose code matches CODE_TIME_OUT.
 */
package org.mivalor.comment.net.bean;

import java.io.Serializable;

public class Wf_BaseBean implements Serializable {
    /**
     * Equal to the starting value of wf_code, so a bean whose code was never set compares equal to
     * this constant.
     */
    public static final int CODE_TIME_OUT = Integer.MAX_VALUE; //超时
    /**
     * Defaults are wf_code Integer.MAX_VALUE, wf_pagesize 1, wf_request_id 0, and wf_type 0
     * implicitly. These fields are package-private, so classes in this package can also set them
     * directly without the setters.
     */
    int wf_code = Integer.MAX_VALUE, wf_pagesize = 1, wf_request_id = 0, wf_type;
    String android, message, wf_message, wf_result;
    /**
     * Stays false until setSucess(true) is called, so an unfilled bean never reports success.
     */
    boolean isSucess = false;
    public String getAndroid() {
        return this.android;
    }
    public String getMessage() {
        return this.message;
    }
    public int getWf_code() {
        return wf_code;
    }
    public String getWf_message() {
        return wf_message;
    }
    public int getWf_pagesize() {
        return wf_pagesize;
    }
    public int getWf_request_id() {
        return wf_request_id;
    }
    public String getWf_result() {
        return wf_result;
    }
    public int getWf_type() {
        return wf_type;
    }
    public boolean isSucess() {
        return isSucess;
    }
    public void setAndroid(String android) {
        this.android = android;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setSucess(boolean isSucess) {
        this.isSucess = isSucess;
    }
    public void setWf_code(int wf_code) {
        this.wf_code = wf_code;
    }
    public void setWf_message(String wf_message) {
        this.wf_message = wf_message;
    }
    public void setWf_pagesize(int wf_pagesize) {
        this.wf_pagesize = wf_pagesize;
    }
    public void setWf_request_id(int wf_request_id) {
        this.wf_request_id = wf_request_id;
    }
    public void setWf_result(String wf_result) {
        this.wf_result = wf_result;
    }

    public void setWf_type(int wf_type) {
        this.wf_type = wf_type;
    }
}
