package com.zsxf.framework.bean.req;

/**
 * Stand-in for the maker's framework (not served): a page of a category, or a search.
 * The request classes post its fields as form parameters under the same names.
 */
public class ReqVideoBean {
    private String appId;
    private String categoryId;
    private String pageIndex;
    private String pageSize;
    private String searchVal;

    public void setAppId(String appId) { this.appId = appId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getPageIndex() { return pageIndex; }

    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }

    public String getPageSize() { return pageSize; }

    public void setPageSize(String pageSize) { this.pageSize = pageSize; }

    public String getSearchVal() { return searchVal; }

    public void setSearchVal(String searchVal) { this.searchVal = searchVal; }
}
