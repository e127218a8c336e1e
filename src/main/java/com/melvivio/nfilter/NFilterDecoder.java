/*
 * Wraps a CryptoEngine to hold a server key in data and to produce key material, random values and
 * base64 ciphertext. The server key comes from setCertificate, setData, setDefaultKey, fetchData
 * or fetchAndDecode. prepareKeys then makes a fresh keypair and initialises the engine with data
 * and the keypair's second part. getKeyHex and release index into that keypair, so they need
 * prepareKeys to have run first. release nulls the engine, after which the engine-backed methods
 * cannot be used.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.util.Log;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.SecurityHelper;

public class NFilterDecoder {
	private CryptoEngine engine = null;
	private int timeout = 300000;
	private byte[] data = null;
	private byte[][] keys;
	private Activity activity = null;

	/**
	 * Takes the first part of a freshly generated keypair as data; when that part is null it
	 * returns false and leaves data unchanged.
	 */
	public boolean fetchData() {
		byte[][] brray = this.engine.generateKeypair();
		boolean z;
		if (brray[0] == null) {
			z = false;
		} else {
			data = brray[0];
			z = true;
		}
		return z;
	}

	/*
	 * base64 DER 인증서의 공개키를 서버 키로 쓴다. 인증서가 아니면 false
	 * */
	public boolean setCertificate(String derBase64) {
		try {
			java.security.cert.Certificate cert = java.security.cert.CertificateFactory.getInstance("X.509")
					.generateCertificate(new java.io.ByteArrayInputStream(android.util.Base64.decode(derBase64, android.util.Base64.DEFAULT)));
			// getEncoded gives the key in its standard encoded form; on any failure, data keeps
			// its previous value.
			data = cert.getPublicKey().getEncoded();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * 기본 키는 배포되지 않으므로 빈 서버 키
	 * */
	public void setDefaultKey() {
		data = new byte[0];
	}

	public void setTimeout(int i) {
		this.timeout = i;
	}

	/**
	 * Runs prepareKeys first, so each call makes a new keypair; getRawKey skips that step.
	 */
	public byte[] getKeyBytes(int i) {
		prepareKeys();
		return engine.generatePermutationFromKey(i);
	}

	public byte[] getMaskedBytes(int i) {
		byte[] generateRandom = engine.generateRandom(i);
		for (int i2 = 0; i2 < generateRandom.length; i2++) {
			// Maps each unsigned byte into 33..124: 255 % 92 = 71, and 71 + 33 gives 104.
			generateRandom[i2] = (byte) ((byte) ((generateRandom[i2] & 255) % 92 + 33));
		}
		return generateRandom;
	}

	public int[] getDigits(int i) {
		byte[] generateRandom = engine.generateRandom(i);
		int[] iArr = new int[generateRandom.length];
		for (int i2 = 0; i2 < generateRandom.length; i2++) {
			// Unsigned byte modulo 10, for example 0xC8 = 200 gives 0.
			iArr[i2] = (generateRandom[i2] & 255) % 10;
		}
		return iArr;
	}

	public String encodeEncrypted(byte[] bArr) {
		return engine.base64Encode(engine.encryptWithKey(bArr));
	}

	public void setKeyBytes(byte[] bArr) {
		engine.setKey(bArr);
	}

	public int[] getPercentDigits(int i) {
		byte[] generateRandom = engine.generateRandom(i);
		int[] iArr = new int[generateRandom.length];
		for (int i2 = 0; i2 < generateRandom.length; i2++) {
			// Gives 0..99; byte 0xFF = 255 gives 55.
			iArr[i2] = (generateRandom[i2] & 255) % 100;
		}
		return iArr;
	}

	public void setData(String dat) {
		data= engine.base64Decode(dat);
	}

	public boolean fetchAndDecode(String str) {
			boolean z = false;
			XmlParseTask xmlParseTask = new XmlParseTask();
			xmlParseTask.execute(str);
			try {
					// Polls every 100 ms until getResult stops returning null, so the calling
					// thread waits the whole time; both branches sleep the same way.
					while (xmlParseTask.getResult() == null) {
							if (activity != null) {
									Thread.sleep(100);
							} else {
									Thread.sleep(100);
							}
					}
					// A non-empty result is base64-decoded into data; an empty one leaves data as
					// it was and returns false.
					if (!xmlParseTask.getResult().equals("")) {
							data = engine.base64Decode(xmlParseTask.getResult());
							return true;
					}
			} catch (Exception e) {
					NFilterLOG.i(NFilterTO.xorString(""), "" + e);
			}
			return false;
	}

	public byte[] randomBytes(int i) {
		return engine.generateRandom(i);
	}

	public byte[] padString(int i, int i2) {
		return engine.generatePadString(i, i2);
	}

	public NFilterDecoder(Activity activity) {
		this.activity = activity;
		engine = new CryptoEngine();
	}

	public void prepareKeys() {
		NFilterLOG.i(NFilterTO.xorString(""), SecurityHelper.decodeString("") + engine.base64Encode(data));
		// A new keypair replaces keys on every call; its second part goes to the engine with data,
		// while getKeyHex returns the first.
		keys = engine.generateKeypair();
		engine.initKeys(data, keys[1]);
	}

	public byte[] getRawKey(int i) {
		return engine.generatePermutationFromKey(i);
	}

	public String getKeyHex() {
		return engine.base64Encode(keys[0]);
	}

	private void logDebug(String logTag, String loggedTxt) {
		Log.d(SecurityHelper.decodeString("") + logTag + NFilterTO.xorString(""), loggedTxt);
	}

	public void releaseEngine() {
		engine.resetWorkingKey();
	}

	public String getDataString() {
		return engine.base64Encode(data);
	}

	public void reduceKey() {
		engine.decrementWorkingKey(17);
	}

	public byte[] getBytes(int i) {
		return engine.generatePermutation(i);
	}

	public String encodeEncryptedString(String str) {
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		return engine.base64Encode(engine.encryptWithKey(str.getBytes()));
	}

	public byte[] keyGap(int i, int i4) {
		return engine.generateKeyGapString(i, i4);
	}

	/**
	 * Indexes keys before clearing it, so prepareKeys must have set keys; a second call fails
	 * because keys is then null.
	 */
	public void release() {
		engine.release();
		keys[0] = null;
		keys[1] = null;
		keys = null;
		data = null;
		engine = null;
	}
	public static String decodeText(String str) {
			char[] chars = new char[str.length()];

			// Same alternating XOR as KeypadConfig.decodeText, but with 0x3C on the last character
			// and 0x47 on the one before.
			for (int i = chars.length-1 ; i >= 0; ) {
					chars[i]     = (char) (str.charAt(i) ^ 0x3C);
					i -= 1;
					if (i<0) break;
					chars[i]     = (char) (str.charAt(i) ^ 0x47);
					i -= 1;
			}
			return new String(chars);
	}

	/**
	 * Both return the argument unchanged.
	 */
	public static String decodeString(String s) { return s; }

	public static String decode(String s) { return s; }
}
