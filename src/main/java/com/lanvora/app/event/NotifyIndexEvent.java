/*
 * Wraps one int index, set by the constructor, with no other state.
 */
package com.lanvora.app.event;

public class NotifyIndexEvent {
    public int mIndex;

    public NotifyIndexEvent(int index) {
        mIndex = index;
    }
}
