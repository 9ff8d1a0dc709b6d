/*
 * Holds the salt, IV and key that Crypto stores under a single entry and loads again for each
 * encode and decode. Both constructors and both IV setters set ivBytes and ivParams together, so
 * either form can be read afterwards.
 */
package com.garvoria.ob.util;

import java.io.Serializable;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serializable holder for the salt, IV and key. The IvParameterSpec is
 * transient; this class relies on the IV byte[] for serialization and
 * reformulates the IV spec as needed.
 */
class CryptoParts implements Serializable {
	private static final long serialVersionUID = 1L;
	private byte[] salt;
	private byte[] ivBytes;
	private transient IvParameterSpec ivParams;
	/**
	 * Serialized with the other fields, but Crypto replaces it after every load.
	 */
	private SecretKeySpec key;

	/**
	 * setIvParams reads the spec's IV, so the spec must not be null.
	 */
	CryptoParts(byte[] salt, IvParameterSpec ivParams, SecretKeySpec key) {
		this.salt = salt;
		setIvParams(ivParams);
		this.key = key;
	}
	
	public CryptoParts(byte[] salt, byte[] ivBytes, SecretKeySpec key) {
		this.salt = salt;
		setIvBytes(ivBytes);
		this.key = key;
	}
	
	public byte[] getSalt() {
		return salt;
	}
	public void setSalt(byte[] salt) {
		this.salt = salt;
	}
	public byte[] getIvBytes() {
		// This only fills ivBytes when the spec exists and the bytes do not; IvParameterSpec.getIV
		// returns a new copy.
		if (ivParams != null && ivBytes == null) {
			ivBytes = ivParams.getIV();
		}
		return ivBytes;
	}
	public void setIvBytes(byte[] ivBytes) {
		this.ivBytes = ivBytes;
		this.ivParams = new IvParameterSpec(ivBytes);
	}
	
	public IvParameterSpec getIvParams() {
		// After deserialization the transient spec is null, so it is rebuilt here from the
		// serialized bytes.
		if( ivParams == null && ivBytes != null ) {
			ivParams = new IvParameterSpec(ivBytes);
		}
		return ivParams;
	}
	public void setIvParams(IvParameterSpec ivParams) {
		this.ivParams = ivParams;
		this.ivBytes = ivParams.getIV();
	}
	
	public SecretKeySpec getKey() {
		return key;
	}
	public void setKey(SecretKeySpec key) {
		this.key = key;
	}

}
