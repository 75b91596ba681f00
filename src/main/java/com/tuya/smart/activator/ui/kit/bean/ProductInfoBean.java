/*
 * Serializable holder of a product as the cloud describes it, with id, name, icon and category.
 * All four are strings, null until set, and no setter checks its value.
 */
package com.tuya.smart.activator.ui.kit.bean;

import java.io.Serializable;

/**
 * A product as the cloud describes it: its name, icon and category.
 */
public class ProductInfoBean implements Serializable {
    private String productId;
    private String name;
    private String icon;
    private String category;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
