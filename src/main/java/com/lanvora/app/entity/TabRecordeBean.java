/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvora.app.entity;

public class TabRecordeBean {
}
