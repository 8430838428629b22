/*
 * Pairs the dialog part and the sound part of a message alert style. Each part is set on its own,
 * and a part that was never set reads as null.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

/**
 * 消息报警样式类
 */
public class MessageStyle {
    //文本
    private MessageStyleDialog dialog;

    //声音
    private MessageStyleSound sound;

    public MessageStyleDialog getDialog() {
        return dialog;
    }

    public void setDialog(MessageStyleDialog dialog) {
        this.dialog = dialog;
    }

    public MessageStyleSound getSound() {
        return sound;
    }

    public void setSound(MessageStyleSound sound) {
        this.sound = sound;
    }
}
