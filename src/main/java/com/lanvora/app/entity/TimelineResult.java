/*
 * Bundles book, timeline and user lists, each initialised empty rather than null.
 */
package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

public class TimelineResult {
    public List<Book> books = new ArrayList<>();
    public List<Timeline> timelines = new ArrayList<>();
    public List<User> users = new ArrayList<>();
}
