package com.prinetra.main;

/**
 * Background step at the pay screen's start, beside requestPayList(). NetExecutor already loads
 * the pay list off the UI thread, so loading it here again would only send it twice: nothing is
 * left for this step to do.
 */
class LoadPayListTask implements Runnable {
    LoadPayListTask(QG_PayActivity activity) {
    }

    @Override
    public void run() {
    }
}
