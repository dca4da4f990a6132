package org.mivalor.comment.net.callback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Receives a request's bean on the main thread; on failure the bean reports isSucess() false.
 */
public interface NetCallback extends ClientListener {
    void onResult(Wf_BaseBean bean);
}
