/*
 * Pairs a bitmap with a row count so both can be returned together.
 */
package com.quaranor.tool;

import android.graphics.Bitmap;

public class wenziResult {
    public int rows;
    public Bitmap bmp;

    public wenziResult(Bitmap bmp, int rows) {
        this.bmp=bmp;
        this.rows=rows;
    }
}
