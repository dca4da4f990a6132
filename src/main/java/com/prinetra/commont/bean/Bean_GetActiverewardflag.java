package com.prinetra.commont.bean;

/** The activity-reward flag (ListBean$GetActiverewardflagClient); the tree reads no field of it. */
public class Bean_GetActiverewardflag extends Base_Bean {
}
