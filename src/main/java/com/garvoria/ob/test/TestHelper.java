/*
 * Supports automated testing. Credentials are read from a three-column tab-separated file on
 * external storage into a static map the first time a login is requested. Registration fields are
 * filled with fixed values. The adapter item at a given index becomes the application's active
 * site, and the helper returns an Intent for LoginActivity that it does not start.
 */
package com.garvoria.ob.test;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvoria.ob.GarvoRiaApplication;
import com.garvoria.ob.activity.HospitalListActivity;
import com.garvoria.ob.activity.LoginActivity;
import com.garvoria.ob.model.ContactInfo;
import com.garvoria.ob.model.Login;
import com.garvoria.ob.model.Site;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Helps with Auto Testing */
public class TestHelper {

	/**
	 * Filled lazily by the first getLogin call and never reloaded; a missing or unreadable file
	 * leaves it empty, so lookups return null.
	 */
	private static HashMap<String, Login> logins = null;
	private static Logger log = LoggerFactory.getLogger(TestHelper.class);
	public static Login getLogin(String siteName) {
		if (logins == null)
			populateLogins();
		// The warning is logged on every call, even when no login exists for the site.
		log.warn("Running login test on {} ",siteName);
		return logins.get(siteName);
	}

	public static ContactInfo fillOutRegInfo(ContactInfo contactInfo) {
		if (contactInfo == null) 
			contactInfo = new ContactInfo();
		contactInfo.setEmail("demouser01");
		contactInfo.setFirst("ast");
		contactInfo.setLast("support");
		return contactInfo;
	}


	/**
	 * Returns null unless test mode is on, the index is below the adapter count and that item is a
	 * Site. The active site and scroll state are saved before the Intent is built.
	 */
	public static Intent loopHospitalList(final GarvoRiaApplication garvoriaOB, final ListView listView, final ListAdapter listAdapter, int lastSelectedSiteIndex) {
		Intent newIntent = null;
		if (garvoriaOB.testMode() && lastSelectedSiteIndex < listAdapter.getCount()) {
			Object obj = listAdapter.getItem(lastSelectedSiteIndex);
			if (obj instanceof Site) {
				Site site = (Site) obj;
				garvoriaOB.setActiveSite(site);
				garvoriaOB.saveScrollState(HospitalListActivity.class, listView);
				newIntent = new Intent();
				newIntent.setClass(listView.getContext(), LoginActivity.class);
			}
		}
		return newIntent;
	}

	
	private static void populateLogins() {
		logins = new HashMap<String, Login>();
		File sdCard = Environment.getExternalStorageDirectory();
		File file = new File(sdCard, "autotestdata.txt");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = "";
			String[] data;
			while ((line = reader.readLine()) != null) {
				// Tab-separated rows: column 0 site key, column 1 user name, column 2 password.
				// A blank line or a row with fewer than three columns is skipped.
				data = line.split("\t");
				if (data.length < 3) {
					continue;
				}

				Login login = new Login();
				login.setSiteUserName(data[1].trim());
				login.setSitePassword(data[2].trim());

				// Keys and values are trimmed, so spaces around a tab do not break lookups; a
				// repeated site key keeps the last row.
				logins.put(data[0].trim(), login);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
				}
		}
	}
	
}
