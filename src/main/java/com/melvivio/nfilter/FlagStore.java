/*
 * Stores one boolean as the text true or false in an app-private file through the Context given at
 * construction, and parses a boolean from a private file. It also holds a static alternating XOR
 * character decoder and a decode method that passes its input through.
 */
package com.melvivio.nfilter;

import android.content.Context;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FlagStore {

	private Context context = null;

	/**
	 * MODE_PRIVATE replaces any earlier content; every exception, including one from a null
	 * context, is only logged, so callers never learn that a write failed.
	 */
	public void writeFlag(boolean flag) {
		final byte[] inputBytes = (flag + "").getBytes();

		try {

			FileOutputStream fou = context.openFileOutput(KeypadConfig.decodeText(""), Context.MODE_PRIVATE);
			fou.write(inputBytes);
			fou.close();

		} catch (Exception e) {

			NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeText("") + e);
		}
	}

	/**
	 * Unlike writeFlag, failures reach the caller, for example FileNotFoundException when the file
	 * does not exist yet; parseBoolean yields true only for the text true in any letter case, and
	 * false otherwise.
	 */
	public boolean readFlag() throws Exception {
		boolean retVal = false;
			FileInputStream fin = context.openFileInput(NFilterTO.xorString(""));
			// The buffer is sized once from available(); a zero size skips the read loop, and an
			// empty string parses as false.
			byte[] inputBytes = new byte[fin.available()];

			while (inputBytes.length > 0 && fin.read(inputBytes) != -1)
				;

			fin.close();

			if (inputBytes == null)
				throw new Exception();

			retVal = Boolean.parseBoolean(new String(inputBytes));

		return retVal;
	}


    public FlagStore(Context context) {
        this.context = context;
    }

    // XOR-decodes from the end, alternating between two key values
    public static String decodeString(String in) {
        int count = in.length();
        char[] value = new char[count];
        // Key choice depends on position counted from the end: for three characters, indices 2 and
        // 0 use 0x3f and index 1 uses 0x2a; for two characters, index 1 uses 0x3f and index 0 uses
        // 0x2a. Because XOR undoes itself, applying the method twice restores the input.
        int i = in.length() - 1;
        while (i >= 0) {
            int j;
            char c = in.charAt(i);
            j = i - 1;
            value[i] = (char) (c ^ 0x3f);
            if (j < 0)
                break;
            value[j] = (char) (in.charAt(j) ^ 0x2a);
            i = j - 1;
        }
        return new String(value);
    }

	/**
	 * Returns its argument unchanged.
	 */
	public static String decode(String s) { return s; }
}
