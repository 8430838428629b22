package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * A shop shown on the mall home.
 */
public class ShoppingHomeShop implements NotProguard {
    private Shop adver;

    public Shop getAdver() {
        return adver;
    }

    public void setAdver(Shop adver) {
        this.adver = adver;
    }

    public static class Shop implements NotProguard {
        private long id;
        private String title;
        private String cover;
        private String url;
        private Long relationId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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
    }
}
