package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

public class FamilyInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
