// Stand-in for the Leto game SDK: an ad that may ask for the "install unknown apps" permission.
package com.leto.game.base.ad;

import android.content.Context;

import com.vallavan.lib.leto.api.ad.RequestCodeCallback;

public interface InstallableAd {
    void setRequestCodeCallback(RequestCodeCallback callback);

    void handleRequestResult(Context context, int requestCode);
}
