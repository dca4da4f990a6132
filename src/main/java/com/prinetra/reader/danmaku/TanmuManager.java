package com.prinetra.reader.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Bullet comments: each text runs once from right to left across the top of the container and is
 * then removed. stop() clears them and drops new ones until start().
 */
public class TanmuManager {
    private final Activity activity;
    private final RelativeLayout container;
    private boolean running = true;

    public TanmuManager(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void show(String text) {
        if (!running) {
            return;
        }
        final TextView line = new TextView(activity);
        line.setText(text);
        line.setTextColor(Color.WHITE);
        line.setShadowLayer(2, 1, 1, Color.BLACK);
        container.addView(line);
        ObjectAnimator run = ObjectAnimator.ofFloat(line, "translationX", container.getWidth(), -container.getWidth());
        run.setDuration(6000);
        run.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(line);
            }
        });
        run.start();
    }

    /** A text about the given book (the reader's own): shown like any other. */
    public void show(String text, String bookId) {
        show(text);
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        container.removeAllViews();
    }
}
