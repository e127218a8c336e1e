/*
 * Holds a String key/value pair that works as a Map.Entry and can be sent through a Parcel.
 * writeToParcel writes the key and then the value, so KeyValueCreator must read them back in that
 * order.
 */
package com.quarenex.wallet.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.priretec.KeyValueCreator;

import java.util.Map;

public class KeyValue implements Map.Entry<String, String> , Parcelable {
	private String value;
	private String key;
	public KeyValue(String key,String value) {
		this.key = key;
		this.value = value;				
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getValue() {
		return value;
	}

	public int hashCode() {
		// Hashes by key only, so a null key throws here.
		return key.hashCode();
	}

	/**
	 * Parcelable 에서 필요함. 지우지 마시오.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable 에서 필요함. 지우지 마시오.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.key);
		dest.writeString(this.value);
	}

	/**
	 * Parcelable 에서 필요함. 지우지 마시오.
	 */
	public static final Parcelable.Creator<KeyValue> CREATOR = new KeyValueCreator();

	@Override
	public String setValue(String object) {
		// Returns the new value, not the previous one.
		this.value = object;
		return object;
	}
}
