/*
 * Checks SPref's write-and-read round trip against real SharedPreferences in the Robolectric
 * application. SPref.Data collects key and value pairs, SPref.set writes them into a named file,
 * and SPref.get reads one key back by file name. The tests cover each supported type, lists saved
 * as JSON array text, and a null value that deletes its key.
 */
package com.quarenex.wallet.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPrefTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void setThenGetKeepsEachTypeInTheNamedFile() {
        SPref.Data data = new SPref.Data();
        data.add("name", "kim");
        data.add("count", 3);
        data.add("on", true);
        data.add("ratio", 0.5d);
        data.add("tags", new HashSet<>(Arrays.asList("a", "b")));
        SPref.set(context, "settings", data);

        assertEquals("kim", SPref.get(context, "settings", "name"));
        assertEquals(3, SPref.get(context, "settings", "count"));
        assertEquals(true, SPref.get(context, "settings", "on"));
        // The double 0.5 comes back as the float 0.5f, so doubles are stored as floats; 0.5 is
        // exact in a float, so no rounding shows here.
        assertEquals(0.5f, SPref.get(context, "settings", "ratio"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), SPref.get(context, "settings", "tags"));
        // A key looked up in a file that never received it reads as null.
        assertNull(SPref.get(context, "other", "name"));
    }

    @Test
    public void aListIsStoredAsAJsonArrayOfItsItems() {
        SPref.Data data = new SPref.Data();
        data.add("recent", Arrays.asList("new york", "a,b"));
        SPref.set(context, "settings", data);

        // Items are JSON-quoted, so the comma inside "a,b" stays part of that item and does not
        // split it.
        assertEquals("[\"new york\",\"a,b\"]", SPref.get(context, "settings", "recent"));
    }

    @Test
    public void nullValueRemovesTheKey() {
        SPref.Data data = new SPref.Data();
        data.add("name", "kim");
        SPref.set(context, "settings", data);

        SPref.Data removal = new SPref.Data();
        removal.add("name", null);
        SPref.set(context, "settings", removal);

        // Read through SharedPreferences itself: contains is false only when the key is gone.
        assertFalse(context.getSharedPreferences("settings", Context.MODE_PRIVATE).contains("name"));
    }
}
