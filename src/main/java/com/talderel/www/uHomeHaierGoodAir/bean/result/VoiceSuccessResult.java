package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

/**
 * The voice SDK's understanding reply: data.result.res_text is the text to show and speak.
 */
public class VoiceSuccessResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result implements Serializable {

        private static final long serialVersionUID = 1L;

        private String res_text;

        public String getRes_text() {
            return res_text;
        }
    }
}
