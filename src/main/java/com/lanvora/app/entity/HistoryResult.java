/*
 * History response grouping history records, books and users, with each list starting empty.
 */
package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

public class HistoryResult {

    public List<History> historys = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<User> users = new ArrayList<>();
}
