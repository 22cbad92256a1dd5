// Stand-in for the Leto game SDK: game helpers; no third-party sign-in exists here, so there is no user.
package com.leto.game.base.util;

import android.content.Context;

import com.leto.game.base.bean.ThirdUser;

public class GameUtil {
    public static ThirdUser getThirdUserInfo(Context context) {
        return null;
    }
}
