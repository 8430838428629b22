/*
 * Result bean for one entry in an infrared device list. It keeps the type, brand and model codes
 * of its parent request bean and adds a readable name for each, plus a separate name field. The
 * three constructors leave everything unset, fill only the inherited codes, or fill codes and
 * names together.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.bean;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean.IRDeviceBean;

public class IRDeviceListBean extends IRDeviceBean {

    private static final long serialVersionUID = 1L;
    public String devTypeName;
    public String brandName;
    public String devModelName;
    public String name;

    public IRDeviceListBean() {
        super();
    }

    public IRDeviceListBean(String devType, String brand, String devModel) {
        super(devType, brand, devModel);
    }

    public IRDeviceListBean(String devType, String brand, String devModel,
                            String devTypeName, String brandName, String devModelName,
                            String name) {
        super(devType, brand, devModel);
        this.devTypeName = devTypeName;
        this.brandName = brandName;
        this.devModelName = devModelName;
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints the added names first and the inherited codes after them, by plain string
        // concatenation, so any unset field appears as the text null.
        return IRDeviceListBean.class.getSimpleName() + " [devTypeName="
                + devTypeName + ", brandName=" + brandName + ", devModelName="
                + devModelName + ", name=" + name + ", devType=" + devType
                + ", brand=" + brand + ", devModel=" + devModel + "]";
    }

}
