package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

/**
 * 空气质量及其排名(城市、全国、好友)
 */
public class AirQualityDto implements Serializable {
    private String city;
    private String airQuality;
    private String airQualityavg;
    private String cityAirQuality;
    private String nationalAirQuality;
    private String cityRanking;
    private String nationalRanking;
    private String friendsRanking;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public String getAirQualityavg() {
        return airQualityavg;
    }

    public String getCityAirQuality() {
        return cityAirQuality;
    }

    public String getNationalAirQuality() {
        return nationalAirQuality;
    }

    public String getCityRanking() {
        return cityRanking;
    }

    public void setCityRanking(String cityRanking) {
        this.cityRanking = cityRanking;
    }

    public String getNationalRanking() {
        return nationalRanking;
    }

    public void setNationalRanking(String nationalRanking) {
        this.nationalRanking = nationalRanking;
    }

    public String getFriendsRanking() {
        return friendsRanking;
    }

    public void setFriendsRanking(String friendsRanking) {
        this.friendsRanking = friendsRanking;
    }
}
