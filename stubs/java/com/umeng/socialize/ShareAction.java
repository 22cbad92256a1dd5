// Stand-in for Umeng share: hands the text and image to Android's ACTION_SEND chooser and reports onStart, then onResult (or onError),
// posted to the main thread after share() has returned, as a share SDK does.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(this::send);
    }

    private void send() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        Uri imageUri = writeImage();
        try {
            if (imageUri != null) {
                Intent withImage = new Intent(send).setType("image/png").putExtra(Intent.EXTRA_STREAM, imageUri);
                try {
                    activity.startActivity(Intent.createChooser(withImage, null));
                } catch (RuntimeException fileUriRefused) {
                    // A file:// Uri may be refused on newer Android; share the text alone then.
                    activity.startActivity(Intent.createChooser(send, null));
                }
            } else {
                activity.startActivity(Intent.createChooser(send, null));
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    /** Writes the image to the cache dir as PNG; null when there is no image or writing fails. */
    private Uri writeImage() {
        if (image == null || image.getBitmap() == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "share.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }
}
