package com.talderel.www.uHomeHaierGoodAir.bean;

/**
 * 曲线图上的一个点: 小时位置、数值与绘制坐标
 */
public class ChartPoint {
    /** 绘制坐标 */
    public float x;
    public float y;
    private int position;
    private int value;

    public ChartPoint() {
    }

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
