package com.prinetra.main;

/** Keeps the splash up for its minimum time, then tells SplashHandler. */
class SplashTask implements Runnable {
    static final long SHOW_MILLIS = 1000;
    private final QG_SplashActivity activity;

    SplashTask(QG_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SHOW_MILLIS);
        } catch (InterruptedException ignored) {
        }
        activity.handler.sendEmptyMessage(SplashHandler.TASK_DONE);
    }
}
