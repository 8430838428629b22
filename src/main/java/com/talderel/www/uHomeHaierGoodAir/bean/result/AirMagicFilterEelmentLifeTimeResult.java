/*
 * Result carrying three separate text values, purifytime, humidytime and dehumidytime, with no
 * parsing or checks in any accessor.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

public class AirMagicFilterEelmentLifeTimeResult extends BaseBResult{

	private static final long serialVersionUID = 5145647488088916106L;
	/**
	 * All three fields are Strings, so callers must parse them before doing arithmetic, and a
	 * value that was never set stays null.
	 */
	private String purifytime;
    private String humidytime;
    private String dehumidytime;

    public String getPurifytime() {
        return purifytime;
    }

    public void setPurifytime(String purifytime) {
        this.purifytime = purifytime;
    }

    public String getHumidytime() {
        return humidytime;
    }

    public void setHumidytime(String humidytime) {
        this.humidytime = humidytime;
    }

    public String getDehumidytime() {
        return dehumidytime;
    }

    public void setDehumidytime(String dehumidytime) {
        this.dehumidytime = dehumidytime;
    }
}
