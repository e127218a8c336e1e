/*
 * Byte-array combiners, hex digests, hex conversion and cipher helpers. splitBlocks cuts a string
 * into nine 8-character blocks, mixBlocks folds the first eight into bytes, and deriveKey hashes
 * that into a key. encodeString XORs this key with the hashed secret and the input, then hashes
 * the result. aesEncrypt and aesDecrypt exchange ciphertext as hex text through toHex and fromHex.
 * One shared instance is created lazily by getInstance (unsynchronized) and dropped by
 * clearInstance.
 */
package com.melvivio.nfilter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
	private static CryptoHelper instance;

	public void clearInstance() {
		instance = null;
	}

	public static CryptoHelper getInstance() {
		if (instance == null) {
			instance = new CryptoHelper();
		}
		return instance;
	}

	/**
	 * The result has the longer input's length, but only the common prefix is combined, so the
	 * extra bytes stay 0: 3 and 5 bytes give 5 bytes, the last two zero.
	 */
	public byte[] orBytes(byte[] org, byte[] spr) {
		int i;
		int maxLen = org.length < spr.length ? spr.length : org.length;
		byte[] rst = new byte[maxLen];
		for (i = 0; i < org.length && i < spr.length; i++) {
			rst[i] = (byte) (org[i] | spr[i]);
		}
		return rst;
	}

	/**
	 * Unlike orBytes and andBytes, the result is cut to the shorter input's length, so 3 and 5
	 * bytes give 3 bytes.
	 */
	public byte[] xorBytes(byte[] org, byte[] spr) {
		int i;
		int minLen = org.length > spr.length ? spr.length : org.length;
		byte[] rst = new byte[minLen];
		for (i = 0; i < org.length && i < spr.length; i++) {
			rst[i] = (byte) (org[i] ^ spr[i]);
		}
		return rst;
	}

	/**
	 * Sized and filled like orBytes; with AND the zero tail bytes match what AND with missing
	 * bytes would give.
	 */
	public byte[] andBytes(byte[] org, byte[] spr) {
		int i;
		int maxLen = org.length < spr.length ? spr.length : org.length;
		byte[] rst = new byte[maxLen];
		for (i = 0; i < org.length && i < spr.length; i++) {
			rst[i] = (byte) (org[i] & spr[i]);
		}
		return rst;
	}

	/**
	 * Hashes the string's default-charset bytes with the digest named by the decoded algorithm
	 * string and returns lowercase hex, two characters per digest byte.
	 */
	public String digestHex(String str) {
		StringBuffer sb = null;
		try {
			MessageDigest md = MessageDigest.getInstance(NFilterDecoder.decodeString(""));
			md.update(str.getBytes());
			byte[] byteData = md.digest();
			sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 forces three hex digits, and dropping the first keeps zero padding:
				// byte 0x0A becomes 0x10A, then "10a", then "0a".
				sb.append(Integer.toString((byteData[i] & 0xFF) + 0x100, 16).substring(1));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Same hex digest as the String overload, but over raw bytes, with the algorithm name taken
	 * from NFilterInputLayout.
	 */
	public String digestHex(byte[] data) {
		StringBuffer sb = null;
		try {
			MessageDigest md = MessageDigest.getInstance(NFilterInputLayout.decodeString(""));
			md.update(data);
			byte[] byteData = md.digest();
			sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				sb.append(Integer.toString((byteData[i] & 0xFF) + 0x100, 16).substring(1));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Returns null for null or empty input, otherwise two characters per byte.
	 */
	public String toHex(byte[] buf) {
		if (buf == null || buf.length == 0) {
			return null;
		}
		StringBuffer hexString = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i += 1) {
			String hex = new StringBuilder().insert(0, NFilterInputLayout.decodeString("")).append(Integer.toHexString(buf[i] & 255)).toString();
			// Keeping only the last two characters caps each byte at two hex digits.
			hexString.append(hex.substring(hex.length() - 2));
		}
		return hexString.toString();
	}

	/**
	 * A trailing odd character is ignored ("abc" yields one byte 0xab), and non-hex text makes
	 * parseInt throw NumberFormatException.
	 */
	public byte[] fromHex(String hexString) {
		if (hexString == null || hexString.length() == 0) {
			return null;
		}
		byte[] result = new byte[(hexString.length() / 2)];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hexString.substring(i * 2, (i * 2) + 2), 16);
		}
		return result;
	}

	public String encodeString(String org, String spr) {
		byte[] buf = hashXor(spr);
		// The three XORs shorten the data to the shortest of hashXor(spr), the derived key and
		// org's bytes before the final hex digest.
		return digestHex(xorBytes(xorBytes(buf, deriveKey(spr)), org.getBytes()));
	}

	private byte[] hashXor(String str) {
		return xorBytes(digestHex(str).getBytes(), str.getBytes());
	}

	/**
	 * data needs at least eight entries, because case 6 reads data[7]. Pairs (0,1) and (2,3) are
	 * ANDed, pairs (4,5) and (6,7) are ORed, and later entries are ignored.
	 */
	public byte[] mixBlocks(String[] data) {
		byte[] res = null, block1 = null, block2 = null, block3 = null, block4 = null;
		for (int i = 0; i < data.length; i++) {
			switch (i) {
			case 0:
				block1 = andBytes(data[i].getBytes(), data[i + 1].getBytes());
				break;
			case 2:
				block2 = andBytes(data[i].getBytes(), data[i + 1].getBytes());
				break;
			case 4:
				block3 = orBytes(data[i].getBytes(), data[i + 1].getBytes());
				break;
			case 6:
				block4 = orBytes(data[i].getBytes(), data[i + 1].getBytes());
				break;
			default:
				break;
			}
		}
		// The final xorBytes cuts the result to the shorter of the ANDed and ORed halves.
		res = xorBytes(andBytes(block1, block2), orBytes(block3, block4));
		return res;
	}

	/**
	 * str needs at least 72 characters or substring throws; characters past 72 are dropped, and
	 * mixBlocks does not use the ninth block.
	 */
	public String[] splitBlocks(String str) {
		int i;
		String[] res = new String[9];
		String org = str;
		for (i = 0; i < res.length; i++) {
			res[i] = org.substring(0, 8);
			org = org.substring(8);
		}
		return res;
	}

	private byte[] deriveKey(String str) {
		return digestHex(mixBlocks(splitBlocks(str))).getBytes();
	}
	
	public String aesEncrypt(byte[] secretKey, byte[] payload) throws Exception {
		// build the key from the given bytes
		SecretKeySpec skey = new SecretKeySpec(secretKey, NFilterInputLayout.decodeString(""));

		Cipher cipher = Cipher.getInstance(NFilterDecoder.decodeString(""));
		cipher.init(Cipher.ENCRYPT_MODE, skey);
		byte[] encrypted = cipher.doFinal(payload);

		String enc = toHex(encrypted);
		return enc;
	}

	/**
	 * The payload bytes are read as hex text and decoded with fromHex before deciphering; the
	 * plaintext is built with the default charset.
	 */
	public String aesDecrypt(byte[] secretKey, byte[] payload) throws Exception {

		// build the key from the given bytes
		SecretKeySpec skey = new SecretKeySpec(secretKey, NFilterInputLayout.decodeString(""));

		Cipher cipher = Cipher.getInstance(NFilterDecoder.decodeString(""));
		cipher.init(Cipher.DECRYPT_MODE, skey);
		
		byte[] decrypted = cipher.doFinal(fromHex(new String(payload)));
		return new String(decrypted);
	}

	/**
	 * Returns its argument unchanged.
	 */
	public static String decode(String s) { return s; }
}
