/*
 * Base response bean on top of Wf_BaseBean, holding a request id, code, message and status. code
 * and status start at Integer.MAX_VALUE (CODE_TIME_OUT), so an object never filled in reports no
 * success. Success means code equals 1.
 */
package com.prinetra.commont.bean;

import java.io.Serializable;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class Base_Bean extends Wf_BaseBean implements Serializable {
	public static final String URL_PRIVATE = "http://private.client.";
	public static final String URL_PUBLIC  = "http://public.client.";
	public static final String URL_HEADER = "http://novel.client.%s";
	public static final String URL_COMMENT = "http://pl.client.%s";
	public static final int CODE_TIME_OUT = Integer.MAX_VALUE;
	public final static int  CODE_SUCESS=1;
	
	int  request_id =  0;
	int    code   = CODE_TIME_OUT;
	String  message = "";
	int  status = CODE_TIME_OUT;
	public int getCode() {
		return code;
	}
	@Override
	public String getMessage() {
		return message;
	}
	public int getRequest_id() {
		return request_id;
	}
	public int getStatus() {
		return status;
	}
	@Override
	public int getWf_code() {
		return getStatus();
	}
	@Override
	public boolean isSucess() {
		return code == CODE_SUCESS ;
	}
	
	
	public void setCode(int code) {
		this.code = code;
	}
	@Override
	public void setMessage(String message) {
		this.message = message;
	}
	public void setRequest_id(int request_id) {
		this.request_id = request_id;
	}
	
	/**
	 * Setting status also overwrites code and the parent's wf code, so after setStatus(1) isSucess
	 * returns true even if setCode was never called.
	 */
	public void setStatus(int status) {
		this.status = status;
		this.code = status;
		setWf_code(status);
	}
	@Override
	public String toString() {
		return "Base_Bean [request_id=" + request_id + ", code=" + code
				+ ", message=" + message + ", status=" + status+"]"+getWf_code();
	}
	/**
	 * The argument goes only to setWf_type; the request_id field stays 0.
	 */
	public Base_Bean(int request_id) {
		super();
		setWf_type(request_id);
	}
	public Base_Bean() {
		super();
	}
	
	
}
