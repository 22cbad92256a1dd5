/*
 * Feeds a RecyclerView from a paged list of SimpleItem, picking one of two row layouts per item:
 * items whose MyType is "2" become ad rows that host the item's express ad view, and every other
 * item becomes a picture row. PagedListAdapter diffs new pages through DIFF_CALLBACK.
 * onBindViewHolder splits by holder class. Ad rows reattach a detached ad view, then bindData
 * wires dislike handling and, for download ads, a download listener tracked per holder in a weak
 * map. Picture rows go through bindSimpleView, which sizes every view from the screen size held by
 * App and routes clicks to the index singleton.
 */
package com.quaranor.func;

import android.annotation.SuppressLint;
import android.arch.paging.PagedListAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.index;
import com.quaranor.tool.wenziResult;
import com.leto.game.ad.toutiao.dialog.DislikeDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A simple adapter implementation that shows {@link SimpleItem}s.
 */
@SuppressLint("ResourceType")
public class SimplePagedListAdapter extends PagedListAdapter<SimpleItem, RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder to choose the
     * inflated layout.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_AD = 1;

    /**
     * Rows count as the same item when their id values match, and as unchanged when equals holds,
     * so what counts as a content change depends on SimpleItem's own equals.
     */
    private static final DiffUtil.ItemCallback<SimpleItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<SimpleItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull SimpleItem oldItem, @NonNull SimpleItem newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull SimpleItem oldItem, @NonNull SimpleItem newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Static, so one value is shared by every adapter instance; it starts at -1 and is overwritten
     * with the ad row's position on each ad bind and on each ad click.
     */
    private static int mdislikeid = -1;

    /**
     * Keys are weak, so an entry drops out once its holder is garbage collected; isValid in each
     * download listener compares against this map to tell whether it is still the current
     * listener.
     */
    private Map<AdViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

    public SimplePagedListAdapter() {
        // The callback is handed to the paging base class, which uses it to work out row-level
        // changes whenever a new PagedList is submitted.
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the code produced by getItemViewType for this position.
        if(viewType == ITEM_VIEW_TYPE_AD){
            return new AdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_ad_native_express, parent, false));
        }
        else{
            return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_simple_paging, parent, false));
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Log.i("loadFeedAd", "onBindViewHolder");

        // The branch follows the holder's class, which was fixed by the view type at creation.
        if (holder instanceof AdViewHolder) {
            Log.i("AdViewHolder", "onBindViewHolder:>>>>> 1");
            AdViewHolder adHolder = (AdViewHolder) holder;

            // If the ad layout has no iv_listitem_express container there is nowhere to put the ad
            // view, so the row is left empty.
            if (adHolder.videoView == null) {
                return;
            }
            //存在两种情况：
            // 1.抖音模板的渲染视图第一次走到这里；
            // 2. 抖音模板的渲染视图已经从ViewHolder中脱离(当快速滑动列表的时候，取出的被回收的ViewHolder都已经脱离了所在的RecyclerView),此时需要将视图重新添加回去。
            TTNativeExpressAd ad = getItem(position).mTTAd;
            if (ad != null) {
                View expressAdView = ad.getExpressAdView();

                // The ad view is only added while it has no parent, because addView on a view that
                // already has one throws; clearing first removes any ad view a recycled holder
                // still carries from another row.
                if (expressAdView != null && expressAdView.getParent() == null) {
                    Log.i("AdViewHolder", "onBindViewHolder:>>>>> 2");

                    adHolder.videoView.removeAllViews();
                    //将videoView(抖音渲染视图)添加到ViewHolder中
                    adHolder.videoView.addView(expressAdView);
                }

                // Captures the position at bind time, so a later click records this value even if
                // the rows have shifted since.
                int finalPos = position;

                mdislikeid = position;
                //当列表项被点击的时候，需要删除的doslike对象所在的位置
                adHolder.videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mdislikeid = finalPos;
                    }
                });

                // Runs on every bind, so the dislike callback and download listener are set again
                // each time the row is rebound.
                bindData(adHolder, ad);
            }
        }
        else {
            Log.i("SimpleViewHolder", "onBindViewHolder:>>>>> 1");
            bindSimpleView((SimpleViewHolder) holder, position);
        }

    }

    /**
     * Binds a picture row. Nothing happens unless the index singleton exists. Row 0 may first ask
     * index to recycle a page, an item without a bitmap collapses to zero height, and any
     * Throwable during binding hides the row.
     */
    public void bindSimpleView(final SimpleViewHolder holder, int position){

        try {
            if (index.getinstance() != null){
                int dang_width =  App.getInstance().width;
                int dang_height = App.getInstance().height;
                SimpleItem simpleItem = getItem(position);

                // Hidden first so the row stays hidden on the early return below or if anything
                // throws; it becomes visible only at the very end.
                holder.column.setVisibility(View.GONE);

                if (position == 0){
                    boolean vip = false;
                    // A negative picnum marks the item as vip for the recyclepage call.
                    if (simpleItem.picnum < 0) vip = true;

                    int dang_kind = index.getinstance().kind;
                    // Only the listed kind values trigger recyclepage, and only while position 0
                    // is being bound.
                    if (dang_kind == -35 || dang_kind == -12 || dang_kind == -13 || dang_kind == -77 || dang_kind == -78 || dang_kind == -79 ||dang_kind == -4 || dang_kind == -52 || dang_kind == -60 || dang_kind == -19|| dang_kind == -20|| dang_kind == -36|| dang_kind == 28|| dang_kind == 62|| dang_kind == -81|| dang_kind == -83){
                        index.getinstance().recyclepage(vip);
                    }
                }

                if (simpleItem.bitmap == null){
                    // The column is already GONE; its zero height also stays until a later full
                    // bind resets it to WRAP_CONTENT.
                    holder.column.getLayoutParams().height = 0;
                    return;
                }

                holder.zanbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // dianzan's result drives the local count: 1 adds a like and plays the
                        // animation, 0 removes one, and any other value leaves dznum unchanged.
                        int res =  App.getInstance().dianzan(index.getinstance(),1,simpleItem.picnum,simpleItem.dznum, simpleItem.bznum, holder.zanbutton);
                        if (res == 1){
                            simpleItem.dznum += 1;

                            int x = 0;
                            int y = 0;

                            int[] location = new int[2];
                            holder.zanbutton.getLocationOnScreen(location);
                            // The animation starts at the button's horizontal centre and top edge,
                            // in screen coordinates.
                            x = location[0] + holder.zanbutton.getWidth() / 2;
                            y = location[1];

                            int[] location2 = new int[2];
                            index.getinstance().achor.getLocationOnScreen(location2);
                            // Makes y relative to the achor view. For example, a button top at 900
                            // px with achor at 100 px gives y = 800.
                            y -= location2[1];
                            index.getinstance().tangguoanimation(x,y,1);

                        }else if (res == 0){simpleItem.dznum -= 1;}
                    }
                });


                holder.downloadbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        return;
                    }
                });


                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index.getinstance().tjjbpic(simpleItem.picnum, simpleItem.uid, true);
                    }
                });

                holder.gou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        return;
                    }
                });


                if (simpleItem.bitmap != null){

                    ViewGroup.LayoutParams layoutParams = holder.picture.getLayoutParams();
                    layoutParams.width = dang_width;
                    // Fits the bitmap inside a box of full screen width by half screen height
                    // while keeping its aspect ratio. On a 1080×1920 screen the box is 1080×960
                    // (ratio 1.125). An 800×600 bitmap (1.333) takes the else branch and becomes
                    // 1080×810. A 600×800 bitmap (0.75) takes the first branch and becomes
                    // 720×960.
                    layoutParams.height = dang_height * 50 / 100;

                    // 按照原图比例缩放
                    float ratioBitmap = (float) simpleItem.bitmap.getWidth() / (float) simpleItem.bitmap.getHeight();
                    float ratioMax = (float) layoutParams.width / (float) layoutParams.height;

                    if (ratioMax >= ratioBitmap) {
                        layoutParams.width = (int) ((float) layoutParams.height * ratioBitmap);
                    } else {
                        layoutParams.height = (int) ((float) layoutParams.width / ratioBitmap);
                    }

                    holder.picture.setLayoutParams(layoutParams);
                    holder.picture.setMaxWidth(layoutParams.width);
                    holder.picture.setMaxHeight(layoutParams.height);


                    holder.picture.setImageBitmap(simpleItem.bitmap);
                    holder.picture.setVisibility(View.VISIBLE);

                    // Clears any background colour so only the bitmap shows inside the fitted
                    // bounds.
                    holder.picture.setBackgroundColor(android.graphics.Color.TRANSPARENT);




                }
                else{
                    holder.picture.setVisibility(View.GONE);
                }

                // Refreshes both buttons' look from the item's current counts on every bind, so a
                // recycled holder does not keep the previous row's state.
                App.getInstance().zanpicgengxin(1,simpleItem.picnum,simpleItem.dznum,holder.zanbutton);
                App.getInstance().downloadgengxin(1,simpleItem.bznum, holder.downloadbutton);
                holder.downloadbutton.setVisibility(View.VISIBLE);
                holder.zanbutton.setVisibility(View.VISIBLE);

                //设置button的尺寸
                ViewGroup.LayoutParams layoutParams = holder.zanbutton.getLayoutParams();
                // The like button starts at 20% of screen width, capped at 70dp, and 4% of screen
                // height, then is fitted to a 3.5:1 box. On 1080×1920 with dp2px(70) = 210: width
                // 210, height 76, ratio 2.76 < 3.5, so height becomes 60, giving 210×60.
                layoutParams.width = dang_width * 20 / 100;
                int width1 = App.getInstance().dp2px(null, 70);
                if (layoutParams.width > width1) {
                    layoutParams.width = width1;
                }
                layoutParams.height = dang_height * 4 / 100;

                float ratioBitmap3 = 3.50f;

                float ratioMax = (float) layoutParams.width / (float) layoutParams.height;

                if (ratioMax >= ratioBitmap3) {
                    layoutParams.width = (int) ((float) layoutParams.height * ratioBitmap3);
                } else {
                    layoutParams.height = (int) ((float) layoutParams.width / ratioBitmap3);
                }

                // The download button copies the already fitted size, so its own fit step can only
                // trim a pixel lost to truncation.
                ViewGroup.LayoutParams layoutParams5 = holder.downloadbutton.getLayoutParams();
                layoutParams5.width = layoutParams.width;
                layoutParams5.height = layoutParams.height;

                float ratioMax5 = (float) layoutParams5.width / (float) layoutParams5.height;

                if (ratioMax5 >= ratioBitmap3) {
                    layoutParams5.width = (int) ((float) layoutParams5.height * ratioBitmap3);
                } else {
                    layoutParams5.height = (int) ((float) layoutParams5.width / ratioBitmap3);
                }

                // The paint is used only to draw the scaled signature bitmap below.
                Paint paint = new Paint();
                paint.setAlpha(255);
                paint.setAntiAlias(true); // 去除锯齿
                paint.setDither(true); // 防抖动
                paint.setFilterBitmap(true); // 对位图进行滤波处理


                //评分
                int level = 1;
                int total = 10;
                // The total is read from the name of the first file in the item's total directory;
                // it stays 10 when the directory is missing or empty or the number is not
                // positive. A non-numeric name makes parseInt throw, which the outer catch turns
                // into a hidden row.
                File file = new File(index.getSDPath() + "//zuixinpic/" + simpleItem.picnum + "/" + "total");
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        String filename = files[0].getName();

                        int parsed = Integer.parseInt(filename);

                        if (parsed > 0) total = parsed;

                    }
                }
                // judgelevel turns the total into a level; levels 2 to 5 pick their star image,
                // and any other value shows star1.
                level = App.getInstance().judgelevel(total);


                if (level == 2) {
                    holder.gou.setImageResource(R.drawable.star2);
                } else if (level == 3) {
                    holder.gou.setImageResource(R.drawable.star3);
                } else if (level == 4) {
                    holder.gou.setImageResource(R.drawable.star4);
                } else if (level == 5) {
                    holder.gou.setImageResource(R.drawable.star5);
                } else {
                    holder.gou.setImageResource(R.drawable.star1);
                }

                ViewGroup.LayoutParams layoutParams2 = holder.gou.getLayoutParams();
                // width2 is a quarter of screen width, capped so that against 4% of screen height
                // it keeps a ratio of at most 3.5. On 1080×1920: 270/76 is at least 3.5, so width2
                // becomes 266. With dp2px(20) = 60, gou gets 1080 − 798 − 60 = 222 wide. Fitting
                // to the 5.359375 ratio then gives a height of 41.
                int width2 = dang_width * 25 / 100;
                if ((float) width2 / (float) (dang_height * 4 / 100) >= ratioBitmap3) {
                    width2 = (int) ((float) (dang_height * 4 / 100) * ratioBitmap3);
                }

                layoutParams2.width = dang_width - width2 * 3 - App.getInstance().dp2px(null, 20);
                layoutParams2.height = dang_height * 4 / 100;

                float ratioBitmap2 = 5.359375f;
                ratioMax = (float) layoutParams2.width / (float) layoutParams2.height;

                if (ratioMax >= ratioBitmap2) {
                    layoutParams2.width = (int) ((float) layoutParams2.height * ratioBitmap2);
                } else {
                    layoutParams2.height = (int) ((float) layoutParams2.width / ratioBitmap2);
                }

                holder.gou.setVisibility(View.VISIBLE);

                // numbutton is hidden on every bind of a picture row.
                holder.numbutton.setVisibility(View.GONE);

                // The signature is rendered only when it is non-empty and at most 200 characters;
                // otherwise its view is cleared and hidden.
                if (!simpleItem.mingming.equals("") && simpleItem.mingming.length() <= 200) {

                    // Columns for the text renderer: the usable width is divided by 20dp using
                    // integer division. For example, (1080 − 60) / 60 gives 17.
                    int maxcols = (int) Math.ceil((dang_width - App.getInstance().dp2px(App.getInstance(),20)) / (App.getInstance().dp2px(App.getInstance(),20)));
                    wenziResult res = App.getInstance().wenzibitmap2(simpleItem.mingming, android.graphics.Color.BLACK, maxcols);

                    Bitmap cnv = res.bmp;
                    // The rendered text is scaled to 40 px per text row while keeping its aspect
                    // ratio. For example, a 1020×120 bitmap with 2 rows becomes 680×80.
                    int h = 40 * res.rows;
                    int w = h * cnv.getWidth() / cnv.getHeight();


                    Rect rect = new Rect(0, 0, cnv.getWidth(), cnv.getHeight());
                    Rect rect2 = new Rect(0, 0, w, h);


                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // 缩放绘制到新位图


                    canvas.drawBitmap(cnv, rect, rect2, paint);

                    ViewGroup.LayoutParams layoutParams3 = holder.qianmingbutton.getLayoutParams();

                    // On screen the signature is 20dp tall per row with width following w:h,
                    // capped at screen width minus 20dp, and the height is rescaled whenever the
                    // cap applies. With 2 rows and dp2px(20) = 60 this gives 120 high by 1020
                    // wide, which sits exactly at the cap on a 1080-wide screen.
                    layoutParams3.height = App.getInstance().dp2px(App.getInstance(), 20) * res.rows;
                    layoutParams3.width = layoutParams3.height * w / h;

                    int maxwidth = dang_width - App.getInstance().dp2px(App.getInstance(), 20);
                    if (layoutParams3.width > maxwidth) {
                        layoutParams3.width = maxwidth;
                        layoutParams3.height = layoutParams3.width * h / w;
                    }

                    holder.qianmingbutton.setLayoutParams(layoutParams3);
                    holder.qianmingbutton.setMaxWidth(layoutParams3.width);
                    holder.qianmingbutton.setMaxHeight(layoutParams3.height);
                    holder.qianmingbutton.setImageBitmap(bitmap);

                    holder.qianmingbutton.setVisibility(View.VISIBLE);


                }
                else {
                    // A recycled holder must not keep the previous row's signature.
                    holder.qianmingbutton.setImageBitmap(null);
                    holder.qianmingbutton.setVisibility(View.GONE);
                }

                ViewGroup.LayoutParams layoutParams67 = holder.column.getLayoutParams();
                layoutParams67.width = dang_width;
                // Resets the column to full width and content height, undoing the zero height a
                // recycled holder may carry from an item without a bitmap.
                layoutParams67.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.column.setLayoutParams(layoutParams67);

                holder.column.setVisibility(View.VISIBLE);

            }
        } catch (Throwable throwable) {
            // Any failure while binding hides this row instead of letting it reach RecyclerView.
            holder.column.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // An item is an ad row only when MyType equals "2"; every other value gives the normal
        // picture layout.
        final String type = getItem(position).MyType;
        Log.i("loadFeedAd", "myType: " + type);
        if(type.equals("2"))
            return ITEM_VIEW_TYPE_AD;
        else
            return ITEM_VIEW_TYPE_NORMAL;
    }

    /**
     * The only caller passes false to bindDislike, so ads here always use the default dislike
     * callback rather than the custom dialog.
     */
    private void bindData(final AdViewHolder holder, final TTNativeExpressAd ad) {


        bindDislike(ad, false);

        // 4: download-type ad
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(holder, ad);
        }
    }

    /**
     * A new listener is made on every bind. Putting it in the map replaces any earlier listener
     * for the same holder, so the earlier one's isValid turns false and its callbacks return at
     * once.
     */
    private void bindDownloadListener(AdViewHolder adViewHolder, TTNativeExpressAd ad) {
        // The listener holds its holder weakly, so the map's value does not keep its own key alive.
        final WeakReference<AdViewHolder> holderRef = new WeakReference<>(adViewHolder);
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }


                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            private boolean isValid() {
                // True only while this listener is still the map's entry for its holder. Once the
                // holder has been collected, get() yields null and the lookup does not return this
                // listener.
                return mTTAppDownloadListenerMap.get(holderRef.get()) == this;
            }
        };

        // The listener goes to the ad first and is then recorded for the holder, and that record
        // is what isValid checks.
        ad.setDownloadListener(downloadListener);
        mTTAppDownloadListenerMap.put(adViewHolder, downloadListener);
    }

    /**
     * With customStyle the ad gets a dialog built from its filter words, or nothing at all when it
     * has none. Otherwise the default callback is registered against the index activity. Either
     * way, a selection only calls notifyDataSetChanged, which rebinds rows without removing
     * anything from the list.
     */
    private void bindDislike(final TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(index.getinstance(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    notifyDataSetChanged();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(index.getinstance(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Holds only the frame that the express ad view is attached to.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout videoView;

        public AdViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.iv_listitem_express);
        }
    }

    /**
     * Looks up each child view once at creation; bindSimpleView resets their size, image and
     * visibility on every bind.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout column;
        public ImageButton picture;

        public ImageButton downloadbutton;
        public ImageButton zanbutton;
        public ImageButton qianmingbutton;
        public ImageButton gou;
        public ImageButton numbutton;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);

            column = itemView.findViewById(R.id.column);
            picture = itemView.findViewById(R.id.pic);
            downloadbutton = itemView.findViewById(R.id.download);
            zanbutton = itemView.findViewById(R.id.zan);
            qianmingbutton = itemView.findViewById(R.id.qianming);
            gou = itemView.findViewById(R.id.gou);
            numbutton = itemView.findViewById(R.id.num);



        }

    }
}
