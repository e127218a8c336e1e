/*
 * Encrypts and decrypts UTF-8 strings as Base64 text, with either a built-in default key or a key
 * string from the caller. Each call builds its own Cipher, so instances share no cipher state.
 */
package com.quarenex.wallet.common.secretly;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding, 키 = SHA-256(키 문자열)의 앞 16바이트, IV 0, Base64 문자열.
 * 같은 평문은 같은 암호문이 되므로 저장된 암호문끼리 비교할 수 있다.
 */
public class AES {
	// PushPreference와 같은 키
	private static final String DEFAULT_KEY = "";

	public AES() {
	}

	public String AES_Encrypt(String plain) throws Exception {
		return AES_Encrypt(DEFAULT_KEY, plain);
	}

	public String AES_Decrypt(String enc) throws Exception {
		return AES_Decrypt(DEFAULT_KEY, enc);
	}

	public String AES_Encrypt(String key, String plain) throws Exception {
		// A null plain text throws a NullPointerException here, and every exception goes to the
		// caller.
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public String AES_Decrypt(String key, String enc) throws Exception {
		// A wrong key or altered text usually fails in doFinal on the padding check, and that
		// exception reaches the caller.
		byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(enc, Base64.NO_WRAP));
		return new String(out, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(new byte[16]));
		return cipher;
	}
}
