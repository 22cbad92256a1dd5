// Stand-in for the Leto game SDK: callbacks from one ad load/show.
package com.leto.game.base.ad;

public interface IAdListener {
    void onAdLoaded(String platform, int ecpm);

    void onFailed(String platform, String reason);

    void onPresent(String platform);

    void onClick(String platform);

    void onDismissed(String platform);

    void onStimulateSuccess(String platform);
}
