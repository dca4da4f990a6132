/*
 * Holds one string, rewardinfo, initialised to empty so the getter returns an empty string rather
 * than null until it is set.
 */
package com.prinetra.commont.bean;

public class Bean_Reward {
	String rewardinfo="";

	public String getRewardinfo() {
		return rewardinfo;
	}

	public void setRewardinfo(String rewardinfo) {
		this.rewardinfo = rewardinfo;
	}
	
}
