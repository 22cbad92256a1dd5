/*
 * Binds each classify entry to the same catgory_rv_item layout as the other category list. It sets
 * the name text and loads a CDN category image chosen by the entry's id.
 */
package com.quaranor.adapters.home.more.cncatgory;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.Constants;
import com.quaranor.R;
import com.quaranor.model.bean.catgory.ClassifyBean;

import java.util.List;

public class CnCatgoryAdapter extends BaseQuickAdapter<ClassifyBean.MyClassifyBean, BaseViewHolder> {

    public CnCatgoryAdapter(@Nullable List<ClassifyBean.MyClassifyBean> data) {
        super(R.layout.catgory_rv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.MyClassifyBean item) {
        helper.setText(R.id.catgoryrv_name, item.getName());
        // The URL depends only on getId(), so entries with equal ids show the same picture. The
        // loading drawable stays until the request finishes.
        Glide.with(mContext).load("http://" + Constants.domaincdn + "/pic/tusegao/category?number="+item.getId())
                .placeholder(R.drawable.loading).into((ImageView) helper.getView(R.id.catgoryrv_img));

    }
}
