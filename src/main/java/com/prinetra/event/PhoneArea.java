/*
 * Holds nothing: an empty class with no fields and no declared members.
 */
package com.prinetra.event;

public class PhoneArea {
}
