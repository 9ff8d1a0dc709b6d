/*
 * Concrete application that, on creation, registers a screen-off receiver, loads the private
 * preferences and, in debuggable builds, turns on test mode when an enabled activity ending in
 * TestActivity is declared. Beyond the base state it keeps fetal strip wave data per patient and
 * the active patient's history entries, both dropped by clearState. The demo site is read once
 * from a raw JSON resource with the shared ObjectMapper; the site list and login map persist
 * through AndroidResourceUtils, the login map being rebuilt whenever it lacks a demo entry. Demo
 * time is pulled into the active patient's strip record range.
 */
package com.garvoria.ob;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garvoria.commons.util.GarvoRiaDateUtil;
import com.garvoria.ob.activity.GarvoRiaActivity;
import com.garvoria.ob.activity.HospitalListActivity;
import com.garvoria.ob.activity.PatientListActivity;
import com.garvoria.ob.activity.PatientSummaryActivity;
import com.garvoria.ob.activity.ProductionSecurityContext;
import com.garvoria.ob.activity.RegistrationActivity;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.SecurityContext;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.connect.sitelist.SiteListRequest;
import com.garvoria.ob.connect.sitelist.SiteListResponse;
import com.garvoria.ob.connect.sitelist.SiteListResponseObject;
import com.garvoria.ob.connect.util.ASTBooleanDeserializer;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.model.Login;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.receiver.ScreenOffIntentFilter;
import com.garvoria.ob.receiver.SystemBroadcastReceiver;
import com.garvoria.ob.services.PatientHistoryService;
import com.garvoria.ob.util.AndroidResourceUtils;
import com.jalnerex.chart.model.WaveDataObject;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.DataInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class GarvoRiaOB extends GarvoRiaApplication {
    
    /**
     * Shared by every instance and created on the first call to getObjectMapper.
     */
    private static ObjectMapper mapper = null;
    /**
     * Loaded once by getDemoSite and, being static, kept for the life of the process.
     */
    private static Site demoSite = null;

    private List<PatientHistoryEntry> activePatientDetail;
    /**
     * Keyed by patient; reads and writes go through the current activePatient, so the active
     * patient must be set first.
     */
    private HashMap<Patient, TreeSet<WaveDataObject>> waveData = new HashMap<Patient, TreeSet<WaveDataObject>>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new SystemBroadcastReceiver(this), ScreenOffIntentFilter.instance());
        // The file name comes from a string resource; getSettings returns null until this runs.
        setSettings(getSharedPreferences(getResources().getString(R.string.prefsFile), Context.MODE_PRIVATE));
        final ApplicationInfo info = getApplicationInfo();
        if ( (0 != ( info.flags & ApplicationInfo.FLAG_DEBUGGABLE) ) ) {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                for (ActivityInfo activityInfo : pInfo.activities) {
                    // One matching activity is enough, and testMode is never set back to false
                    // here.
                    if (activityInfo.name.endsWith("TestActivity") && activityInfo.enabled) {
                        testMode = true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The checked lookup failure is rethrown unchecked with the package name in the
                // message.
                throw new MappingException("Could not find the package " + getPackageName(), e);
            }
        }
    }
    
    @Override
    public void clearState() {
        super.clearState();
        activePatientDetail = null;
        waveData = new HashMap<Patient, TreeSet<WaveDataObject>>();
    }
    
    public TreeSet<WaveDataObject> getFetalStripData() {
        return waveData.get(activePatient);
    }

    /**
     * The first batch is stored as the same set object, and later batches are added into it, each
     * object replacing the stored one of the same start time. A null first batch maps the patient
     * to null.
     */
    public synchronized void addFetalStripData(final TreeSet<WaveDataObject> data) {
        TreeSet<WaveDataObject> allData = waveData.get(activePatient);
        if (allData == null) {
            allData = data;
        } else if (data != null) {
            // TreeSet.addAll keeps an already-present equal element, so the matches are removed
            // first to let the incoming objects take their place.
            allData.removeAll(data);
            allData.addAll(data);
        }
        waveData.put(activePatient, allData);
    }
    
    public synchronized void flushPatientWaveData(Patient patient) {
        waveData.remove(patient);
    }
    
    public List<PatientHistoryEntry> getActiveOBPatientDetails() {
        return this.activePatientDetail;
    }

    public void setActivePatientDetails(List<PatientHistoryEntry> activePatientDetail) {
        this.activePatientDetail = activePatientDetail;
    }
    
    @Override
    protected void adjustDemoTimeAndDelta(final Calendar now) {
        final Patient patient = getActivePatient();
        // Needs an active patient with both strip times. With min 1000000 and max 1600000, a
        // currentTime of 2000000 is at or past the end and becomes 1300000, the midpoint; a time
        // inside the range is kept.
        final long min = patient.getOBFetalStripMinRecordTime().getTime();
        final long max = patient.getOBFetalStripMaxRecordTime().getTime();
        if (this.currentTime < min || this.currentTime >= max) { //if its before the start or at/after the end, pick a good time to work with
            this.currentTime = ((max - min) / 2) + min;
        }
        // Recomputed from the possibly moved time, so getCurrentTime, which resets currentTime to
        // now, returns this time as now plus delta.
        this.bestKnownTimeDelta = currentTime - now.getTimeInMillis();
    }

    public void cleanActivityStack(Activity activity) {
        // Returning to the patient list closes the summary screen and stops PatientHistoryService;
        // returning to the hospital list closes registration and the patient list.
        if (activity instanceof PatientListActivity) {
             finish(PatientSummaryActivity.class);
             PatientHistoryService.stop();
         } else if (activity instanceof HospitalListActivity) {
             finish(RegistrationActivity.class);
             finish(PatientListActivity.class);
         } 
        if (getHandlers() != null) {
            // activity must be an GarvoRiaActivity. Only its handler stays registered, and every
            // other handler is deactivated and dropped.
            ASTHandler keepHandler = (ASTHandler) ((GarvoRiaActivity)activity).getHandler();
            // Removed before the loop so the kept handler is not deactivated, then added back
            // after the set is cleared.
            getHandlers().remove(keepHandler);
            for (ASTHandler handler : getHandlers()) {
                handler.setActive(false);
            }
            getHandlers().clear();
            getHandlers().add(keepHandler);
        }
    }

    protected SecurityContext initSecurityContext() {
        // Runs from the base constructor, before this class's fields are initialized.
        return ProductionSecurityContext.getInstance();
    }
    
    public Site getDemoSite() {
        if (demoSite == null) { 
            SiteListResponse sites = new SiteListResponse();
            SiteListRequest listReq = new SiteListRequest(this, "demo");
            String demoFile = listReq.getDemoFile();
            try {

                String packageStr = this.getPackageName();

                // look up the raw demo resource by name in this package's R class
                Class<?> rClass = Class.forName(packageStr + ".R$raw");
                int resVal = rClass.getField(AndroidResourceUtils.getResourceSafeString(demoFile)).getInt(null);
                DataInputStream json = new DataInputStream(getResources().openRawResource(resVal));
                sites = getObjectMapper().readValue(json, SiteListResponse.class);
            } catch (Exception e) {
            	// A failure is only logged; sites then stays the empty response created above.
            	log.error(e.getMessage(), e);
            }
            demoSite = ((SiteListResponseObject)sites.getResponseObject()).getSites().first();
            // Marking the demo site to save its password means saveLogin keeps the demo password
            // rather than storing null.
            demoSite.setSavePassword(true);
        }
        return demoSite;
    }
    
    @SuppressWarnings("unchecked")
    public synchronized TreeSet<Site> getSiteList() {
        // The cached set and store name go to AndroidResourceUtils, and whatever it returns
        // replaces the cache.
        siteList = (TreeSet<Site>) AndroidResourceUtils.getStoredData(this, siteListStore, siteList, true);
        return siteList;
    }

    public void saveSiteList(TreeSet<Site> siteSet) {
        siteList = siteSet;
        AndroidResourceUtils.saveData(this, siteSet, siteListStore, true);
    }

    public synchronized void saveLogin(Site site, Login login) {
        if (login != null) {
            HashMap<Site, Login> loginMap = getLoginMap();
            if (loginMap == null) {
                loginMap = new HashMap<Site, Login>();
            }
            // Each save reads, updates and rewrites the whole map; the password is kept only for
            // sites with savePassword set, and a null login changes nothing.
            Login saveableLogin = new Login(login.getSiteUserName(), (site.isSavePassword()) ? login.getSitePassword() : null);
            loginMap.put(site, saveableLogin);
            AndroidResourceUtils.saveData(this, loginMap, loginMapStore, true);
        }

    }
    
    @SuppressWarnings("unchecked")
    public synchronized HashMap<Site, Login> getLoginMap() {
        HashMap<Site, Login> loginMap = (HashMap<Site, Login>) AndroidResourceUtils.getStoredData(this, loginMapStore, null, true);
        // Calls getDemoSite, which may load the demo resource on first use; keys are matched by
        // Site equality.
        if (loginMap == null || loginMap.get(getDemoSite()) == null) {
            // without a demo login the stored map is replaced by a new map holding only the demo login
            loginMap = new HashMap<Site, Login>();
            loginMap.put(getDemoSite(), new Login("airstripuser", "airstriptest"));
            AndroidResourceUtils.saveData(this, loginMap, loginMapStore, true);
        }
        return loginMap;
    }
    
    /**
     * Created on first use and then reused. PascalCase JSON names map to camelCase properties, and
     * dates use astDateFormat. Boolean and boolean share one custom deserializer.
     */
    public static ObjectMapper getObjectMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            mapper.setPropertyNamingStrategy(PropertyNamingStrategy.PASCAL_CASE_TO_CAMEL_CASE);
            // This is the same DateFormat instance GarvoRiaDateUtil uses, so dates are read as
            // month/day/year with a 12-hour clock and AM/PM.
            mapper.setDateFormat(GarvoRiaDateUtil.astDateFormat);
            SimpleModule module = new SimpleModule("BooleanDeserializerModule", new Version(1, 0, 0, null, null, null));
            ASTBooleanDeserializer deserializer = new ASTBooleanDeserializer();
            module.addDeserializer(Boolean.class, deserializer);
            module.addDeserializer(boolean.class, deserializer);
            mapper.registerModule(module);
        }
        return mapper;
    }
}
