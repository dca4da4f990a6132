package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

/** Stand-in for the magicindicator indicator contract (not served). */
public interface IPagerIndicator {
    /** The pager is at position + offset; titles holds one title view per page. */
    void onPageScrolled(LinearLayout titles, int position, float positionOffset);
}
