package com.zsxf.framework.bean.req;

/**
 * Stand-in for the maker's framework (not served): a config lookup by keyword.
 * The request classes post its fields as form parameters under the same names.
 */
public class ReqConfig {
    private String appId;
    private String channelNumber;
    private String appCode;
    private String keyword;
    private String deviceNo;

    public void setAppId(String appId) { this.appId = appId; }

    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }

    public void setAppCode(String appCode) { this.appCode = appCode; }

    public void setKeyword(String keyword) { this.keyword = keyword; }

    public void setDeviceNo(String deviceNo) { this.deviceNo = deviceNo; }
}
