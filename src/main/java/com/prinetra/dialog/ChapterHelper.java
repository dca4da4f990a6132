package com.prinetra.dialog;

/**
 * Type of QG_PayActivity's payDialog field, which nothing assigns or calls; it has no members.
 */
public class ChapterHelper {
}
