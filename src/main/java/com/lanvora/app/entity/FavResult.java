/*
 * Favourites response grouping favourites, books, timelines and users, with each list starting
 * empty.
 */
package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

public class FavResult {

    public List<FavBean> favs = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<Timeline> timelines = new ArrayList<>();
    public List<User> users = new ArrayList<>();
}
