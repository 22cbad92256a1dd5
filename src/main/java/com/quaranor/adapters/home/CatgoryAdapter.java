/*
 * Binds each category entry into a homeitemrv_catgoryitem row, showing its title and a
 * Glide-loaded image from the Constants.domaincdn host; HomeAdapter uses it for the strip of the
 * content row whose DataBean has no picture numbers.
 */
package com.quaranor.adapters.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.Constants;
import com.quaranor.R;
import com.quaranor.model.bean.home.Homebean;

import java.util.List;

public class CatgoryAdapter extends BaseQuickAdapter<Homebean.CategorylistBean, BaseViewHolder> {
    public CatgoryAdapter(@Nullable List<Homebean.CategorylistBean> data) {
        super(R.layout.homeitemrv_catgoryitem, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Homebean.CategorylistBean item) {
        helper.setText(R.id.itemrv_catgorytitle, item.getTitle());
        // The image URL is keyed by the category id, so an entry with id 7 requests
        // ".../category?number=7".
        Glide.with(mContext).load("http://" + Constants.domaincdn + "/pic/tusegao/category?number="+item.getId()).into((ImageView) helper.getView(R.id.itemrv_catgoryimg));
    }
}
