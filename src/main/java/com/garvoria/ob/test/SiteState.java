/*
 * Lists the outcomes of testing a site, each with a numeric state code, an int color value and a
 * description that for some states holds HTML font markup.
 */
package com.garvoria.ob.test;

/** Set of tested states for a site */
public enum SiteState {
	/**
	 * The state code equals each constant's ordinal(), 0 through 4 in declaration order.
	 */
	UNTESTED(0,-1,"UNTESTED"),
	LOGIN_FAILED(1,-2130739456,"<font color=\"#ff0000\">LOGIN FAILED</font>"),
	NO_PATIENTS(2,-2130706688,"VALID RESPONSE, No Patients Returned"),
	FAILED(3,-2130771968,"<font color=\"#ff0000\">FAILED - Check Log for details</font>"),
	PASSED(4,-2147418368,"<font color=\"#00ff00\">PASSED</font>");
	public int state;
	public int color;
	public String description;

	private SiteState(int state,int color, String description) {
		this.state = state;
		this.color=color;
		this.description = description;
	}
	
}
