/*
 * Robolectric tests for JsonParcelUtils' static helpers. They cover JSON round trips through
 * strings, JsonWriter/JsonReader and Bundle, nested object lookups, and the error paths malformed
 * input takes. They also cover the header-and-size layout of fields written to a Parcel, and cycle
 * detection over component definitions.
 */
package util;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.util.JsonReader;
import android.util.JsonWriter;

import components.ComponentDef;
import components.CyclicDependencyException;
import components.DependencySpec;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParcelUtilsTest {

    @Test
    public void jsonHelpersRoundTripNestedValues() throws Exception {
        Map<String, Object> inner = new HashMap<>();
        inner.put("list", Arrays.asList("a", 2, true, null));
        Map<String, Object> map = new HashMap<>();
        map.put("inner", inner);
        map.put("name", "x");
        String json = JsonParcelUtils.toJsonString(map);
        // Nested maps, mixed-type lists and a null element all come back equal after a round trip
        // through a string.
        assertEquals(map, JsonParcelUtils.jsonStringToMap(json));
        assertEquals("\"q\"", JsonParcelUtils.toJsonString("q"));

        JSONObject object = new JSONObject("{\"a\":[1,\"s\",{\"b\":false}],\"c\":{\"d\":\"e\"}}");
        StringWriter out = new StringWriter();
        JsonParcelUtils.writeJsonObject(new JsonWriter(out), object);
        JSONObject read = JsonParcelUtils.readJsonObject(new JsonReader(new StringReader(out.toString())));
        // Numbers read back as doubles, so the integer 1 is compared as 1.0.
        assertEquals(1.0, read.getJSONArray("a").getDouble(0), 0);
        assertFalse(read.getJSONArray("a").getJSONObject(2).getBoolean("b"));
        assertEquals("e", read.getJSONObject("c").getString("d"));

        Bundle bundle = JsonParcelUtils.jsonToBundle(object);
        assertEquals("e", bundle.getBundle("c").getString("d"));
        assertEquals(3, bundle.getDoubleArray("a").length);
        // A mixed array becomes a double array of the same length, and the string at index 1
        // becomes NaN.
        assertTrue(Double.isNaN(bundle.getDoubleArray("a")[1]));

        // The path's last element names a key inside the returned object: {"c","d"} yields the
        // object under "c", and a path that is missing yields null.
        assertSame(object.getJSONObject("c"), JsonParcelUtils.getNestedJsonObject(object, new String[]{"c", "d"}));
        assertNull(JsonParcelUtils.getNestedJsonObject(object, new String[]{"x", "y", "z"}));
        // "a" holds an array, so a new object replaces it; a second call finds that object and
        // returns the same instance.
        JSONObject created = JsonParcelUtils.getOrCreateJsonObject(object, "a");
        assertSame(created, object.getJSONObject("a"));
        assertSame(created, JsonParcelUtils.getOrCreateJsonObject(object, "a"));
    }

    @Test
    public void malformedJsonTakesTheErrorPaths() {
        assertThrows(IOException.class, () -> JsonParcelUtils.jsonStringToMap("{not json"));
        // NaN cannot be written as JSON, and the helper reports it as an IOException; a null
        // member does the same in writeJsonObject.
        assertThrows(IOException.class, () -> JsonParcelUtils.toJsonString(Double.NaN));
        assertThrows(IOException.class,
                () -> JsonParcelUtils.writeJsonObject(new JsonWriter(new StringWriter()), new JSONObject("{\"n\":null}")));
        assertThrows(IllegalStateException.class,
                () -> JsonParcelUtils.readJsonArray(new JsonReader(new StringReader("[null]"))));
    }

    @Test
    public void parcelFieldsReadBackAtTheirHeaders() {
        Parcel parcel = Parcel.obtain();
        // Each field begins with a header int that holds the field id in the low 16 bits. 0xffff
        // in the high half means a separate size int follows, and then the payload.
        JsonParcelUtils.writeString(parcel, 2, "hello", false);
        // With the flag false, a null string writes nothing at all, so the position stays where
        // "hello" ended.
        JsonParcelUtils.writeString(parcel, 3, null, false);
        int afterNull = parcel.dataPosition();
        // With the flag true, a null still gets a header, with size 0 in the high half, so it
        // reads back as plain 4.
        JsonParcelUtils.writeString(parcel, 4, null, true);
        Bundle bundle = new Bundle();
        bundle.putInt("k", 7);
        JsonParcelUtils.writeBundle(parcel, 5, bundle, false);
        JsonParcelUtils.writeStringList(parcel, 6, Arrays.asList("a", "b"));
        JsonParcelUtils.writeInteger(parcel, 7, 9);
        int end = parcel.dataPosition();

        parcel.setDataPosition(0);
        assertEquals(2 | 0xffff0000, parcel.readInt());
        int size = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("hello", parcel.readString());
        // The size counts only the payload, so start plus size lands on the next header.
        assertEquals(start + size, parcel.dataPosition());
        assertEquals(afterNull, parcel.dataPosition());
        assertEquals(4, parcel.readInt());
        assertEquals(5 | 0xffff0000, parcel.readInt());
        size = parcel.readInt();
        start = parcel.dataPosition();
        assertEquals(7, parcel.readBundle(getClass().getClassLoader()).getInt("k"));
        assertEquals(start + size, parcel.dataPosition());
        assertEquals(6 | 0xffff0000, parcel.readInt());
        // Skips the string list's size int.
        parcel.readInt();
        assertEquals(Arrays.asList("a", "b"), parcel.createStringArrayList());
        // A 4-byte integer carries its size in the header itself: 7 | 4 << 16 is 0x00040007, and
        // no size int follows.
        assertEquals(7 | 4 << 16, parcel.readInt());
        assertEquals(9, parcel.readInt());
        assertEquals(end, parcel.dataPosition());
        parcel.recycle();
    }

    @Test
    public void detectCyclesPassesAcyclicAndThrowsOnCycle() {
        ArrayList<ComponentDef> components = new ArrayList<>();
        components.add(ComponentDef.builder(String.class).add(DependencySpec.forClass(Integer.class)).build());
        components.add(ComponentDef.builder(Integer.class).build());
        components.add(JsonParcelUtils.createComponent("lib", "1.0"));
        components.add(JsonParcelUtils.createComponent("other", "2.0"));
        // String depends on Integer, which has no dependencies, so this set passes detection
        // without an exception.
        JsonParcelUtils.detectCycles(components);

        components.add(ComponentDef.builder(Long.class).add(DependencySpec.forClass(Double.class)).build());
        components.add(ComponentDef.builder(Double.class).add(DependencySpec.forClass(Long.class)).build());
        // Long and Double depend on each other and form a cycle.
        CyclicDependencyException e = assertThrows(CyclicDependencyException.class,
                () -> JsonParcelUtils.detectCycles(components));
        assertTrue(e.getMessage().contains("java.lang.Long"));
        // The message names the cycle's members, not the acyclic String component.
        assertFalse(e.getMessage().contains("java.lang.String"));

        List<ComponentDef> twice = Arrays.asList(ComponentDef.builder(Integer.class).build(),
                ComponentDef.builder(Integer.class).build());
        // Two definitions of the same Integer component are rejected as a bad argument, not
        // reported as a cycle.
        assertThrows(IllegalArgumentException.class, () -> JsonParcelUtils.detectCycles(new ArrayList<>(twice)));
    }
}
