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
        private String productName;
        private String url;
        private String vipPrice;
        private int quantity;
        private String beShelves;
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

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getBeShelves() {
            return beShelves;
        }

        public void setBeShelves(String beShelves) {
            this.beShelves = beShelves;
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
        private String itemName;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }
}
