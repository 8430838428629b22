/*
 * Mutable holder for a secret key and a command string, both starting as the empty string.
 */
package com.galdarix.uhome.uAnalytics.model;

public class UserInfo2 {

	private String accountId = "";

	private String secretKey = "";

	private String cmd = "";

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
