package com.zsxf.framework.bean;

/**
 * Stand-in for the maker's framework (not served): the backend's reply as the callers parse it.
 */
public class ResponseBaseUtils {

    /** The backend replies in plain JSON, so the reply is handed back as it comes. */
    public static String getRealResponse(String response) {
        return response;
    }
}
