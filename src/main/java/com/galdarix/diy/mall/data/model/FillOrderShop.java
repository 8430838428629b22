package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

import java.util.List;

/**
 * A shop of an order being filled, with its products.
 */
public class FillOrderShop implements NotProguard {
    private long id;
    private String logo;
    private String shopName;
    private List<ProductsEntity> products;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    public static class ProductsEntity implements NotProguard {
        private long productId;
        private long packageId;
        private String name;
        private String cover;
        private Float price;
        private int quantity;
        private List<AttributeEntity> attribute;
        private Product.Model productModel;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public Float getPrice() {
            return price;
        }

        public void setPrice(Float price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public List<AttributeEntity> getAttribute() {
            return attribute;
        }

        public void setAttribute(List<AttributeEntity> attribute) {
            this.attribute = attribute;
        }

        public Product.Model getProductModel() {
            return productModel;
        }

        public void setProductModel(Product.Model productModel) {
            this.productModel = productModel;
        }

        public static class AttributeEntity implements NotProguard {
            private List<AttrItemsEntity> attrItems;

            public List<AttrItemsEntity> getAttrItems() {
                return attrItems;
            }

            public void setAttrItems(List<AttrItemsEntity> attrItems) {
                this.attrItems = attrItems;
            }

            public static class AttrItemsEntity implements NotProguard {
                private long id;
                private String name;
                private String attrName;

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

                public String getAttrName() {
                    return attrName;
                }

                public void setAttrName(String attrName) {
                    this.attrName = attrName;
                }
            }
        }
    }
}
