/*
 * Describes the home feed as three titled sections of picture numbers, one section per category,
 * and a list of new picture numbers. Sections share SectionBean, so the title and picnum lists are
 * read the same way everywhere. Fields absent from the input stay null.
 */
package com.quaranor.model.bean.home;

import java.util.List;

/**
 * The home feed: latest, recommended, the category section with one list per category, and the
 * pictures marked new.
 */
public class Homebean {
    private SectionBean latest;
    private SectionBean recommend;
    private SectionBean category;
    private List<CategorylistBean> categorylist;
    private List<Integer> newest;

    public SectionBean getLatest() {
        return latest;
    }

    public SectionBean getRecommend() {
        return recommend;
    }

    public SectionBean getCategory() {
        return category;
    }

    public List<CategorylistBean> getCategorylist() {
        return categorylist;
    }

    public List<Integer> getNewest() {
        return newest;
    }

    public static class SectionBean {
        private String title;
        private List<Integer> picnum;

        public String getTitle() {
            return title;
        }

        public List<Integer> getPicnum() {
            return picnum;
        }
    }

    /**
     * Adds the category id to an inherited title and picnum list.
     */
    public static class CategorylistBean extends SectionBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
