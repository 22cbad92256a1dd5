/*
 * Holds the picnum integer list that MyApi's category endpoints parse their reply into.
 */
package com.quaranor.model.bean.home.catgory;

import java.util.List;

//我的-分类
public class MyCategoryBean {
    private List<Integer> picnum;

    public List<Integer> getPicnum() {
        return picnum;
    }

    public void setPicnum(List<Integer> picnum) {
        this.picnum = picnum;
    }
}
