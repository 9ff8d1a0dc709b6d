/*
 * Contract the app object offers to shared code: demo flag, active site, server-time bookkeeping,
 * session token, settings, activity registration and an inactivity hook, plus the Android package
 * name and resources, along with the security context it inherits.
 */
package com.garvoria.ob;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.garvoria.ob.connect.GarvoRiaContext;
import com.garvoria.ob.connect.SecurityContextContainer;
import com.garvoria.ob.model.Site;

import java.util.Date;

public interface GarvoRiaApp extends SecurityContextContainer {
    
    public boolean isDemo();
    
    public void setDemo(boolean demo);
    
    public Site getActiveSite();
    
    /**
     * GarvoRiaApplication ignores a null time. Without force, only a later time replaces the
     * stored one.
     */
    public void setLastKnownServerTime (Date serverTime, boolean force);
    
    public String getSessionToken();
    
    public SharedPreferences getSettings();
    
    /**
     * GarvoRiaApplication restarts its inactivity countdown here.
     */
    public void updateLastAction();
    
    public void addToActivityStack(GarvoRiaContext act);
    
    public boolean testMode();
    
    public String getPackageName();
    
    public Resources getResources();

}
