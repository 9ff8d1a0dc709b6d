/*
 * Gives development shortcuts for test logins and site selection. Credentials come from a
 * tab-separated file on external storage and are parsed once into a static map keyed by site.
 * Registration fields get fixed values. Two helpers take a Site from a list adapter, store it and
 * the list's scroll state on the application, and return an Intent for LoginActivity without
 * starting it.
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

/** Development shortcuts: test logins, registration info and site selection */
public class DevHelper {
	/**
	 * Stays null until the first getLogin call and is never reloaded, so edits to the file later
	 * in the process are not seen.
	 */
	private static HashMap<String, Login> logins = null;

	public static Login getLogin(String siteName) {
		if (logins == null)
			populateLogins();
		return logins.get(siteName);
	}

	/**
	 * A null argument gets a fresh ContactInfo; otherwise the given object is changed in place and
	 * returned.
	 */
	public static ContactInfo fillOutRegInfo(ContactInfo contactInfo) {
		if (contactInfo == null) 
			contactInfo = new ContactInfo();
		contactInfo.setEmail("demouser01");
		contactInfo.setFirst("ast");
		contactInfo.setLast("support");
		return contactInfo;
	}


	public static Intent loopHospitalList(final GarvoRiaApplication garvoriaOB, final ListView listView, final ListAdapter listAdapter, int lastSelectedSiteIndex) {
		Intent newIntent = null;
		// Returns null unless test mode is on, the index is below the adapter count and the item
		// there is a Site.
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


	public static Intent getIntentForSite(final GarvoRiaApplication garvoriaOB,
			final ListView listView, final ListAdapter listAdapter, String startsWithName) {
		Intent newIntent = null;
		// Scanning starts at index 1 and stops at the first Site whose name starts with the
		// prefix. With prefix "Ab", items "Xy", "Abc", "Abd" yield "Abc". No match gives null.
		for (int i = 1; i < listAdapter.getCount(); i++) {
			Object obj = listAdapter.getItem(i);
			if (obj instanceof Site) {
				Site site = (Site) obj;
				if(site.getSiteName().startsWith(startsWithName)){//match
					garvoriaOB.setActiveSite(site);
					garvoriaOB.saveScrollState(HospitalListActivity.class, listView);
					newIntent = new Intent();
					newIntent.setClass(listView.getContext(), LoginActivity.class);
					break;
				}				
			}
		}
		return newIntent;
	}
	
	private static void populateLogins() {
		// The map is created before the file opens, so a missing or unreadable file leaves it
		// empty or partly filled, and lookups then return null.
		logins = new HashMap<String, Login>();
		File sdCard = Environment.getExternalStorageDirectory();
		File file = new File(sdCard, "autotestdata.txt");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = "";
			String[] data;
			while ((line = reader.readLine()) != null) {
				// Tab-separated rows: column 0 is the site key, column 1 the user name, column 3
				// the password. A blank line or a row with fewer than four columns is skipped.
				data = line.split("\t");
				if (data.length < 4) {
					continue;
				}

				Login login = new Login();
				login.setSiteUserName(data[1].trim());
				login.setSitePassword(data[3].trim());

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
