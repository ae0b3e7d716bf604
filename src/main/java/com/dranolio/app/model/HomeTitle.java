/*
 * A titled group of HomeContent entries, built through setters.
 */
package com.dranolio.app.model;

import java.util.List;

public class HomeTitle {

    private String title;

    private List<HomeContent> homeContentList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeContent> getHomeContentList() {
        return homeContentList;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through this object.
     */
    public void setHomeContentList(List<HomeContent> homeContentList) {
        this.homeContentList = homeContentList;
    }
}
