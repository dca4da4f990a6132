/*
 * Groups one User with one Book, both null until assigned.
 */
package com.lanvora.app.entity;

public class Novel {
    public User user;
    public Book book;
}
