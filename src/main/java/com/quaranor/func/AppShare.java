/*
 * Builds explicit share intents that send a video Uri straight to a given WeChat or QQ activity.
 * Both public factories go through one private builder. The caller still has to start the returned
 * intent.
 */
package com.quaranor.func;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

public abstract class AppShare {
    private static final String wxPackage = "com.tencent.mm";
    private static final String wxClassTimeline = "com.tencent.mm.ui.tools.ShareToTimeLineUI";  // 分享给朋友圈的Activity
    private static final String wxClassSession = "com.tencent.mm.ui.tools.ShareImgUI";  // 分享给微信好友的Activity
    private static final String wxClassFavorite = "com.tencent.mm.ui.tools.AddFavoriteUI";  // 收藏到微信的Activity
    private static final String qqPackage = "com.tencent.mobileqq";
    private static final String qqClassSession = "com.tencent.mobileqq.activity.JumpActivity";  // 分享给qq好友的Activity

    /**
     * Targets the WeChat activity for sending to a single friend.
     */
    public static Intent videoWxSession(@NonNull Uri uri) {
        return video(uri, wxPackage, wxClassSession);
    }

    /**
     * Targets the QQ activity for sending to a friend.
     */
    public static Intent videoQqSession(@NonNull Uri uri) {
        return video(uri, qqPackage, qqClassSession);
    }

    private static Intent video(Uri uri, String pkg, String cls) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setComponent(new ComponentName(pkg, cls));

        return intent;
    }
}
