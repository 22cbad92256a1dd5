/*
 * Holds the data for one RecyclerView entry. Fields are public, mutable and have defaults, so a
 * new item is usable before they are filled in.
 */
package com.quaranor.func;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Objects;

/**
 * Entry for RecyclerView
 */
public class SimpleItem {
    // region View Data
    public long id;
    public int picnum = 0;
    public int picnum2 = 0;
    public int dznum = 0;
    public int bznum = 0;
    public int commentnum = 0;
    public int guajian = 0;
    public int video = 0;
    public boolean baozou = true;
    public boolean vip = false;
    public boolean guanzhu = false;
    public boolean huifang = false;
    public boolean excellent = false;
    public String uid = "";
    public String mingming = "";
    public String name = "";
    public long timemm = 0;
    public int info = 0;
    /**
     * Bitmaps are held directly, so each item keeps its images in memory for as long as the item
     * is referenced.
     */
    public Bitmap tx = null;
    public Bitmap bitmap = null;
    public String text = "";
    public String copyright = "";
    public int valid = 0;
    public String[] uidarray = null;
    public String[] namearray = null;
    public String linkname = "";
    public String linkcontent = "";
    public int linknumber = 0;
    public int kindnum = 0;
    public int number = 0;
    public String uidauthor = "";
    public Bitmap[] bolebm = null;
    public boolean top = false;
    public volatile boolean haveget = false;
    public TTNativeExpressAd mTTAd = null;
    // endregion

    public String MyType = "";

    /**
     * Two items are equal when id and picnum match. Every other field, including text, images and
     * flags, is ignored, so items that differ only there compare as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof SimpleItem) {
            SimpleItem item = (SimpleItem) obj;
            return this.id == item.id &&
                    this.picnum == item.picnum;
        }
        return false;
    }

    /**
     * Built from id and picnum only, like equals, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, picnum);
    }

}
