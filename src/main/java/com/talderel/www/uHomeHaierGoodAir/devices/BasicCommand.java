package com.talderel.www.uHomeHaierGoodAir.devices;

/**
 * 一条设备命令: 命令名与命令值
 */
public class BasicCommand implements Command {
    private final String name;
    private final String value;

    public BasicCommand(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
