/*
 * Result type whose nested Bean holds a broker password string; the outer class adds no field of
 * its own.
 */
package com.galdarix.uhome.nbsdk.result;

public class NBSdkMqttResult extends NBSdkBaseResult {

    public static class Bean {
        private String brokerPass;

        public String getBrokerPass() {
            return brokerPass;
        }

        public void setBrokerPass(String brokerPass) {
            this.brokerPass = brokerPass;
        }
    }
}
