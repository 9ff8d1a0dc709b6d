/*
 * Reads text from raw resources and assets, and persists Serializable objects in app-private files
 * with optional encryption through Crypto. Raw resources are found by reflection on the package's
 * generated R$raw class. Each read method logs failures and returns null instead of throwing.
 * saveData serializes into memory, optionally encodes, then writes, and getStoredData reverses
 * this, so it must be given the same encrypted flag that was used when saving.
 */
package com.garvoria.ob.util;

import android.app.Application;
import android.content.Context;

import com.garvoria.ob.GarvoRiaOB;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidResourceUtils {
	private static Logger log = LoggerFactory
			.getLogger(AndroidResourceUtils.class);


	@SuppressWarnings("rawtypes")
	public static String openRawResourceFile(Application app, String name) {
		String text = null;
		try {
			String pkg = app.getPackageName();
			// The name is normalised first: "Terms Of Use" becomes field terms_of_use, whose
			// static int value is the resource id.
			Class res = Class.forName(pkg + ".R$raw");
			Field field = res.getField(getResourceSafeString(name));
			int id = field.getInt(null);
			try (DataInputStream stream = new DataInputStream(
					app.getResources()
							.openRawResource(id))) {
				text = IOUtils.toString(stream);
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return text;
	}

	public static String openAsset(Application app, String assetPath) {
		String text = null;
		InputStream stream = null;
		try {
			stream = app.getAssets().open(assetPath);
			
			text = IOUtils.toString(stream);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				}
		}
		return text;
	}
	/**
	 * Lowercases with the root locale, as resource names are, and turns each space into an
	 * underscore. Other characters are kept.
	 */
	public static String getResourceSafeString(String in) {
		return in.toLowerCase(Locale.ROOT).replaceAll(" ", "_");
	}

	public static synchronized Object getStoredData(GarvoRiaOB app,
			String fileName, Object restoredObj, boolean encrypted) {
		ObjectInputStream stream = null;
		// A non-null restoredObj is returned as is, so a caller holding a cached object skips the
		// file read.
		if (restoredObj == null) {
			try {
				byte[] data;
				try (FileInputStream file = app.openFileInput(fileName)) {
					data = toByteArray(file, app, encrypted);
				}
				stream = new ObjectInputStream(new ByteArrayInputStream(data));
				restoredObj = stream.readObject();
			} catch (FileNotFoundException e) {
				log.warn(fileName + " not found. creating a new one.");
			} catch (DecryptionException e) {
				log.error(fileName + " corrupted.  Deleting.");
				app.deleteFile(fileName);
				restoredObj = null;
			} catch (Exception e) {
				log.error("Unable to load "+fileName, e);
			}finally{
				if(stream!=null)
					try {
						stream.close();
					} catch (IOException e) {
						log.error(e.getMessage(),e);
					}
			}
		} 
		return restoredObj;
	}

	private static byte[] toByteArray(InputStream input, GarvoRiaOB app, boolean encrypted) throws IOException, DecryptionException {
		byte[] data = null;
		if(encrypted)
			data = Crypto.decode(app, input);
		else{
			data = new byte[input.available()];
			input.read(data);
		}
		return data;
	}

	private static byte[] toByteArray(ByteArrayOutputStream stream, GarvoRiaOB app, boolean encrypted) {
		return encrypted?Crypto.encode(app, stream):stream.toByteArray();
	}
	
	public static void saveData(GarvoRiaOB garvoriaOB, Serializable obj,
			String fileName, boolean encrypted) {
		FileOutputStream fo = null;
		ObjectOutputStream os = null;
		ByteArrayOutputStream output = null;
		try {
			// MODE_PRIVATE replaces any earlier content of the file, and the file is opened before
			// the object is serialized.
			fo = garvoriaOB.openFileOutput(fileName, Context.MODE_PRIVATE);
			output = new ByteArrayOutputStream();
			os = new ObjectOutputStream(output);
			os.writeObject(obj);
			// Serializing into a byte buffer first lets the whole payload be encoded as one block
			// before it reaches the file.
			byte[] data = toByteArray(output, garvoriaOB, encrypted);
			fo.write(data);
		} catch (IOException e) {
			log.error("Unable to store " + fileName, e);
		} finally {
			close(os);
			close(fo);
			close(output);
		}
	}


	/**
	 * Tolerates null and logs close failures, so in saveData's finally block one failed close does
	 * not stop the others.
	 */
	private static void close(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				log.error(e.getMessage(), e);
			}
		}

	}
}
