/*
 * Wraps a banner list, which starts empty, together with a string field named second.
 */
package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

public class BannerResult {

    public String second;
    public List<BannerVo> data = new ArrayList<>();
}
