package com.zsxf.framework.bean;

/**
 * Stand-in for the maker's framework (not served): an ad code's entry, itemsId being a category.
 */
public class AdBean {
    private String itemsId;

    public String getItemsId() { return itemsId; }
}
