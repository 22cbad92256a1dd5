/*
 * Opens the file at filepath by passing its parent folder, with a trailing slash, to
 * MyUtils.getBitmap together with a one-element array holding the file, index 0 and the given num.
 */
package com.quaranor;

import android.graphics.Bitmap;

import com.quaranor.tool.MyUtils;

import java.io.File;

public class Util {
    /** 读取作品文件夹对应的示例图；读不到时删除该作品文件夹 */
    public static Bitmap getBitmap(String filepath, int num) {
        File f = new File(filepath);
        return MyUtils.getBitmap(f.getParent() + "/", new File[]{f}, 0, num);
    }
}
