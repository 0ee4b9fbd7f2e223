package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.AdBean;

/**
 * Stand-in for the maker's framework (not served): the ad code list reply.
 */
public class RespAdBean {
    private String code;
    private AdBean data;

    public String getCode() { return code; }

    public AdBean getData() { return data; }
}
