/*
 * Holds a flat list of categories, each an id and a name. The list is null when the input lacks
 * it.
 */
package com.quaranor.model.bean.home.catgory;

import java.util.List;

public class OtherCatgoryBean {
    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
