/*
 * Holds a topic name, its intro text and a card list that starts empty.
 */
package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

public class Topic {
    public List<Card> cardList = new ArrayList<>();//专题书籍列表
    public String topic;//专题名
    public String more;//专题简介
}
