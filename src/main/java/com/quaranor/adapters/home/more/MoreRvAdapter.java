/*
 * Shows one image per picture number in morerv_item_layout rows, loaded from the lunkuodata path
 * on the Constants.domaincdn host. Tapping an image passes its number to HuaTuUtil.tjjbpic.
 */
package com.quaranor.adapters.home.more;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.Constants;
import com.quaranor.R;
import com.quaranor.utils.HuaTuUtil;

import java.util.List;

public class MoreRvAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MoreRvAdapter(@Nullable List<Integer> data) {
        super(R.layout.morerv_item_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Integer item) {
        Glide.with(mContext).load("http://" + Constants.domaincdn + "/pic/tusegao/lunkuodata?picnum=" + item).into((ImageView) helper.getView(R.id.itemrv_img));
        // The listener captures this bind's item, and each later bind of the recycled view sets a
        // new listener with the current number.
        helper.setOnClickListener(R.id.itemrv_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuaTuUtil huaTuUtil = new HuaTuUtil(mContext);
                huaTuUtil.tjjbpic(item);
                Log.e("TestClick", "onClick: " + helper.getPosition());
            }
        });
    }

}
