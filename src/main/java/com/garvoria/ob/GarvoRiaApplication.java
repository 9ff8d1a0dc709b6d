/*
 * Abstract Android application holding the session state screens share: active patient, site and
 * record, cached site and patient lists, scroll positions, one registered activity per class and
 * one saved object per class. Server time is kept as a millisecond delta from the local clock, set
 * by setLastKnownServerTime and added back in getCurrentTime; demo mode rebuilds it from the
 * active site's time and the subclass's adjustDemoTimeAndDelta. Each updateLastAction call
 * restarts an inactivity countdown that posts EXIT_APP to timeoutHandler.
 */
package com.garvoria.ob;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.AdapterView;

import com.garvoria.ob.activity.GarvoRiaActivity;
import com.garvoria.ob.connect.GarvoRiaContext;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.SecurityContext;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.event.TimeoutHandler;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.model.SiteInfo;
import com.jalnerex.chart.RealTimeAwareApp;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GarvoRiaApplication extends Application implements GarvoRiaApp, RealTimeAwareApp {

    protected static final String loginMapStore = "eulatrak";
    protected static final String   siteListStore = "siteList";
    protected static Logger   log     = null;

    private static final int EXIT_APP = 235674;
    private static int TIMEOUT_IN_MIN = 2;
    
    protected Patient activePatient;
    protected String activeRecordType;
    protected Integer activeRecordIndex;
    protected Site   activeSite;
    protected SiteInfo activeSiteInfo;
    protected String sessionToken;
    private SharedPreferences settings;
    protected TreeSet<Site> siteList;
    protected HashMap<Site, TreeSet<? extends Patient>> patientLists = new HashMap<Site, TreeSet<? extends Patient>>();
    private HashMap<Class<? extends Activity>, Integer> scrollStates = new HashMap<Class<? extends Activity>, Integer>();
    
    protected Date lastKnownServerTime;
    /**
     * Server time minus local time in milliseconds, added to a local reading to estimate server
     * time; -1 until first set.
     */
    protected long bestKnownTimeDelta = -1;
    /**
     * Local clock reading in milliseconds that getCurrentTime adds the delta to, refreshed once it
     * is more than 2999 ms old; -1 until first set.
     */
    protected long currentTime = -1;

    /**
     * Keyed by runtime class, so registering a second activity of the same class replaces the
     * first.
     */
    private HashMap<Class<? extends GarvoRiaActivity>, GarvoRiaActivity> activityStack = new HashMap<Class<? extends GarvoRiaActivity>, GarvoRiaActivity>();
    private HashMap<Class<?>, Object> stateMap = new HashMap<Class<?>, Object>();
    private HashSet<ASTHandler> handlers = new HashSet<ASTHandler>();
    private Date            lastAction;
    private int             timeout = 60000 * TIMEOUT_IN_MIN;
    private final TimeoutHandler timeoutHandler = new TimeoutHandler(this);
    private boolean         isDemo = false;
    private SecurityContext securityContext;
    
    protected boolean testMode = false;
    private boolean devMode = false;

    public GarvoRiaApplication() {
        // Runs before log is assigned, and initSecurityContext below runs before any subclass
        // field initializers, so that method cannot rely on subclass instance fields.
        updateLastAction();
    	log = LoggerFactory.getLogger(getClass());
        setSecurityContext(initSecurityContext());
    }

    public SharedPreferences getSettings() {
        return settings;
    }

    public void setSettings(SharedPreferences settings) {
        this.settings = settings;
    }

    public synchronized void saveScrollState(Class<? extends Activity> clazz,
                                             AdapterView<?> listView) {
        // Stores the selected position, which AdapterView reports as INVALID_POSITION when nothing
        // is selected; getScrollState gives 0 only for a class never saved.
        int pos = listView.getSelectedItemPosition();
        scrollStates.put(clazz, pos);
    }

    public int getScrollState(Class<? extends Activity> clazz) {
        Integer position = scrollStates.get(clazz);
        return (position != null) ? position : 0;
    }

    /**
     * Clears all state from the application.
     */
    public void clearState() {
        // Clear all state but scrollStates, activityStack and stateMap
        siteList = null;
        activePatient = null;
        activeSiteInfo = null;
        activeSite = null;
        sessionToken = null;
        activeRecordType = null;
        // patientLists gets a fresh map rather than being emptied; activeRecordIndex and the time
        // fields are left as they are.
        patientLists = new HashMap<Site, TreeSet<? extends Patient>>();
    }

    /**
     * Clears the saved site list and saved logins from the application
     */
    public synchronized void clearSiteList() {
        siteList = null;
        deleteFile(siteListStore);
        // GarvoRiaOB.getLoginMap rebuilds this store holding only the demo login.
        deleteFile(loginMapStore);
    }

    public Patient getActivePatient() {
        return activePatient;
    }

    public void setActivePatient(Patient activePatient) {
        this.activePatient = activePatient;
    }

    public SiteInfo getActiveSiteInfo() {
        return activeSiteInfo;
    }

    public void setActiveSiteInfo(SiteInfo activeSiteInfo) {
        this.activeSiteInfo = activeSiteInfo;
    }

    public Site getActiveSite() {
        return activeSite;
    }

    public void setActiveSite(Site activeSite) {
        this.activeSite = activeSite;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void savePatientList(Site site, TreeSet<? extends Patient> patients) {
        patientLists.put(site, patients);
    }

    public TreeSet<? extends Patient> getPatientList(Site site) {
        return patientLists.get(site);
    }

    public String getActiveRecordType() {
        return activeRecordType;
    }

    public void setActiveRecordType(String activeRecordType) {
        this.activeRecordType = activeRecordType;
    }

    public Integer getActiveRecordIndex() {
        return activeRecordIndex;
    }

    public void setActiveRecordIndex(Integer activeRecordIndex) {
        this.activeRecordIndex = activeRecordIndex;
    }

    public synchronized void setLastKnownServerTime(final Date serverTime, final boolean force) {
        if (serverTime != null) {
            Date here = new Date();
            // Without force a time equal to or older than the stored one is dropped. The delta
            // uses the local clock at this call: a server time of 10000 ms read at local 7000 ms
            // gives a delta of 3000.
            if (force || lastKnownServerTime == null || serverTime.after(lastKnownServerTime)) {
                lastKnownServerTime = serverTime;
                this.bestKnownTimeDelta = serverTime.getTime() - here.getTime();
            }
        } // else ignore
    }

    /**
     * Returns the current best known time for the time of the server
     */
    @Override
    public Date getCurrentTime() {
        if (this.isDemo) {
            // demo time is taken from the active site details, moved along with the local clock
            Calendar now = Calendar.getInstance();
            Calendar siteTime = Calendar.getInstance();
            // Needs activeSiteInfo set; the site's date and hour are kept and its minute, second
            // and millisecond are replaced by the local ones.
            siteTime.setTime(this.activeSiteInfo.getSiteTime());
            siteTime.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            siteTime.set(Calendar.SECOND, now.get(Calendar.SECOND));
            siteTime.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
            this.currentTime = siteTime.getTimeInMillis();
            // The delta here is site time minus local time; the subclass may then move both
            // currentTime and the delta.
            this.bestKnownTimeDelta = this.currentTime - now.getTimeInMillis();
            adjustDemoTimeAndDelta(now);
            // currentTime goes back to the local clock, which the delta is added to below.
            this.currentTime = now.getTimeInMillis();
        } else if (!this.isDemo && this.activeSite != null && 
        		(this.activeSite.getSiteID() == 1 || activeSite.getName().equals("General Hospital"))) {
        	// For site ID 1 or the named site, the site info time is returned as stored, without
        	// the delta or the local clock.
        	return this.activeSiteInfo.getSiteTime();
        }
        long localNow = Calendar.getInstance().getTimeInMillis();
        // Within 3 seconds of the last refresh the old reading is reused: set at local 10000, a
        // call at 12000 still uses 10000 and one at 13500 refreshes. In demo mode currentTime was
        // just reset, so it is kept.
        if (currentTime <= 0 || (localNow - currentTime) > 2999) {
        	this.currentTime = localNow;
        }
        return new Date(currentTime + this.bestKnownTimeDelta);
    }
    
    public void addToActivityStack(GarvoRiaActivity act) {
        activityStack.put(act.getClass(), act);
    }
    
    public void addToActivityStack(GarvoRiaContext ctx) {
        addToActivityStack((GarvoRiaActivity)ctx);
    }

    public void finish(Class<? extends GarvoRiaActivity> act) {
        // Null or unregistered classes are ignored; a registered activity leaves the map before it
        // is finished.
        if (act != null && activityStack.get(act) != null) {
            activityStack.remove(act).finish();
        }
    }

    public void saveState(final Object obj) {
        // Replaces any object of the same runtime class; a subclass instance is stored under its
        // own class, not the parent's.
        stateMap.put(obj.getClass(), obj);
    }

    public Object getState(final Class<?> clazz) {
        return stateMap.get(clazz);
    }
    
    public boolean isDemo() {
        return this.isDemo;
    }

    public void setDemo(boolean isDemo) {
        this.isDemo = isDemo;
    }
    
    public HashSet<ASTHandler> getHandlers() {
        return handlers;
    }
    
    public void updateLastAction() {
    	// Removing the pending EXIT_APP first means each call restarts the full countdown rather
    	// than queuing a second message.
    	timeoutHandler.removeMessages(EXIT_APP);
        timeoutHandler.sendEmptyMessageDelayed(EXIT_APP, timeout);
        lastAction = new Date();
    }
    
    public Date getLastAction() {
        return lastAction;
    }

    public void exit(){
        Stack<GarvoRiaActivity> activities = new Stack<GarvoRiaActivity>();
        for (GarvoRiaActivity act : activityStack.values()) {
            activities.push(act);
        }
        // The map is emptied before any finish call, so nothing iterates it while activities
        // finish; finishing order follows map iteration, not launch order.
        activityStack.clear();
        while (!activities.empty()) {
            activities.pop().finish();
        }
    }
    
    public boolean testMode() {
        return this.testMode;
    }
    
    public boolean devMode() {
        return this.devMode;
    }

    public SecurityContext getSecurityContext() {
        return securityContext;
    }

    public void setSecurityContext(SecurityContext securityContext) {
        this.securityContext = securityContext;
    }
    
    /**
     * Called only from the demo branch of getCurrentTime, with currentTime holding the rebuilt
     * site time; it may change currentTime and bestKnownTimeDelta, and currentTime is reset to the
     * local clock afterwards.
     */
    protected abstract void adjustDemoTimeAndDelta(Calendar now);

    /**
     * Called from the constructor, so its result is set before any subclass constructor body runs.
     */
    protected abstract SecurityContext initSecurityContext();
}
