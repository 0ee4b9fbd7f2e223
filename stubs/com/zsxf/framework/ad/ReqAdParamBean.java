package com.zsxf.framework.ad;

/**
 * Stand-in for the maker's framework (not served): the ad the backend configures for an adsense
 * code, and the reward state the ad reports back.
 */
public class ReqAdParamBean {
    private String adPlatform;
    private String adAppId;
    private String adKey;
    private String adCodeId;
    private String adPosition;
    private String adSetting;
    private String remark;
    private boolean downloadPopup;
    private boolean reqPermission;
    private boolean rewardValid;

    public String getAdPlatform() { return adPlatform; }

    public String getAdAppId() { return adAppId; }

    public String getAdKey() { return adKey; }

    public String getAdCodeId() { return adCodeId; }

    public String getAdPosition() { return adPosition; }

    public String getAdSetting() { return adSetting; }

    public String getRemark() { return remark; }

    public void setDownloadPopup(boolean downloadPopup) { this.downloadPopup = downloadPopup; }

    public void setReqPermission(boolean reqPermission) { this.reqPermission = reqPermission; }

    public boolean isRewardValid() { return rewardValid; }
}
