// Stand-in for the Leto game SDK: the ad fields of a statistics event, serialised with Gson.
package com.leto.game.base.statistic;

public class AdInfo {
    private int ad_type;
    private String app_id;
    private String channel_id;
    private String mobile;
    private int origin;
    private int action_type;

    public void setAd_type(int adType) {
        ad_type = adType;
    }

    public void setApp_id(String appId) {
        app_id = appId;
    }

    public void setChannel_id(String channelId) {
        channel_id = channelId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setAction_type(int actionType) {
        action_type = actionType;
    }
}
