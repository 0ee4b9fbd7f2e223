package com.zsxf.framework.bean.resp;

import com.zsxf.framework.ad.ReqAdParamBean;

/**
 * Stand-in for the maker's framework (not served): the platform ad reply, no data when the
 * adsense code has no ad.
 */
public class RespPlatAdBean {
    private ReqAdParamBean data;

    public ReqAdParamBean getData() { return data; }
}
