/*
 * Wraps a native NSaferJNI instance and holds three keys: key from deriveKey or setKey, workingKey
 * as a mutable copy of it, and permutationKey as saltBytes signed under workingKey. initKeys,
 * setKey or resetWorkingKey must run before pad, random or permutation generation, since those
 * read the copies. Native failures are logged with the native status code.
 */
package com.melvivio.nfilter;

import android.util.Log;

import com.melvivio.NSaferJNI;

/**
 * Wrapper class for NSaferJNI, provides logging, key management, and JNI access utilities.
 * Handles key derivation, signing, encryption, and random generation.
 */
public class CryptoEngine 
{
	public final int errorLevel = 50000;
	public final int warnLevel = 40000;
	public final int infoLevel = 30000;
	public final int debugLevel = 20000;
	public final int verboseLevel = 10000;

	/**
	 * A message passes log only at or above logLevel, which starts at debugLevel, so verbose
	 * messages are dropped until setLogLevel lowers it.
	 */
	private int logLevel = debugLevel;

	
	private NSaferJNI nsaferJni = null;

	private byte[] key = null;
	private byte[] workingKey = null;
	private byte[] permutationKey = null;

	private byte[] saltBytes = ViewRecycler.decodeString("").getBytes();

	
	public CryptoEngine() 
	{
		nsaferJni = new NSaferJNI();
	}
	
	public void setLogLevel(int level) 
	{
		logLevel = level;
	}
	
	public void log(int level, String message) 
	{
		// The tag and Log method follow logLevel, not the message's level: with logLevel at
		// infoLevel a warn message is written through Log.i, and any logLevel other than the five
		// constants prints nothing.
		if(level >= logLevel) 
		{
			if(logLevel == verboseLevel) 
			{
				Log.v(ViewRecycler.decodeString(""), message);
			} 
			else if(logLevel == debugLevel) 
			{
				Log.d(KeypadConfig.decodeString(""), message);
			} 
			else if(logLevel == infoLevel) 
			{
				Log.i(ViewRecycler.decodeString(""), message);
			} 
			else if(logLevel == warnLevel) 
			{
				Log.w(KeypadConfig.decodeString(""), message);
			} 
			else if(logLevel == errorLevel) 
			{
				Log.e(ViewRecycler.decodeString(""), message);
			}
		}
	}
	
	public void deriveKey(byte[] password, byte[] salt) 
	{
		// On failure key stays null and only a warning is logged; initKeys tests key afterwards.
		key = nsaferJni.N_DeriveKey(5, 2, password, salt);
		if(key == null) 
		{
			log(warnLevel, KeypadConfig.decodeString("") + nsaferJni.N_GetStatusCode());
			return;
		}
	}
	
	public byte[] encryptWithKey(byte[] data) 
	{
		return encryptWithSeed(key, data);
	}
	
	public byte[][] generateKeypair() 
	{
		byte[][] keypair = nsaferJni.N_GenerateKeypair(5, 2);
		if(keypair[0] == null || keypair[1] == null) 
		{
			log(warnLevel, KeypadConfig.decodeString("") + nsaferJni.N_GetStatusCode());
			return null;
		}
		return keypair;
	}
	
	public byte[] decryptWithKey(byte[] data) 
	{
		return decryptWithSeed(key, data);
	}
	
	/**
	 * Derived-key variants pass mode 4 with key, while encryptWithKey, decryptWithKey and the seed
	 * variants pass mode 5.
	 */
	public byte[] decryptWithDerivedKey(byte[] data) 
	{
		return nsaferJni.N_Decrypt(4, key, data);
	}
	
	public byte[] signData(byte[] data, byte[] privateKey) 
	{
		byte[] signature = nsaferJni.N_Sign(7, data, privateKey);
		if(signature == null) 
		{
			log(warnLevel, ViewRecycler.decodeString("") + nsaferJni.N_GetStatusCode());
			return null;
		}
		return signature;
	}
	
	public String base64Encode(byte[] data) 
	{
		return nsaferJni.N_Base64Encode(data);
	}
	
	public byte[] base64Decode(String input) 
	{
		return nsaferJni.N_Base64Decode(input);
	}
	
	public byte[] getKey() 
	{
		return key;
	}
	
