/*
 * Holds a single public name string and nothing else.
 */
package com.lanvora.app.entity;

public class RankingBean {
    public String name;

}
