/*
 * Pairs an active flag with a nullable count, both set by the constructor.
 */
package com.lanvora.app.entity;

public class NewCountVo {

    public boolean active;
    public Integer count;

    public NewCountVo(boolean active, Integer count) {
        this.active = active;
        this.count = count;
    }
}
