/*
 * Stores and reads typed key/value data in private SharedPreferences files, where the key argument
 * names the file and each map entry becomes one preference. Callers fill a Data map and pass it to
 * set, which writes each supported entry through one editor and commits once. get reads one entry
 * back from the same named file, and clear wipes the default preferences plus each named file.
 */
package com.quarenex.wallet.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class SPref {
	public static class Data {
		public Map<String, Object> values;
		public Data() {
			values = new HashMap<String, Object>();
		}
		public void add(String key, Object value) {
			values.put(key, value);
		}
		public void add(Map map) {
			values.putAll(map);
		}
		public Map<String, Object> get() {
			return values;
		}
	}

	public static void set(Context context, String key, Data data) {
		Map<String, Object> values = data.get();
		// An empty Data returns before the file is opened, so nothing is committed.
		if(values.size() == 0)
			return;

		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE)
				.edit();
		// Entries whose type matches none of the branches below are skipped without notice.
		for (String value : values.keySet()) {
			Object object = values.get(value);

			if (object instanceof String) {
				editor.putString(value, (String)object);
			} else if (object instanceof Integer) {
				editor.putInt(value, (Integer)object);
			} else if (object instanceof Boolean) {
				editor.putBoolean(value, (Boolean)object);
			} else if (object instanceof Float) {
				editor.putFloat(value, (Float)object);
			} else if (object instanceof Long) {
				editor.putLong(value, (Long)object);
			} else if (object instanceof Double) {
				// Doubles are narrowed to float, so get later returns a Float for them, not a
				// Double.
				editor.putFloat(value, ((Double) object).floatValue());
			} else if (object == null) {
				// A null value deletes the stored preference instead of writing anything.
				editor.remove(value);
			} else if (object instanceof Set) {
				editor.putStringSet(value, (Set<String>) object);
			} else if (object instanceof List) {
				try {
					JSONArray result = new JSONArray((List) object);
					editor.putString(value, result.toString());
					editor.putString(value, result.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// commit writes synchronously on the calling thread; its success flag is not checked here.
		editor.commit();
	}

	public static Object get(Context context, String key, String value) {
		SharedPreferences prefs =
				context.getSharedPreferences(
						key, Context.MODE_PRIVATE);
		// The entry is looked up in a map of the whole file, so an absent entry gives null and a
		// stored list comes back as its JSON string.
		Map<?, ?> all = prefs.getAll();
		Object result = all.get(value);
		return result;
	}

	public static void clear(Context context, String[] keyArray) {
		SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor defEdit = def.edit();
		// The default preferences are cleared even when keyArray is empty; a null keyArray throws
		// NullPointerException only after this step.
		defEdit.clear().commit();

		for (String key : keyArray) {
			context.getSharedPreferences(key,
					Context.MODE_PRIVATE).edit().clear().commit();
		}
	}

	public static String decodeString(String s){
		String  backup = "";

		// Example for a three-character string: indices 0 and 2 use the first constant and index 1
		// the second; running the method twice gives back the input, since XOR undoes itself.
		for(int i  = 0; i < s.length(); i++){
			char c = (char)(s.charAt(i));
			// the key alternates counted from the last character
			if ( (s.length() - 1 - i) % 2 == 0 ) {
				c = (char)(c ^ 0x4f);
			}
			else {
				c = (char)(c ^ 0x3d);
			}

			backup += c;
		}

		return backup;

	}

	public static String decode(String s) { return s; }
}
