/*
 * Binds each category entry to a catgory_rv_item row. It sets the row's name text and loads the
 * row's image through Glide from the CDN host in Constants, keyed by the entry's id.
 */
package com.quaranor.adapters.home.more.catgory;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.Constants;
import com.quaranor.R;
import com.quaranor.model.bean.home.catgory.OtherCatgoryBean;

import java.util.List;

public class CatgoryRvAdapter extends BaseQuickAdapter<OtherCatgoryBean.CategoryBean, BaseViewHolder> {
    public CatgoryRvAdapter(@Nullable List<OtherCatgoryBean.CategoryBean> data) {
        super(R.layout.catgory_rv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherCatgoryBean.CategoryBean item) {
        helper.setText(R.id.catgoryrv_name, item.getName());
        // The image URL is built from the id, so id 7 requests /pic/tusegao/category?number=7 on
        // that host. The loading drawable shows until Glide delivers the image.
        Glide.with(mContext).load("http://" + Constants.domaincdn + "/pic/tusegao/category?number="+item.getId())
                .placeholder(R.drawable.loading).into((ImageView) helper.getView(R.id.catgoryrv_img));
    }
}
