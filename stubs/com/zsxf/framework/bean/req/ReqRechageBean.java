package com.zsxf.framework.bean.req;

/**
 * Stand-in for the maker's framework (not served): a product list request.
 * The request classes post its fields as form parameters under the same names.
 */
public class ReqRechageBean {
    private String appId;
    private String useType;

    public void setAppId(String appId) { this.appId = appId; }

    public void setUseType(String useType) { this.useType = useType; }
}
