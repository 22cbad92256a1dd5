/*
 * Holds categories split into five lists, each entry an id and a name. With no setters or
 * constructor, the fields are filled only reflectively, and any list absent from the input stays
 * null.
 */
package com.quaranor.model.bean.catgory;

import java.util.List;

/**
 * The categories in five tabs.
 */
public class ClassifyBean {
    private List<MyClassifyBean> category1, category2, category3, category4, category5;

    public List<MyClassifyBean> getCategory1() {
        return category1;
    }

    public List<MyClassifyBean> getCategory2() {
        return category2;
    }

    public List<MyClassifyBean> getCategory3() {
        return category3;
    }

    public List<MyClassifyBean> getCategory4() {
        return category4;
    }

    public List<MyClassifyBean> getCategory5() {
        return category5;
    }

    public static class MyClassifyBean {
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
