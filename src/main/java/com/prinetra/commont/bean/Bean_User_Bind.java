package com.prinetra.commont.bean;

/** An account binding result (ListBean$User_Bind); the tree reads no field of it. */
public class Bean_User_Bind extends Base_Bean {
}
