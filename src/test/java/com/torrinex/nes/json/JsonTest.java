package com.torrinex.nes.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import org.junit.Test;

/**
 * JSON writing of flat dotted tables and reading back by path.
 */
public class JsonTest {

    private static Hashtable hail() {
        Hashtable table = new Hashtable();
        table.put("Dep.HailMessageIdentification.Nation", "DNK");
        table.put("Dep.HailMessageIdentification.HullIdentification", "HG 264");
        table.put("Dep.Catch:10.Species.Code", "COD");
        table.put("Dep.Catch:0.Species.Code", "HER");
        table.put("Dep.Catch:2.Species.Code", "MAC");
        table.put("Dep.Catch:2.Weight", new Integer(120));
        table.put("Dep.Effort", Boolean.TRUE);
        table.put("Dep.Time", new Long(1299771300000L));
        table.put("Dep.Note", "say \"hi\" \\ line\nnext\ttab\u0001 \u00e6\u00f8\u00e5");
        return table;
    }

    @Test
    public void writesNestedObjectsArraysInIndexOrderTypesAndEscapes() {
        String json = new JsonWriter().write(hail(), 0, 0);
        assertEquals("{\"Dep\":{"
                + "\"Catch\":[{\"Species\":{\"Code\":\"HER\"}},"
                + "{\"Species\":{\"Code\":\"MAC\"},\"Weight\":120},"
                + "{\"Species\":{\"Code\":\"COD\"}}],"
                + "\"Effort\":true,"
                + "\"HailMessageIdentification\":{\"HullIdentification\":\"HG 264\",\"Nation\":\"DNK\"},"
                + "\"Note\":\"say \\\"hi\\\" \\\\ line\\nnext\\ttab\\u0001 \u00e6\u00f8\u00e5\","
                + "\"Time\":1299771300000}}", json);

        Hashtable small = new Hashtable();
        small.put("A.B", "x");
        small.put("A.L:0", new Integer(1));
        assertEquals("{\n  \"A\": {\n    \"B\": \"x\",\n    \"L\": [\n      1\n    ]\n  }\n}",
                new JsonWriter().write(small, 0, 2));
        assertEquals("{\n   \"A\": {\n    \"B\": \"x\",\n    \"L\": [\n     1\n    ]\n   }\n  }",
                new JsonWriter().write(small, 2, 1));
    }

    @Test
    public void readsBackWhatWasWritten() {
        JsonObject read = new JsonObject(new JsonWriter().write(hail(), 0, 1));
        assertEquals("HG 264", read.getByPath("Dep.HailMessageIdentification.HullIdentification"));
        assertEquals("HER", read.getByPath("Dep.Catch:0.Species.Code"));
        assertEquals("COD", read.getByPath("Dep.Catch:2.Species.Code"));
        assertEquals("120", read.getString("Dep.Catch:1.Weight"));
        assertEquals(Boolean.TRUE, read.getByPath("Dep.Effort"));
        assertEquals(new Long(1299771300000L), read.getByPath("Dep.Time"));
        assertEquals(hail().get("Dep.Note"), read.getByPath("Dep.Note"));
    }

    @Test
    public void readsByPathWithEscapesAndMissingPaths() {
        JsonObject root = new JsonObject(" {\"AppVersion\" : {\"VersionNumber\":\"1.0.1\",\n"
                + "\"URL\":\"http:\\/\\/host\\/nes.jad\", \"Notes\":\"\\u00c6ble \\\"x\\\"\\\\\\n\"},"
                + "\"List\":[1, 2.5, -3, null, {\"k\":false}], \"Empty\":{}, \"Gone\":null } ");

        assertEquals("1.0.1", root.getByPath("AppVersion.VersionNumber").toString());
        assertEquals("http://host/nes.jad", root.getByPath("AppVersion.URL"));
        assertEquals("\u00c6ble \"x\"\\\n", root.getByPath("AppVersion.Notes"));
        assertTrue(root.getByPath("AppVersion") instanceof JsonObject);
        assertEquals(new Long(1), root.getByPath("List:0"));
        assertEquals(new Double(2.5), root.getByPath("List:1"));
        assertEquals(new Long(-3), root.getByPath("List:2"));
        assertEquals(Boolean.FALSE, root.getByPath("List:4.k"));
        assertTrue(((JsonObject) root.getByPath("Empty")).isEmpty());

        assertNull(root.getByPath("AppVersion.Missing"));
        assertNull(root.getByPath("Missing.VersionNumber"));
        assertNull(root.getByPath("AppVersion.URL.Deeper"));
        assertNull(root.getByPath("List:3"));
        assertNull(root.getByPath("List:9"));
        assertNull(root.getByPath("Gone"));
        assertNull(root.getString("Gone"));

        String[] bad = { "", "[1]", "{\"a\":}", "{\"a\":\"open}", "{\"a\":1} x", "{\"a\":\"\\u12\"}" };
        for(int i = 0; i < bad.length; i++) {
            try {
                new JsonObject(bad[i]);
                fail("accepted " + bad[i]);
            } catch(IllegalArgumentException expected) {
                // rejected as it should be
            }
        }
    }
}
