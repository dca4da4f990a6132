/*
 * Carries a single public name string and no behaviour.
 */
package com.lanvora.app.entity;

public class MyWorksBean {

        public String name;
    }
