package org.elrivex.mini.widget.control;

/** Lets a paged child veto the sliding menu's horizontal slides. */
public interface PageControl {
    boolean canSlideLeft();

    boolean canSlideRight();
}
