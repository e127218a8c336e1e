/*
 * Hashtable-backed store of string pairs, with single-key removal through pop and bulk handoff
 * through drainAll.
 */
package com.melvivio.nfilter;

import java.util.Enumeration;
import java.util.Hashtable;

public class StringPairStore {
    private Hashtable<String, String> store = new Hashtable<>();

    public String pop(String key) {
        // A missing key makes get return null, so toString throws NullPointerException; pop only
        // keys that exist.
        String value = store.get(key).toString();
        store.remove(key);

        if (store.isEmpty()) {
            store.clear();
        }

        return value;
    }

    public Enumeration<String> keys() {
        return store.keys();
    }

    public boolean isEmpty() {
        return store.isEmpty();
    }

    public Hashtable<String, String> drainAll() {
        // The shallow clone is taken before the clear, so the caller keeps every pair while the
        // store starts empty again.
        Hashtable<String, String> snapshot = (Hashtable<String, String>) store.clone();
        store.clear();
        return snapshot;
    }

    public void put(String key, String value) {
        store.put(key, value);
    }

    public void clear() {
        store.clear();
    }
}
