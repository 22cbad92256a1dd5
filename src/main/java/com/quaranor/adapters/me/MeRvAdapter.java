/*
 * Binds locally saved pictures to merv_item rows, and each row's behaviour depends on the static
 * MeFragment.isEdit flag read at bind time. In normal mode a tap hands the picture number to
 * HuaTuUtil. In edit mode a tap or the delete card opens a confirm dialog. On confirm, the
 * picture's folders are removed from the SD path, the row is dropped, and an empty list ends edit
 * mode with a sticky EventBus event.
 */
package com.quaranor.adapters.me;

import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.Util;
import com.quaranor.index;
import com.quaranor.model.bean.me.LocalBean;
import com.quaranor.utils.DialogUtil;
import com.quaranor.utils.HuaTuUtil;
import com.quaranor.view.me.MeFragment;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeRvAdapter extends BaseQuickAdapter<LocalBean, BaseViewHolder> {
    public MeRvAdapter(@Nullable List<LocalBean> data) {
        super(R.layout.merv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalBean item) {
        // The picture name must be a decimal integer, or parseInt throws while binding. The number
        // names both the storage folders and the picture passed to HuaTuUtil.
        int picnum = Integer.parseInt(item.getPicName());
        Util.getBitmap(item.getFilepath(), 1);
        // Glide loads the file named data3 inside the item's folder, not the folder path itself.
        Glide.with(mContext).load(item.getFilepath() + "/data3")
                .into((ImageView) helper.getView(R.id.itemrv_img));
        CardView cardDelete = helper.getView(R.id.card_delete);
        // Because isEdit is a static flag read here, changing mode only shows on rows that are
        // bound again.
        if (MeFragment.isEdit) {
            cardDelete.setVisibility(View.VISIBLE);
            // In edit mode the image and the delete card both open the same confirm dialog.
            helper.setOnClickListener(R.id.itemrv_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(helper, picnum);
                }
            });
            helper.setOnClickListener(R.id.card_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(helper, picnum);
                }
            });
        } else {
            // The listener is set again in normal mode, so a recycled row never keeps the
            // edit-mode delete listener.
            helper.setOnClickListener(R.id.itemrv_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HuaTuUtil huaTuUtil = new HuaTuUtil(mContext);
                    huaTuUtil.tjjbpic(picnum);
                }
            });
            cardDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes folder picnum under both piccache and zuixinpic, then removes the row.
     */
    private void dialog(BaseViewHolder helper, int picnum) {
        DialogUtil d = new DialogUtil(mContext);
        d.dialog(R.string.delete_tuse_title, R.string.delete_tuse_content, R.string.cancel, R.string.delete);
        d.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
            @Override
            public void onItemConfirmClick() {
                // Both the piccache and zuixinpic copies are keyed by the same picture number and
                // are removed together.
                String dir = index.getSDPath() + "//piccache/" + picnum + "/";
                App.getInstance().deleteDir(new File(dir));//删除piccache该文件夹
                String dir1 = index.getSDPath() + "//zuixinpic/" + picnum + "/";
                App.getInstance().deleteDir(new File(dir1));//删除最新操作该文件夹
                // getPosition() is read when the user confirms, not when the row was bound, so it
                // reflects earlier removals.
                remove(helper.getPosition());
                // Once the last row is gone, edit mode is switched off. The sticky event is still
                // delivered to a subscriber that registers later.
                if (getData().isEmpty()) {
                    MeFragment.isEdit = false;
                    EventBus.getDefault().postSticky("haveDraw");
                }
            }

            @Override
            public void onItemCancelClick() {

            }
        });

    }

    public void deleteTuse(BaseViewHolder helper, int picnum) {
    }
}
