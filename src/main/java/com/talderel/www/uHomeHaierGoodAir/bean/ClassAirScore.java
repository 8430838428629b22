/*
 * Holds five air sub-scores, each starting at 80, and turns their mean into a color resource and a
 * tip string resource. Both lookups call getAverageScore and use the same bands, so changing a
 * threshold means changing both methods.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.io.Serializable;

public class ClassAirScore implements Serializable{

	public static final int DEFAULT_SCORE = 80;
	
	private static final long serialVersionUID = 1348677675421623660L;
	private int temperatureScore = DEFAULT_SCORE;
	private int humidityScore = DEFAULT_SCORE;
	private int pm25ValueScore = DEFAULT_SCORE;
	private int vocScore = DEFAULT_SCORE;
	private int formaldehydeScore = DEFAULT_SCORE;

	public ClassAirScore() {
	}

	public ClassAirScore(int temperatureScore, int humidityScore,
			int pm25ValueScore, int vocScore, int formaldehydeScore) {
		this.temperatureScore = temperatureScore;
		this.humidityScore = humidityScore;
		this.pm25ValueScore = pm25ValueScore;
		this.vocScore = vocScore;
		this.formaldehydeScore = formaldehydeScore;
	}

	public int getTemperatureScore() {
		return temperatureScore;
	}

	public int getHumidityScore() {
		return humidityScore;
	}

	public int getPm25ValueScore() {
		return pm25ValueScore;
	}

	public int getVocScore() {
		return vocScore;
	}

	public int getFormaldehydeScore() {
		return formaldehydeScore;
	}

	public int getAverageScore() {
		// Integer division truncates: scores 80, 80, 80, 80 and 62 sum to 382, giving 76 rather
		// than 76.4. Nothing bounds the inputs, so any int set here feeds the mean.
		return (temperatureScore + humidityScore + pm25ValueScore + vocScore + formaldehydeScore) / 5;
	}

	public int getAverageScoreColor() {
		int averageScore = getAverageScore();
		// Bands are inclusive and contiguous: 0–40, 41–70, 71–90. The example average 76 lands in
		// level2, as does the default 80.
		if (averageScore >= 0 && averageScore <= 40) {
			return R.color.class_air_score_level4;
		} else if (averageScore >= 41 && averageScore <= 70) {
			return R.color.class_air_score_level3;
		} else if (averageScore >= 71 && averageScore <= 90) {
			return R.color.class_air_score_level2;
		}

		// Reached for averages above 90 and also for negative ones, for example 95 or -5.
		return R.color.class_air_score_level1;
	}
	
	public int getAverageScoreTips() {
		int averageScore = getAverageScore();
		if (averageScore >= 0 && averageScore <= 40) {
			return R.string.string_air_score_level4;
		} else if (averageScore >= 41 && averageScore <= 70) {
			return R.string.string_air_score_level3;
		} else if (averageScore >= 71 && averageScore <= 90) {
			return R.string.string_air_score_level2;
		}

		return R.string.string_air_score_level1;
	}
	
	/**
	 * When isException is true the scores are ignored and the level3 tip is returned.
	 */
	public int getAverageScoreTips(boolean isException) {
		if (!isException) {
			return getAverageScoreTips();
		} else {
			return R.string.string_air_score_level3;
		}
	}

	public void setTemperatureScore(int temperatureScore) {
		this.temperatureScore = temperatureScore;
	}

	public void setHumidityScore(int humidityScore) {
		this.humidityScore = humidityScore;
	}

	public void setPm25ValueScore(int pm25ValueScore) {
		this.pm25ValueScore = pm25ValueScore;
	}

	public void setVocScore(int vocScore) {
		this.vocScore = vocScore;
	}

	public void setFormaldehydeScore(int formaldehydeScore) {
		this.formaldehydeScore = formaldehydeScore;
	}
}
