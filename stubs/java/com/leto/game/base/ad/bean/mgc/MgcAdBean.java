// Stand-in for the Leto game SDK: the ad being shown and its report URLs.
package com.leto.game.base.ad.bean.mgc;

import java.util.List;
import java.util.Map;

public class MgcAdBean {
    public int finalAdFrom;
    public String appId;
    public String posId;
    public String platform;
    public List<String> clickReportUrls;
    public Map<String, List<String>> exposeReportUrls;
    public String mgcClickReportUrl;
    public String mgcExposeReportUrl;
}
