package com.zsxf.framework.bean.req;

/**
 * Stand-in for the maker's framework (not served): a user's token.
 * The request classes post its fields as form parameters under the same names.
 */
public class ReqUser {
    private String appId;
    private String token;

    public void setAppId(String appId) { this.appId = appId; }

    public void setToken(String token) { this.token = token; }
}
