package com.zsxf.framework.bean.req;

/**
 * Stand-in for the maker's framework (not served): a device registration.
 * The request classes post its fields as form parameters under the same names.
 */
public class ReqAddDevice {
    private String appId;
    private String deviceNo;
    private String deviceName;
    private String channelId;

    public void setAppId(String appId) { this.appId = appId; }

    public void setDeviceNo(String deviceNo) { this.deviceNo = deviceNo; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public void setChannelId(String channelId) { this.channelId = channelId; }
}
