package com.prinetra.commont.bean;

/** The sign-in record (ListBean$GetsigninstateClient); the tree reads no field of it. */
public class Bean_Getsigninstate extends Base_Bean {
}
