package org.mivalor.comment.net.callback;

/**
 * The listener a request (Wf_ClientBean) carries. NetExecutor hands the result to listeners
 * that are NetCallbacks; a request whose listener is not one (e.g. the pay screen) wraps it in a
 * NetCallback that calls the listener's own method.
 */
public interface ClientListener {
}
