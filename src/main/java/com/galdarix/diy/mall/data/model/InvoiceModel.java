package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * The user's invoice settings.
 */
public class InvoiceModel implements NotProguard {
    private Personal personal;
    private Personal company;

    public Personal getPersonal() {
        return personal;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public Personal getCompany() {
        return company;
    }

    public void setCompany(Personal company) {
        this.company = company;
    }

    public static class Personal implements NotProguard {
        private long id;
        private int eInvoiceType;
        private int invoiceType;
        private String invoiceCompany;
        private String taxRegisterNo;
        private String receiveName;
        private String receivePhone;
        private String receiveEmail;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int geteInvoiceType() {
            return eInvoiceType;
        }

        public void seteInvoiceType(int eInvoiceType) {
            this.eInvoiceType = eInvoiceType;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceCompany() {
            return invoiceCompany;
        }

        public void setInvoiceCompany(String invoiceCompany) {
            this.invoiceCompany = invoiceCompany;
        }

        public String getTaxRegisterNo() {
            return taxRegisterNo;
        }

        public void setTaxRegisterNo(String taxRegisterNo) {
            this.taxRegisterNo = taxRegisterNo;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public void setReceivePhone(String receivePhone) {
            this.receivePhone = receivePhone;
        }

        public String getReceiveEmail() {
            return receiveEmail;
        }

        public void setReceiveEmail(String receiveEmail) {
            this.receiveEmail = receiveEmail;
        }
    }
}
