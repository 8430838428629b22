package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

public class GetSleepPointResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
