package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in for the magicindicator title contract (not served). */
public interface IPagerTitleView {
    /** How far this title is selected: 1 selected, 0 not, in between while the pager scrolls. */
    void onSelectionChanged(float fraction);
}
