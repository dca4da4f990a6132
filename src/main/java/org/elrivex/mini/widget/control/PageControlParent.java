package org.elrivex.mini.widget.control;

/** Marks a view that hosts a PageControl child (Wf_SlidingMenuCover). */
public interface PageControlParent {
}
