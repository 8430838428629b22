package com.talderel.www.uHomeHaierGoodAir.bean.request;

import java.io.Serializable;

public class WeekTimingTaskChange implements Serializable {

    private static final long serialVersionUID = 1L;
}
