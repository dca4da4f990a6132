/*
 * The reply to the reading-time report changes no reader state; only its success flag goes into
 * the reader log.
 */
package com.prinetra.reader;

import com.prinetra.reader.log.ReaderLog;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/** The reading-time report's answer (sent when the reader pauses): logged. */
class ReadTimeCallback implements NetCallback {
    private final QG_Reader reader;

    ReadTimeCallback(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        ReaderLog.record(reader, "read time reported: " + bean.isSucess());
    }
}
