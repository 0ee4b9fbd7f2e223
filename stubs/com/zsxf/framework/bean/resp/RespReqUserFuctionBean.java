package com.zsxf.framework.bean.resp;

/**
 * Stand-in for the maker's framework (not served): a user function's id, allowed and used counts.
 */
public class RespReqUserFuctionBean {
    private Function data;

    public Function getData() { return data; }

    public static class Function {
        private long id;
        private long maxNum;
        private long useNum;

        public long getId() { return id; }

        public long getMaxNum() { return maxNum; }

        public long getUseNum() { return useNum; }
    }
}
