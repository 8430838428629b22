package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

public class GainAroundTempResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
