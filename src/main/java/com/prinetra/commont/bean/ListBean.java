package com.prinetra.commont.bean;

/**
 * Has no members. The ListBean$ classes are separate top-level classes, not nested in this one.
 */
public class ListBean {
}
