/*
 * Declares an empty class with no fields, methods or base class.
 */
package com.prinetra.commont.bean;

public class Bean_PayNew {
}
