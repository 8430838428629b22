/*
 * Adds to BaseBResult a list of OptimizeStatus records, each made of three strings with plain
 * accessors. The list is null until set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.util.List;

public class OptimizeStatusResult extends BaseBResult {

    /**
     * 优化状态
     */
    private List<OptimizeStatus> list;

    public List<OptimizeStatus> getList() {
        return list;
    }

    public void setList(List<OptimizeStatus> list) {
        this.list = list;
    }
    
    /**
     * Declared without static, so each instance is tied to an enclosing OptimizeStatusResult, and
     * code outside must create one as result.new OptimizeStatus().
     */
    public class OptimizeStatus {
        
        /**
         * 设备mac
         */
        private String mac;
        
        /**
         * 优化状态
         */
        private String status;
        
        /**
         * 优化时间
         */
        private String time;

        /**
         * Each setter touches only its own field, so the order in which they are called does not
         * matter.
         */
        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * time is kept as text, so sorting or date arithmetic needs the caller to parse it first.
         */
        public void setTime(String time) {
            this.time = time;
        }

        public String getMac() {
            return mac;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
