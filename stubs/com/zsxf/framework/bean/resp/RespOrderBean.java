package com.zsxf.framework.bean.resp;

/**
 * Stand-in for the maker's framework (not served): the order add reply.
 */
public class RespOrderBean {
    private OrderInfo data;

    public OrderInfo getData() { return data; }

    public static class OrderInfo {
        private String outTradeNo;
        private String prepayid;
        private String mwebUrl;
        private String payDomain;

        public String getOutTradeNo() { return outTradeNo; }

        public String getPrepayid() { return prepayid; }

        public String getMwebUrl() { return mwebUrl; }

        public String getPayDomain() { return payDomain; }
    }
}
