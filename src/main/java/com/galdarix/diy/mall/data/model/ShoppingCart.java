package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

import java.util.List;

/**
 * The user's cart, shop by shop.
 */
public class ShoppingCart implements NotProguard {
    private List<Shop> shopList;
    private String warePrice;
    private int choGoodsNum;
    private int goodsNum;

    public List<Shop> getShopList() {
        return shopList;
    }

    public void setShopList(List<Shop> shopList) {
        this.shopList = shopList;
    }

    public String getWarePrice() {
        return warePrice;
    }

    public void setWarePrice(String warePrice) {
        this.warePrice = warePrice;
    }

    public int getChoGoodsNum() {
        return choGoodsNum;
    }

    public void setChoGoodsNum(int choGoodsNum) {
        this.choGoodsNum = choGoodsNum;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public static class Shop implements NotProguard {
        private long id;
        private String name;
        private String logo;
        private List<CartProduct> goodsList;
        private int shopNum;
        private int shopChoNum;
        private boolean selected;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<CartProduct> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<CartProduct> goodsList) {
            this.goodsList = goodsList;
        }

        public int getShopNum() {
            return shopNum;
        }

        public void setShopNum(int shopNum) {
            this.shopNum = shopNum;
        }

        public int getShopChoNum() {
            return shopChoNum;
        }

        public void setShopChoNum(int shopChoNum) {
            this.shopChoNum = shopChoNum;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class CartProduct implements NotProguard {
        private long id;
        private long productId;
        private long packageId;
        private String name;
        private String url;
        private float price;
        private int num;
        private boolean selected;
        private List<Property> properties;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public long getPackageId() {
            return packageId;
        }

        public void setPackageId(long packageId) {
            this.packageId = packageId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<Property> getProperties() {
            return properties;
        }

        public void setProperties(List<Property> properties) {
            this.properties = properties;
        }
    }

    public static class Property implements NotProguard {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
