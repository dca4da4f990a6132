/*
 * Describes one HTTP request before it is sent: the URL, the method, the request parameters, the
 * class expected back, whether to cache, and the listener to notify.
 */
package org.mivalor.comment.net.bean;

import com.d.a.a.i;

import org.mivalor.comment.net.callback.ClientListener;

public class Wf_ClientBean<T> {
    public static final int POST = 1;
    public static final int GET = 2;
    public Class<T> cls;
    /**
     * Holds POST (1) or GET (2) and starts as GET.
     */
    public int httptype = GET;
    public ClientListener linstener;
    public boolean needCache = true;
    public i requestParams;
    public String url = "";


    public Wf_ClientBean(ClientListener linstener) {
        this.linstener = linstener;
    }


    public void commit(){

    }
}
