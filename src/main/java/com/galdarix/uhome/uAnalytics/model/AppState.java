package com.galdarix.uhome.uAnalytics.model;

/**
 * The outcome of a log upload: a success flag and a message; only the flag can be read back.
 */
public class AppState {
	private boolean success;
	private String message;
	
	public boolean isSuccess() 
	{
		return success;
	}
	
	public void setSuccess(boolean success) 
	{
		this.success = success;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
}
