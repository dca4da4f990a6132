package com.prinetra.commont.bean;

/** The name Bean_Member uses for Bean_Desc2: the same description block. */
public class Bean_Desc extends Bean_Desc2 {
}
