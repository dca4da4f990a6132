package com.prinetra.request;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean$GetReadTime;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Reports seconds spent: type 0 = the app in the foreground (main screen), 1 = reading (reader).
 * Answer: the reading totals, ListBean$GetReadTime {code, result {readtodayonline,
 * readtotalonline}}.
 */
public class ReadTimeRequest extends Wf_ClientBean<ListBean$GetReadTime> {

    public ReadTimeRequest(long seconds, NetCallback callback) {
        this(seconds, 0, callback);
    }

    public ReadTimeRequest(long seconds, int type, NetCallback callback) {
        super(callback);
        cls = ListBean$GetReadTime.class;
        httptype = POST;
        url = String.format(Base_Bean.URL_HEADER, "user/readtime") + "?time=" + seconds + "&type=" + type;
    }
}
