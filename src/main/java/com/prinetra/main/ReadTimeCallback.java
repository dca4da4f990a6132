package com.prinetra.main;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/** The main screen's time report needs no answer: the server keeps the totals. */
class ReadTimeCallback implements NetCallback {

    ReadTimeCallback(QG_MainActivity activity) {
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
    }
}
