package com.prinetra.main;

/** Started at launch and on each new intent: asks the main thread to sync the reading history. */
class SyncRunnable implements Runnable {
    private final QG_MainActivity activity;

    SyncRunnable(QG_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(MainHandler.SYNC);
    }
}
