package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * The adverts of a plate.
 */
public class AdverInfos implements NotProguard {
    private AdverPosition adverPosition;
    private Adver adver;
    private Product product;

    public AdverPosition getAdverPosition() {
        return adverPosition;
    }

    public void setAdverPosition(AdverPosition adverPosition) {
        this.adverPosition = adverPosition;
    }

    public Adver getAdver() {
        return adver;
    }

    public void setAdver(Adver adver) {
        this.adver = adver;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public static class Adver implements NotProguard {
        private long id;
        private String name;
        private String title;
        private String cover;
        private String url;
        private Long relationId;
        private String contentType;
        private float price;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Long getRelationId() {
            return relationId;
        }

        public void setRelationId(Long relationId) {
            this.relationId = relationId;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
