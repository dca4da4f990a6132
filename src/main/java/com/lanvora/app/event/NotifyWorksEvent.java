package com.lanvora.app.event;

/**
 * Switches the "my dubbing" lists into (true) or out of (false) delete mode.
 */
public class NotifyWorksEvent {
    private boolean delete;

    public NotifyWorksEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
