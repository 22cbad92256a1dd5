/*
 * Models the rows of a sectioned list built on SectionEntity. A header row carries a title string
 * and a picnum list, while a content row wraps one DataBean holding an item's id, title, picture
 * indexes, category list and newest list. The constructor used decides the row kind, and the outer
 * picnum stays null for content rows.
 */
package com.quaranor.model.bean.home;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

//SectionEntity继承泛型的类
public class MyBean extends SectionEntity<MyBean.DataBean> {
    private DataBean dataBean;
    private List<Integer> picnum;

    public List<Integer> getPicnum() {
        return picnum;
    }

    public void setPicnum(List<Integer> picnum) {
        this.picnum = picnum;
    }

    /**
     * Header row: the header text and picnum are stored, and no DataBean is attached.
     */
    public MyBean(boolean isHeader, String header, List<Integer> picnum) {
        super(isHeader, header);
        this.picnum = picnum;
    }
    public MyBean(DataBean t) {
        super(t);
    }

    public static class DataBean {
        private int id;//图片所属的id
        private String title;//标题
        private List<Integer> picnum;//所属的多少张图片 在数组中具体的哪一张
        /**
         * Starts at 0 and changes only through setmToPosition; nothing in this class reads it.
         */
        private int mToPosition = 0;

        private List<Homebean.CategorylistBean> categorylist;

        private List<Integer> newest;

        /**
         * Stores the given lists by reference, so later changes the caller makes to them show
         * through the getters.
         */
        public DataBean(int id,String title,List<Integer> picnum,List<Homebean.CategorylistBean> categorylist,List<Integer> newest) {
            this.id = id;
            this.title = title;
            this.picnum = picnum;
            this.categorylist = categorylist;
            this.newest = newest;
        }

        public int getmToPosition() {
            return mToPosition;
        }

        public void setmToPosition(int mToPosition) {
            this.mToPosition = mToPosition;
        }

        public List<Integer> getNewest() {
            return newest;
        }

        public void setNewest(List<Integer> newest) {
            this.newest = newest;
        }

        public List<Homebean.CategorylistBean> getCategorylist() {
            return categorylist;
        }

        public void setCategorylist(List<Homebean.CategorylistBean> categorylist) {
            this.categorylist = categorylist;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Integer> getPicnum() {
            return picnum;
        }

        public void setPicnum(List<Integer> picnum) {
            this.picnum = picnum;
        }
    }
}
