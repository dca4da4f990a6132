package com.prinetra.commont.bean;

/** A recommendation result (ListBean$TuiJianClient); the tree reads no field of it. */
public class Bean_TuiJian extends Base_Bean {
}
