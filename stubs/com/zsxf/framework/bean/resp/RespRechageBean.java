package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;

import java.util.List;

/**
 * Stand-in for the maker's framework (not served): the product list reply.
 */
public class RespRechageBean {
    private String code;
    private List<RechageBean> data;

    public String getCode() { return code; }

    public List<RechageBean> getData() { return data; }
}
