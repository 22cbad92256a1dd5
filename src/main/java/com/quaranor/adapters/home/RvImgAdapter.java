/*
 * Shows one image per picture number in the horizontal strips built by HomeAdapter. The row title
 * chooses the CDN path and scale type, and numbers that also appear in newPicnum get a "new"
 * badge. Tapping an image passes its number to HuaTuUtil.tjjbpic. On the first app open, the first
 * item of the recommend strip is also highlighted by a NewbieGuide overlay whose highlight click
 * acts like that tap.
 */
package com.quaranor.adapters.home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.Glide;
import com.quaranor.Constants;
import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.utils.HuaTuUtil;

import java.util.List;

public class RvImgAdapter extends RecyclerView.Adapter<RvImgAdapter.MyHodler> {
    private Context context;
    /**
     * Picture numbers in display order; its size is the item count and each adapter position
     * indexes it directly.
     */
    private List<Integer> picnum;
    private String title;
    /**
     * Only membership is checked, through contains, so the order and duplicates in this list make
     * no difference.
     */
    private List<Integer> newPicnum;

    /**
     * Holds the guide last built by setGuidePage so the highlight's click listener can remove it.
     */
    private Controller guide1;

    public RvImgAdapter(Context context, List<Integer> picnum, String title, List<Integer> newPicnum) {
        this.context = context;
        this.picnum = picnum;
        this.title = title;
        this.newPicnum = newPicnum;
    }

    @NonNull
    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.homeitemrv_item_layout, parent, false);
        return new MyHodler(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHodler hodler, final int position) {
        // Each style accepts two title values. The scale type is reset in every branch because
        // holders move between positions and styles. Rows with other titles show their first
        // picture with the shilidata path and the rest with lunkuodata.
        if (title.equals("latest") || title.equals("最新")) {
            hodler.itemrv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load("http://" + Constants.domaincdn + "/pic/tusegao/shilidata?picnum=" + String.valueOf(picnum.get(position))).into(hodler.itemrv_img);

        } else if (title.equals("recommend") || title.equals("推荐")) {
            hodler.itemrv_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load("http://" + Constants.domaincdn + "/pic/tusegao/lunkuodata?picnum=" + String.valueOf(picnum.get(position))).into(hodler.itemrv_img);
            // This runs on every bind of position 0 in a recommend row while App.firstopen stays
            // true, and each run builds and shows a new guide.
            if (App.firstopen&&position==0) {
                   setGuidePage(position,hodler.itemrv_img).show();
            }
        } else {
            if (position == 0) {
                hodler.itemrv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load("http://" + Constants.domaincdn + "/pic/tusegao/shilidata?picnum=" + String.valueOf(picnum.get(position))).into(hodler.itemrv_img);
            } else {
                hodler.itemrv_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(context).load("http://" + Constants.domaincdn + "/pic/tusegao/lunkuodata?picnum=" + String.valueOf(picnum.get(position))).into(hodler.itemrv_img);
            }
        }
        // The badge is set visible or gone on each bind so a recycled holder doesn't keep the
        // previous item's badge.
        if (newPicnum.contains(picnum.get(position))) {
            hodler.itemrv_new.setVisibility(View.VISIBLE);
        }else {
            hodler.itemrv_new.setVisibility(View.GONE);
        }
        hodler.itemrv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuaTuUtil huaTuUtil = new HuaTuUtil(context);
                // position is captured when the row is bound, so the click uses the number that
                // was at that position then.
                huaTuUtil.tjjbpic(picnum.get(position));
                Log.e("TestClick", "onClick: " + position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return picnum.size();
    }

    /**
     * Looks up the picture view and the badge view once for each inflated row.
     */
    class MyHodler extends RecyclerView.ViewHolder {
        private ImageView itemrv_img, itemrv_new;

        public MyHodler(View itemView) {
            super(itemView);
            itemrv_img = itemView.findViewById(R.id.itemrv_img);
            itemrv_new = itemView.findViewById(R.id.itemrv_new);
        }
    }

    /**
     * Builds a one-page guide without showing it; the caller calls show. The page fades in and out
     * over 500 ms and highlights highlightView as a rounded rectangle.
     * setEverywhereCancelable(false) keeps taps outside the highlight from closing it. context
     * must be an Activity, because it is cast for NewbieGuide.with.
     */
    private Controller setGuidePage(final int position, View highlightView) {
        AlphaAnimation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(500);
        enterAnimation.setFillAfter(true);

        AlphaAnimation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(500);
        exitAnimation.setFillAfter(true);

        HighlightOptions highlightOptions = new HighlightOptions.Builder()//构建Options
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guide1 != null) {
                            // guide1 is assigned only after these options are built, but the
                            // listener runs on a later click, by which time it refers to this
                            // guide.
                            guide1.remove();
                        }
                        new HuaTuUtil(context).tjjbpic(picnum.get(position));
                    }
                })//点击高亮区域响应事件
                .build();

        guide1 = NewbieGuide.with((Activity) context)
                .setLabel("first")//设置引导层标示，用于区分不同引导层
                .addGuidePage(GuidePage.newInstance()
                                .addHighLightWithOptions(highlightView, HighLight.Shape.ROUND_RECTANGLE, 10, 20, highlightOptions)
                                .setEverywhereCancelable(false)
                                .setEnterAnimation(enterAnimation)
                                .setExitAnimation(exitAnimation)

                ).build();
        return guide1;
    }


}
