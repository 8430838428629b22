package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import com.talderel.www.uHomeHaierGoodAir.net.ApiPaths;

/**
 * Addresses of the servers that are not tied to one environment of BaseService.
 */
public class ServerConfig {

    private static ServerConfig instance;

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /** The user centre (profile, nickname) lives on the account server that issues the tokens. */
    public String getUserCenterUrl() {
        return ApiPaths.BASE_URL;
    }

    /** The voice service (recognition and semantics) the voice screen's SDK talks to: host and port. */
    public String getHost() {
        return VOICE_DOMAIN + ":6082";
    }

    /** The voice service's domain, handed to the semantics engine. */
    public String getDomain() {
        return VOICE_DOMAIN;
    }

    private static final String VOICE_DOMAIN = "speech-gateway.example";

    /*
     * Ids of the IFTTT scene templates in the scene store (iftttscene/scene/store/list), one a kind
     * of device; a family's scene made from a template carries the template's id as its sourceId.
     */

    public String getAcSplit10SourceId() {
        return "ifttt_ac_split10";
    }

    public String getAcPackage10SourceId() {
        return "ifttt_ac_package10";
    }

    public String getAcSplit218SourceId() {
        return "ifttt_ac_split218";
    }

    public String getAcPackage218SourceId() {
        return "ifttt_ac_package218";
    }

    public String getAcSplit218NewSourceId() {
        return "ifttt_ac_split218new";
    }

    public String getAcPackage218NewSourceId() {
        return "ifttt_ac_package218new";
    }

    public String getDehumidifySourceId() {
        return "ifttt_dehumidify";
    }

    public String getCo2FaMachineSourceId() {
        return "ifttt_co2_fa_machine";
    }

    public String getCo2FaMachinePackageSourceId() {
        return "ifttt_co2_fa_machine_package";
    }

    public String getCo2FaMachine300SourceId() {
        return "ifttt_co2_fa_machine300";
    }

    public String getPm25MotherBabySourceId() {
        return "ifttt_pm25_mother_baby";
    }

    public String getAirQualitySourceId() {
        return "ifttt_air_quality";
    }

    /** Family (ufm) and IFTTT scene services; callers append paths without a leading "/". */
    public String getUwsBaseUrl() {
        return "http://uhome.example:7260/";
    }
}
