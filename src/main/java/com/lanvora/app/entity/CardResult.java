/*
 * A page of cards and users, both starting as empty lists, with last_uuid and category data.
 */
package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

public class CardResult {

    public String last_uuid;
    public String category_id;
    public String title;
    public List<Card> data = new ArrayList<>();
    public List<User> users = new ArrayList<>();

}
