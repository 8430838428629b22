package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 空气魔方的逐小时数据, 接口 airDetailData 的一项
 */
public class AirMagicDetail implements Serializable {
    private String mac;
    private List<AMHourData> hourDatas;

    public List<AMHourData> getHourDatas() {
        return hourDatas;
    }
}
