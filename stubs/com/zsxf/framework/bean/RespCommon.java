package com.zsxf.framework.bean;

/**
 * Stand-in for the maker's framework (not served): the reply envelope's code and msg.
 */
public class RespCommon {
    private String code;
    private String msg;

    public String getCode() { return code; }

    public String getMsg() { return msg; }
}
