/*
 * Binds each File to a card that shows its modified time and an image built by MyUtils.getBitmap.
 * The image is sized to one of two columns, capped at half the screen height, and loaded through
 * Glide at that size. Taps on delete, share or the image are forwarded to the registered listeners
 * with the item position and file name. Cards whose bitmap is null, or whose position is past the
 * list, are hidden.
 */
package com.quaranor.func;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.index;
import com.quaranor.tool.MyUtils;

import java.io.File;

public class LocalRvAdapter extends RecyclerView.Adapter<LocalRvAdapter.MyHodler> {
    private File[] list;
    private Context context;
    private int width;
    /**
     * This default is replaced by the constructor's dir argument.
     */
    private String dir = index.getSDPath() + "//mygallery/";
    private int contentKind = 1;
    public OnItemClickListener deleteListener = null;
    public OnItemClickListener shareListener = null;
    public OnItemClickListener picListener = null;

    /**
     * list is kept by reference; width is the full display width in pixels.
     */
    public LocalRvAdapter(File[] list, Context context, int width, String dir, int kind) {
        this.list = list;
        this.context = context;
        this.width = width;
        this.dir = dir;
        this.contentKind = kind;
    }

    @NonNull
    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.local_rv_item_layout,parent,false);
        return new MyHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHodler holder, final int position) {
        // A position outside list hides the card instead of throwing.
        if (list != null && position < list.length) {
            String time = MyUtils.getTime(list[position].lastModified());
            holder.local_rv_time.setText(time);
            // When no bitmap can be built, the card is hidden and binding stops before the size or
            // listeners are set.
            Bitmap bitmap = MyUtils.getBitmap(dir,list,position,contentKind);
            if (bitmap == null){
                holder.card.setVisibility(View.GONE);
                return;
            }
            ViewGroup.LayoutParams params = holder.rv_img.getLayoutParams();
            int imgWidth;
            int imgHeight;
            //计算要显示的图片的宽度
            float displayWidth = (width - App.getInstance().dp2px(null, 10) * 3) / 2;
            imgWidth = (int) displayWidth;
            // The height keeps the bitmap's aspect ratio at that width; for example, a 1000x2000
            // bitmap at 495 px wide becomes 990 px tall.
            float scale = (displayWidth+0.0f)/bitmap.getWidth();
            imgHeight = (int) (bitmap.getHeight()*scale);
            //控制高度,最多1/2屏幕高度
            if (imgHeight>(App.getInstance().height / 2)){
                imgHeight = App.getInstance().height / 2;
                imgWidth = imgHeight * bitmap.getWidth() / bitmap.getHeight();
            }
            params.height = imgHeight;
            params.width = imgWidth;
            holder.rv_img.setLayoutParams(params);
            // override makes Glide load the image at exactly the laid-out size.
            Glide.with(context).load(bitmap)
                    .override(params.width,params.height)
                    .into(holder.rv_img);

            //删除
            holder.local_rv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time and reads the file name from list at
                    // tap time; a tap does nothing while no listener is set.
                    if (deleteListener != null) {
                        deleteListener.onClick(view, position,list[position].getName());
                    }
                }
            });

            //分享
            holder.local_rv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shareListener != null) {
                        shareListener.onClick(view,position,list[position].getName());
                    }
                }
            });

            //单击图片
            holder.rv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (picListener != null) {
                        picListener.onClick(view, position,list[position].getName());
                    }
                }
            });



            // Made visible explicitly because a recycled holder may have been hidden by an earlier
            // bind.
            holder.card.setVisibility(View.VISIBLE);


        }else {
            holder.card.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list==null?0:list.length;
    }

    /**
     * Receives the tapped view, the bound position and the file's name.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position, String name);
    }

    OnItemClickListener onItemClickListener;


    public void setOnItemClickListenerDelete(OnItemClickListener onItemClickListener) {
        this.deleteListener = onItemClickListener;
    }

    public void setOnItemClickListenerShare(OnItemClickListener listener) {
        this.shareListener = listener;
    }

    public void setOnItemClickListenerPic(OnItemClickListener listener) {
        this.picListener = listener;
    }

    /**
     * Holds the card and its child views, looked up once per inflated item.
     */
    class MyHodler extends RecyclerView.ViewHolder{
        private CardView card;
        private ImageView rv_img;
        private TextView local_rv_time;
        private ImageButton local_rv_delete;
        private ImageButton local_rv_share;
        public MyHodler(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            rv_img = itemView.findViewById(R.id.rv_img);
            local_rv_time = itemView.findViewById(R.id.local_rv_time);
            local_rv_delete = itemView.findViewById(R.id.local_rv_delete);
            local_rv_share = itemView.findViewById(R.id.local_rv_share);

        }



    }
}
