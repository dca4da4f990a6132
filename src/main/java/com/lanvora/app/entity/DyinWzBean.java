/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.lanvora.app.entity;

public class DyinWzBean {

}
