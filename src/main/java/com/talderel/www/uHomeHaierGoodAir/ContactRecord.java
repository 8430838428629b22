/*
 * Holds one contact's name, phone, address, email and remark under a Long recordKey, as a mutable
 * bean with no validation or formatting of any field.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link NewsCacheDao}.
 */
public class ContactRecord {

    private Long recordKey;
    private String name;
    private String phone;
    private String address;
    private String email;
    private String remark;

    public ContactRecord() {
    }

    /**
     * Sets only recordKey; every other field stays null until its setter runs.
     */
    public ContactRecord(Long recordKey) {
        this.recordKey = recordKey;
    }

    /**
     * All five string parameters share one type, so their order (name, phone, address, email,
     * remark) is the only thing that routes each value to its field.
     */
    public ContactRecord(Long recordKey, String name, String phone, String address, String email, String remark) {
        this.recordKey = recordKey;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.email = email;
        this.remark = remark;
    }

    public Long getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(Long recordKey) {
        this.recordKey = recordKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
