/*
 * Declares a contract through which an app reports its current time and whether it runs in demo
 * mode.
 */
package com.jalnerex.chart;

import java.util.Date;

public interface RealTimeAwareApp {

	Date getCurrentTime();

	boolean isDemo();

}
