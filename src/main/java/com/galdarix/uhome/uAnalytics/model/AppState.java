package com.galdarix.uhome.uAnalytics.model;

/**
 * Holds an enabled flag and a channel; only the flag can be read back.
 */
public class AppState {
	private boolean enabled;
	private String channel;
	
	public boolean getEnabled() 
	{
		return enabled;
	}
	
	public void setEnabled(boolean enabled) 
	{
		this.enabled = enabled;
	}
	
	public void setChannel(String channel)
	{
		this.channel = channel;
	}
}
