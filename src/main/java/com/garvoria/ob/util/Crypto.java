/*
 * Encrypts and decrypts byte data with AES in CBC mode, using a key derived by PBKDF2 from the
 * device id and registration code. encode and decode both go through getCryptoParts, which loads
 * the salt and IV saved under CRYPT_STORE, or creates and saves them on first use, then derives
 * the key again on each call. An encryption or key-derivation failure ends the process, while a
 * decryption failure is thrown to the caller as DecryptionException.
 */
package com.garvoria.ob.util;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.model.about.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Crypto {
	private static final String ALGORITHM = "AES";
	/** Chained blocks with the stored IV, so equal blocks of data do not give equal ciphertext. */
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/**
	 * Name of the stored entry that holds the shared salt and IV, so data encrypted earlier is
	 * decrypted with the same values.
	 */
	private static final String CRYPT_STORE = "garvoria";
	private static final Logger log = LoggerFactory.getLogger(Crypto.class);
	
	private Crypto() { }

	public static byte[] encode(GarvoRiaOB app, ByteArrayOutputStream stream) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			CryptoParts cryptoParts = getCryptoParts(app, cipher);
			cipher.init(Cipher.ENCRYPT_MODE, cryptoParts.getKey(), cryptoParts.getIvParams());
			// Encrypts the stream's whole buffer in one doFinal call.
			return cipher.doFinal(stream.toByteArray());
		} catch (Exception e) {
			// Any encryption failure terminates the process
			log.error("Encryption Failure. Can not Proceed", e);
			// Runtime.exit does not return normally, so callers never receive the null below.
			Runtime.getRuntime().exit(1);
			return null;
		}
	}
	
	public static byte[] decode(GarvoRiaOB app, InputStream inputStream) throws DecryptionException {
		try {
			byte[] bytesIn = new byte[inputStream.available()];
			// Takes as many bytes as available() reported, in a single read call.
			inputStream.read(bytesIn);
			ByteBuffer input = ByteBuffer.wrap(bytesIn);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			CryptoParts cryptoParts = getCryptoParts(app, cipher);
			cipher.init(Cipher.DECRYPT_MODE, cryptoParts.getKey(), cryptoParts.getIvParams());
			// getOutputSize gives an upper bound, so only the bytes doFinal wrote are returned.
			ByteBuffer output = ByteBuffer.allocate(cipher.getOutputSize(input.capacity()));
			// Example: 20 plaintext bytes are padded to 32 when encrypted; decrypting those 32
			// writes 20 bytes, and length is 20.
			int length = cipher.doFinal(input, output);
			return Arrays.copyOf(output.array(), length);
		} catch (Exception e) {
			log.error("Encryption Failure. Can not Proceed", e);
			// A different key, from a changed device id or registration code, usually fails on
			// padding and ends up here too.
			throw new DecryptionException("Decryption Failed", e);
		}
		
	}
	
	private static SecretKeySpec getKey(GarvoRiaOB app, byte[] salt) throws RegistrationException {
		char[] password = getSeedFromDevice(app);
		try {
			// 1000 iterations and 256 output bits, so the result is used directly as an AES-256
			// key.
			KeySpec keySpec = new PBEKeySpec(password, salt, 1000, 256);
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("PBKDF2WithHmacSHA1");
			byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
			return new SecretKeySpec(keyBytes, ALGORITHM);
		} catch (Exception e) {
			// Any key derivation failure terminates the process
			log.error("Encryption Failure. Can not Proceed", e);
			Runtime.getRuntime().exit(1);
			return null;
		}
	}

	// Interleaves the device id with the (repeated) registration code
	private static char[] getSeedFromDevice(GarvoRiaOB app) throws RegistrationException {
		DeviceInfo deviceInfo = DeviceInfo.instance(app);
		String id = deviceInfo.getDeviceId();
		String regCode = SettingsManager.getRegistrationCode(app);
		// Example: id "abc" and code "12" give a1b2c1, because k wraps the code index back to 0 at
		// i=2. An empty code with a non-empty id makes i%0 throw ArithmeticException.
		char[] seed = new char[id.length()*2];
		
		for( int i=0;i<id.length();i++ ) {
			int j = i * 2;
			seed[j] = id.charAt(i);
			int k = i%regCode.length();
			seed[j+1] = regCode.charAt(k);
		}
		return seed;
	}

	private static CryptoParts getCryptoParts(GarvoRiaOB app, Cipher cipher) throws RegistrationException {
		CryptoParts parts = (CryptoParts) AndroidResourceUtils.getStoredData(app, CRYPT_STORE, null, false);
		if( parts == null ) {
			byte[] salt = createSalt();
			parts = new CryptoParts(salt, createIVParams(cipher), null);
			// The parts are saved while their key is still null; only the salt and IV matter on
			// later loads.
			AndroidResourceUtils.saveData(app, parts, CRYPT_STORE, false);
		}
		// The key is never taken from storage; it is derived here from the current seed and the
		// stored salt.
		parts.setKey(getKey(app, parts.getSalt()));
		return parts;
	}
	
	private static IvParameterSpec createIVParams(Cipher cipher) {
		// One IV block long, which is 16 bytes for AES.
		byte[] iv = new byte[cipher.getBlockSize()];
		SecureRandom sr = new SecureRandom();
		sr.nextBytes(iv);
		return new IvParameterSpec(iv);
	}
	
	private static byte[] createSalt() {
		byte[] salt = new byte[8];
		SecureRandom sr = new SecureRandom();
		sr.nextBytes(salt); 
		return salt;
	}

}
