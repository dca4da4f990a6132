package com.prinetra.commont.bean;

/** A book of the user's browsing record (ListBean$GetuserstoretuijianClient); the tree reads no field of it. */
public class Bean_Getuserstoretuijian extends Base_Bean {
}
