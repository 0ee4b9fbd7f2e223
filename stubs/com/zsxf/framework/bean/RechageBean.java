package com.zsxf.framework.bean;

/**
 * Stand-in for the maker's framework (not served): a product; signType 1 renews automatically.
 */
public class RechageBean {
    private String productId;
    private String name;
    private Integer price;
    private Integer salePrice;
    private Integer signType;
    private Integer singleAmount;

    public String getProductId() { return productId; }

    public String getName() { return name; }

    public Integer getPrice() { return price; }

    public Integer getSalePrice() { return salePrice; }

    public Integer getSignType() { return signType; }

    public Integer getSingleAmount() { return singleAmount; }
}
