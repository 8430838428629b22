package com.talderel.www.uHomeHaierGoodAir;

/**
 * A row of the city table (TCITY) as the older screens name it. The table's entity is now
 * {@link WeatherPointRecord}, whose fields TCityDao fills from other columns (AREAID into
 * cityCode, NAMECN into pointName, DISTRICTCN into longitude); this reads the row back under its
 * column names, with the city centre's LATITUDE and LONGITUDE that DatabaseManager looks up.
 */
public class TCity {

    private final WeatherPointRecord record;
    private final String latitude;
    private final String longitude;

    public TCity(WeatherPointRecord record, String latitude, String longitude) {
        this.record = record;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAreaid() {
        return record.getCityCode();
    }

    public String getNamecn() {
        return record.getPointName();
    }

    public String getDistrictcn() {
        return record.getLongitude();
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
