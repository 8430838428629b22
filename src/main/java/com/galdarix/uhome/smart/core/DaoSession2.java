package com.galdarix.uhome.smart.core;

public class DaoSession2 {
}