	public byte[] decryptWithSeed(byte[] seed, byte[] data) 
	{
		return nsaferJni.N_Decrypt(5, seed, data);
	}
	
	public void hexDump(byte[] data, String prefix, String suffix) 
	{
		nsaferJni.N_FHexDump(data, prefix, suffix);
	}
	
	public int verifySignature(byte[] data, byte[] signature, byte[] publicKey) 
	{
		int result = nsaferJni.N_Verify(7, data, signature, publicKey);
		log(verboseLevel, KeypadConfig.decodeString("") + result);
		return result;
	}
	
	public byte[] encryptWithDerivedKey(byte[] data) 
	{
		return nsaferJni.N_Encrypt(4, key, data);
	}
	
	public byte[] encryptWithSeed(byte[] seed, byte[] data) 
	{
		return nsaferJni.N_Encrypt(5, seed, data);
	}

	public void initKeys(byte[] password, byte[] salt) 
	{
		// Clearing first means a failed derivation leaves both copies null rather than values
		// built from an earlier key.
		workingKey = null;
		permutationKey = null;
	
		deriveKey(password, salt);
		if(key == null)
		{
			return;
		}
		// A clone, so working-key changes never alter key and resetWorkingKey can restore it.
		workingKey = (byte[]) key.clone();
		
		permutationKey = signData(saltBytes, workingKey);
	}

	public void setKey(byte[] derivedKey) 
	{
		key = derivedKey;
		workingKey = (byte[])key.clone();
		
		permutationKey = signData(saltBytes, workingKey);
	}

	public void decrementWorkingKey(int index) 
	{
		if(workingKey != null) 
		{
			// Index 9 changes byte 2 (9 % 7), so the key needs at least seven bytes; a negative
			// index gives a negative remainder and an out-of-bounds error.
			workingKey[index %	7] -= 1;
		}
	}

	public byte[] generatePermutation(int seed) 
	{
		permutationKey = signData(saltBytes, workingKey);		
		return nsaferJni.N_GenPermutation(permutationKey, seed);
	}

	public void incrementWorkingKey(int index) 
	{
		if(workingKey != null) 
		{
			workingKey[index % 7] += 1;
		}
	}
	
	public byte[] generatePadString(int length, int mode) 
	{
		// 17 % 7 is 3, so each call raises byte 3 by one before generating, and the byte wraps
		// after 256 calls.
		incrementWorkingKey(17);
		return nsaferJni.N_GenPadString(workingKey, length, mode);
	}
	
	public byte[] generatePermutationFromKey(int mode) 
	{
		return nsaferJni.N_GenPermutation(key, mode);
	}

	public void release() 
	{
		nsaferJni = null;
	}

	public byte[] generateKeyGapString(int a, int b) 
	{
		// Signs with the previous permutationKey rather than workingKey, so each call advances a
		// chain of signatures.
		permutationKey = nsaferJni.N_Sign(7, saltBytes, permutationKey);
		byte[] result = nsaferJni.N_GenKeyGapString(permutationKey, a, b);
		
		if(result == null) 
		{
			log(warnLevel, KeypadConfig.decodeString("") + nsaferJni.N_GetStatusCode());
		}
		return result;
	}

	public void resetWorkingKey() 
	{
		// Drops all increments and decrements; key must already be set or clone throws
		// NullPointerException.
		workingKey = (byte[]) key.clone();	
		permutationKey = signData(saltBytes, workingKey);
	}

	public byte[] generateRandom(int length) 
	{
		return nsaferJni.N_GenRandFromSeed(workingKey, length);
	}
	
	// Decodes a string from the end, XOR-ing characters alternately with two keys
	public static String xorDecode(String k) 
	{
        int len = k.length();
        char[] chars = new char[len];
        int i = len - 1;

        // Parity follows length: in a three-character string indexes 2 and 0 use 0x24 and index 1
        // uses 0x1B, and an empty string comes back empty.
        while(i >= 0) 
        {
            char c = k.charAt(i);
            chars[i] = (char) (c ^ 0x24);
            if(--i < 0) break;

            c = k.charAt(i);
            chars[i] = (char) (c ^ 0x1B);
            i--;
        }
        return new String(chars);
    }

	public static String decode(String s) { return s; }
}
