/*
 * Holds a product as a plain data object, with one nested type for a package bundle and one for
 * timing and progress values. Most members only store and return values. The logic sits in
 * getProductName and getProductPrice, which prefer values from the attached PackageUnit when there
 * is one, in hasExclusive, and in getModel, which upper-cases on read. Several fields are boxed
 * Float while their getters return a primitive float, so those getters need the field to have been
 * set.
 */
package com.galdarix.diy.mall.data.model;

import android.text.TextUtils;

import com.galdarix.diy.mall.base.NotProguard;

import java.util.List;

/**
 * 产品实体类
 */
public class Product implements NotProguard {

    //主键
    private long id;
    //制造工艺
    private String process;
    //产品类型id
    private long productTypeId;
    //产品型号
    private String model;
    //标题
    private String title;
    //封面图片
    private String cover;
    //产品价格
    private Float price;
    //店铺Id
    private long shopId;
    //名称
    private String name;
    //是否上架
    private String beShelves;
    private String beAlone;
    //品牌id
    private long brandId;
    //Model
    private Model diyModel;
    //设计师
    private Designer designer;
    //众筹套装
    private PackageUnit packageUnit;
    //类型名称
    private String productType;
    //独占
    private List<String> exclusive;

    /**
     * 显示的标题名
     */
    public String getProductName() {
        // Starts from the plain name and switches to the package title only when a package exists
        // and its title is neither null nor empty. Example: name "A" with a package titled ""
        // returns "A"; with the title "B" it returns "B".
        String name = this.getName();
        if (getPackageUnit() != null
                && !TextUtils.isEmpty(getPackageUnit().getTitle())) {
            name = getPackageUnit().getTitle();
        }
        return name;
    }

    /**
     * 是否存在独占
     */
    public boolean hasExclusive() {
        // False for a null list as well as an empty one, so callers need no separate null check.
        return getExclusive() != null && getExclusive().size()>0;
    }

    /**
     * 显示的价格
     */
    public Float getProductPrice() {
        // An attached package always wins, even when the product's own price is set. The package's
        // getVipPrice returns a primitive, so its vipPrice must be set. Without a package the
        // result is the product's own price, which is null after the no-arg constructor.
        Float price = this.price;
        if (getPackageUnit() != null) {
            price = getPackageUnit().getVipPrice();
        }
        return price;
    }

    /**
     * price arrives as a primitive and is boxed into the Float field; brandId arrives as an int
     * and is widened to long.
     */
    public Product(long id, String process, long productTypeId, String model,
                   String title, String cover, float price, long shopId,
                   String name, String beShelves, String beAlone, int brandId) {
        this.id = id;
        this.process = process;
        this.productTypeId = productTypeId;
        this.model = model;
        this.title = title;
        this.cover = cover;
        this.price = price;
        this.shopId = shopId;
        this.name = name;
        this.beShelves = beShelves;
        this.beAlone = beAlone;
        this.brandId = brandId;
    }

    /**
     * Leaves every object field null, price included, and the numeric ids 0.
     */
    public Product() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public long getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(long productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getModel() {
        // The stored value keeps its case; only the getter upper-cases it. A null model is
        // returned as null.
        return model == null ? null : model.toUpperCase();
    }

    public void setModel(String model) {
        this.model = model;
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

    /**
     * Unboxes the Float field, so price must first be set through setPrice or the full
     * constructor; getProductPrice returns the boxed value instead.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeShelves() {
        return beShelves;
    }

    public void setBeShelves(String beShelves) {
        this.beShelves = beShelves;
    }

    public String getBeAlone() {
        return beAlone;
    }

    public void setBeAlone(String beAlone) {
        this.beAlone = beAlone;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public Model getDiyModel() {
        return diyModel;
    }

    public void setDiyModel(Model diyModel) {
        this.diyModel = diyModel;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public PackageUnit getPackageUnit() {
        return packageUnit;
    }

    public void setPackageUnit(PackageUnit packageUnit) {
        this.packageUnit = packageUnit;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public List<String> getExclusive() {
        return exclusive;
    }

    public void setExclusive(List<String> exclusive) {
        this.exclusive = exclusive;
    }

    /**
     * 众筹套装
     */
    public static class PackageUnit implements NotProguard {

        /**
         * The three Float prices are stored boxed but read and written through primitive float
         * accessors, so each getter needs its field set; only finalPrice is kept as a String.
         */
        private Float depositPrice; //定金
        private Float originPrice; //产品原价
        private String finalPrice;
        private String beShelves; //上下架标识
        private String title; //标题
        private String url;
        private String cover;
        private long id; //唯一标识
        private Float vipPrice;//预售价格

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

        public float getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(float vipPrice) {
            this.vipPrice = vipPrice;
        }

        public String getBeShelves() {
            return beShelves;
        }

        public void setBeShelves(String beShelves) {
            this.beShelves = beShelves;
        }

        /**
         * @return 产品原价
         */
        public float getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(float originPrice) {
            this.originPrice = originPrice;
        }

        public float getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(float depositPrice) {
            this.depositPrice = depositPrice;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    /**
     * Model
     */
    public static class Model implements NotProguard {

        private String startTime;
        private int timeDiff;
        private int personNum;
        private int diyStatus;
        private int joinNum;
        private boolean timeLine;
        /**
         * Stored boxed: the full constructor and setProgressRate take a primitive, but
         * getProgressRate returns the Float, which is null after the no-arg constructor.
         */
        private Float progressRate;//进度条
        private String endTime;//结束时间
        private String nowTime;//当前服务器时间
        private boolean supportRate;//是否达到最低众筹率

        public Model(String startTime, int timeDiff, int personNum, int diyStatus,
                     int joinNum, boolean timeLine, float progressRate, String endTime, String nowTime,
                     boolean supportRate) {
            this.startTime = startTime;
            this.timeDiff = timeDiff;
            this.personNum = personNum;
            this.diyStatus = diyStatus;
            this.joinNum = joinNum;
            this.timeLine = timeLine;
            this.progressRate = progressRate;
            this.endTime = endTime;
            this.nowTime = nowTime;
            this.supportRate = supportRate;
        }

        /**
         * Leaves the strings and progressRate null, the counts and status 0, and both flags false.
         */
        public Model() {}

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getTimeDiff() {
            return timeDiff;
        }

        public void setTimeDiff(int timeDiff) {
            this.timeDiff = timeDiff;
        }

        public int getPersonNum() {
            return personNum;
        }

        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        public int getDiyStatus() {
            return diyStatus;
        }

        public void setDiyStatus(int diyStatus) {
            this.diyStatus = diyStatus;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public boolean isTimeLine() {
            return timeLine;
        }

        public void setTimeLine(boolean timeLine) {
            this.timeLine = timeLine;
        }

        public Float getProgressRate() {
            return progressRate;
        }

        public void setProgressRate(float progressRate) {
            this.progressRate = progressRate;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public boolean isSupportRate() {
            return supportRate;
        }

        public void setSupportRate(boolean supportRate) {
            this.supportRate = supportRate;
        }
    }
}
