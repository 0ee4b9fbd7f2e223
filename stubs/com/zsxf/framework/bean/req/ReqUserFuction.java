package com.zsxf.framework.bean.req;

/**
 * Stand-in for the maker's framework (not served): a user function (e.g. "cube") lookup or use.
 * The request classes post its fields as form parameters under the same names.
 */
public class ReqUserFuction {
    private String appId;
    private String token;
    private String productCode;
    private Long funcId;
    private Integer useNum;

    public void setAppId(String appId) { this.appId = appId; }

    public void setToken(String token) { this.token = token; }

    public void setProductCode(String productCode) { this.productCode = productCode; }

    public void setFuncId(Long funcId) { this.funcId = funcId; }

    public void setUseNum(Integer useNum) { this.useNum = useNum; }
}
