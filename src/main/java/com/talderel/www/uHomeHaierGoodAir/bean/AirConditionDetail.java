package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 空调的逐小时数据(室内外温湿度、PM2.5、电量), 接口 airDetailData 的一项
 */
public class AirConditionDetail implements Serializable {
    private String mac;
    private List<ACHourData> hourDatas;

    public List<ACHourData> getHourDatas() {
        return hourDatas;
    }
}
