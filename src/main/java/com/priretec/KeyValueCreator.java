/*
 * A Parcelable creator that rebuilds a KeyValue from two strings read in order.
 */
package com.priretec;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarenex.wallet.common.KeyValue;

/**
 * KeyValue Parcelable CREATOR
 */
public final class KeyValueCreator implements Parcelable.Creator<KeyValue> {

  @Override
  public KeyValue createFromParcel(Parcel source) {
    // Arguments are evaluated left to right, so the first string read becomes the first argument.
    // Writing must use the same order.
    return new KeyValue(source.readString(), source.readString());
  }

  @Override
  public KeyValue[] newArray(int size) {
    return new KeyValue[size];
  }
}
