/*
 * Result bean for a user infrared code that adds an irversion field to the inherited ircode, name
 * and keycode; the full constructor passes the first three to the parent and keeps irversion
 * itself.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared.bean;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean.UserIRCodeBean;

public class UserIRCodeResultBean extends UserIRCodeBean {

    private static final long serialVersionUID = 1L;
    public String irversion;

    public UserIRCodeResultBean() {
        super();
    }

    public UserIRCodeResultBean(String ircode, String name, String keycode, String irversion) {
        super(ircode, name, keycode);
        this.irversion = irversion;
    }

    @Override
    public String toString() {
        // Prints irversion ahead of the inherited fields, and any unset field shows as null.
        return UserIRCodeResultBean.class.getSimpleName()
                + " [irversion=" + irversion + ", ircode=" + ircode + ", name="
                + name + ", keycode=" + keycode + "]";
    }

}
