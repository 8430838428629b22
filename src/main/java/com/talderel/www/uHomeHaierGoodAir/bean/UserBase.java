package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * The account part of a stored user.
 */
public class UserBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private int accType;
    private String email;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAccType() {
        return accType;
    }

    public void setAccType(int accType) {
        this.accType = accType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
