package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

import java.util.List;

/**
 * The adverts of a plate.
 */
public class AdverInfos implements NotProguard {
    private AdverPosition adverPosition;
    private List<Adver> adverInfos;

    public AdverPosition getAdverPosition() {
        return adverPosition;
    }

    public void setAdverPosition(AdverPosition adverPosition) {
        this.adverPosition = adverPosition;
    }

    public List<Adver> getAdverInfos() {
        return adverInfos;
    }

    public void setAdverInfos(List<Adver> adverInfos) {
        this.adverInfos = adverInfos;
    }

    public static class Adver implements NotProguard {
        private long id;
        private String name;
        private String cover;
        private String url;
        private long contentId;
        private int contentType;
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

        public long getContentId() {
            return contentId;
        }

        public void setContentId(long contentId) {
            this.contentId = contentId;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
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
