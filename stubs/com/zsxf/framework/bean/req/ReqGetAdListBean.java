package com.zsxf.framework.bean.req;

/**
 * Stand-in for the maker's framework (not served): an ad code lookup.
 * The request classes post its fields as form parameters under the same names.
 */
public class ReqGetAdListBean {
    private String appId;
    private String code;

    public void setAppId(String appId) { this.appId = appId; }

    public void setCode(String code) { this.code = code; }
}
