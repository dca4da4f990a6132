package com.prinetra.commont.bean;

/** The points ranking (ListBean$GetYuepPaoTop50Client); the tree reads no field of it. */
public class Bean_GetYuepPaoTop50 extends Base_Bean {
}
