/*
 * Bundles one Special's info with card and user lists that start empty, not null.
 */
package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

public class SpecialResult {
    public Special special_info;
    public List<Card> books = new ArrayList<>();
    public List<User> users = new ArrayList<>();

}
