// Stand-in for the Leto game SDK: one ad placement config (platform, ids, type 1 banner / 2 video, position).
package com.leto.game.base.ad.bean;

public class AdConfig {
    public int id;
    public int type;
    public String platform;
    public String app_id;
    public String banner_pos_id;

    private int mgcAdInterval;
    private int mgcLeft;
    private int mgcTop;
    private int mgcWidth;
    private int mgcHeight;

    public String getPlatform() {
        return platform;
    }

    public void setMgcAdInterval(int interval) {
        mgcAdInterval = interval;
    }

    public void setMgcLeft(int left) {
        mgcLeft = left;
    }

    public void setMgcTop(int top) {
        mgcTop = top;
    }

    public void setMgcWidth(int width) {
        mgcWidth = width;
    }

    public void setMgcHeight(int height) {
        mgcHeight = height;
    }
}
