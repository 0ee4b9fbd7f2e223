package com.zsxf.framework.bean.req;

/**
 * Stand-in for the maker's framework (not served): an order, or a page of paid orders.
 * The request classes post its fields as form parameters under the same names.
 */
public class ReqOrderBean {
    private String appId;
    private String token;
    private String productId;
    private Integer payType;
    private String channelNumber;
    private String pageIndex;
    private String pageSize;

    public void setAppId(String appId) { this.appId = appId; }

    public void setToken(String token) { this.token = token; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setPayType(Integer payType) { this.payType = payType; }

    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }

    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }

    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
