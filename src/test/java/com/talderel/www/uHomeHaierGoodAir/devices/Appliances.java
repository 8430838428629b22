package com.talderel.www.uHomeHaierGoodAir.devices;

import appliance.SimulatedAppliance;

/** Simulated appliances that report every attribute the app's device classes read. */
final class Appliances {
    private Appliances() {
    }

    /**
     * A "2.18new" air conditioner (off, cooling at 26) with the whole status report the app's
     * AcDevice builds its commands from.
     */
    static SimulatedAppliance airConditioner(String mac, String typeId) {
        SimulatedAppliance a = SimulatedAppliance.airConditioner(mac, typeId);
        for (String off : new String[] {"10degreeHeatingStatus", "echoStatus", "silentSleepStatus", "muteStatus",
                "rapidMode", "humanSensingStatus", "energySavingStatus", "lightStatus", "ch2oCleaningStatus",
                "pm2p5CleaningStatus", "humidificationStatus", "freshAirStatus", "intelligenceStatus",
                "cleaningTimeStatus"}) {
            a.put(off, "false");
        }
        a.put("specialMode", "0");
        a.put("tempUnit", "1");
        a.put("targetHumidity", "50");
        // the heat pump protocol carries the set point as degrees above 16: 26
        a.put("targetTemperature", "10");
        return a;
    }
}
