package com.prinetra.commont.bean;

/** A search hot keyword (ListBean$HotKeysList); the tree reads no field of it. */
public class Bean_HotKeys extends Base_Bean {
}
