package com.talderel.www.uHomeHaierGoodAir.bean.result;

public class PersonConsumptionResult extends BaseBResult {

    private static final long serialVersionUID = 1L;
}
