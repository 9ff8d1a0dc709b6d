/*
 * Copies an object's bean properties to and from SharedPreferences, using each field name as the
 * key: save writes them as strings, clear removes them, and retrieve sets back the ones present.
 * It also reads the registration code, moving an int-stored code to a string, and checks whether
 * the app is in demo mode.
 */
package com.garvoria.ob.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.R;
import com.garvoria.ob.model.ASTSettings;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class SettingsManager {
	private SettingsManager(Application context) {
	}

	public static void save(SharedPreferences prefs, Object obj) throws SettingsException {
		// The drop in free heap while the editor is filled gives a rough estimate, in bytes, of
		// the data to write.
		long freeMem = Runtime.getRuntime().freeMemory();
		SharedPreferences.Editor editor = prefs.edit();

		List<Field> properties = BeanUtils.getBeanProperties(obj, true);
		for (Field field : properties) {
			editor.putString(field.getName(), BeanUtils.getValue(obj, field));
		}
		long editorSize = freeMem - Runtime.getRuntime().freeMemory();
		// commit writes synchronously and returns false if the write fails.
		boolean saved = editor.commit();

		if (!saved) {
			StatFs stat = new StatFs(Environment.getDataDirectory()
					.getAbsolutePath());
			// In bytes, as the estimate is.
			long avail = stat.getAvailableBytes();

			// Example: an estimate of 4096 bytes with 1024 bytes free throws OutOfMemoryError;
			// with 8192 bytes free, SettingsException is thrown instead.
			if (avail < editorSize) {
				throw new OutOfMemoryError("There is not enough space in "
						+ "internal memory to save preferences");

			} else {
				throw new SettingsException("Unable to save preferences");

			}
		}
	}

	public static void clear(SharedPreferences prefs, Object obj) {
		SharedPreferences.Editor editor = prefs.edit();

		List<Field> properties = BeanUtils.getBeanProperties(obj, true);
		for (Field field : properties) {
			editor.remove(field.getName());
		}
		// The commit result is ignored here, unlike in save.
		editor.commit();
	}

	public static void retrieve(SharedPreferences prefs, Object obj) {
		List<Field> properties = BeanUtils.getBeanProperties(obj, true);
		Map<String, ?> propertyMap = prefs.getAll();
		for (Field field : properties) {
			// If the value doesn't exist in prefs, skip it
			Object val = propertyMap.get(field.getName());
			if (val != null) {
				// Values come back in the type they were stored as, which is String for anything
				// written by save.
				BeanUtils.setValue(obj, field.getName(), val);
			}
		}
	}
	
	public static String getRegistrationCode(GarvoRiaOB app) throws RegistrationException {
		Object val = app.getSettings().getAll().get(ASTSettings.REGISTRATION_CODE);
		// A missing key gives null, which goes to the else branch.
		if( val instanceof String ) {
			return (String) val;
		} else {
			// Migrate an int-stored registration code to a string
			SharedPreferences settings = app.getSettings();
			SharedPreferences.Editor editor = settings.edit();
			try {
				// A missing key gives -1, so "-1" is saved and returned. Any type other than int
				// makes getInt throw ClassCastException. Example: a stored int 4821 becomes
				// "4821", and later calls take the String branch.
				int oldRegCode = settings.getInt(ASTSettings.REGISTRATION_CODE, -1);
				String newRegCode = Integer.toString(oldRegCode);
				editor.remove(ASTSettings.REGISTRATION_CODE);
				editor.putString(ASTSettings.REGISTRATION_CODE,newRegCode);
				editor.commit();
				return newRegCode;
			} catch( ClassCastException ce ) {
				throw new RegistrationException();
			}
		}
	}

	public static boolean isDemo(GarvoRiaOB app) {
		SharedPreferences settings = app.getSettings();
		// True only when the stored status equals DEMO; if no status is stored, the localized
		// unregistered text is compared instead.
		return settings.getString(ASTSettings.REGISTRATION_STATUS,app.getResources().getString(R.string.unregistered)).equals(ASTSettings.DEMO);
	}
}
