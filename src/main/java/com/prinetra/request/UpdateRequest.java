package com.prinetra.request;

import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.prinetra.utils.AppContext;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Asks the server's update endpoint whether this version (versionName) has a newer one.
 * Answer: {"status": true, "data": {"link", "title", "content", "update" (forced)}}; status false
 * means no update.
 */
public class UpdateRequest extends Wf_ClientBean<UpdateRequest.Result> {

    public UpdateRequest(NetCallback callback) {
        super(callback);
        cls = Result.class;
        url = Constant.URL_UPDATE + AppUtil.getVersion(AppContext.get());
    }

    public static class Result extends Wf_BaseBean {
        public boolean status;
        public Update data;
    }

    public static class Update {
        public String link;
        public String title;
        public String content;
        public boolean update;
    }
}
