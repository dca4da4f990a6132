package com.prinetra.event;

/**
 * 前往书城
 */
public class GoBookShop {
}
