/*
 * An empty class with no fields, methods or declared superclass.
 */
package com.lanvora.app.page;

public class DyinZxwzFragment {

    }
