// Stand-in for the maker's framework (com.zsxf.framework, not served): which payment channels are set up; none unless a test sets one.
package com.zsxf.framework.pay;

public class InitPayConfig {
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;
    public static boolean ALI_INIT_FLAG = false;
}
