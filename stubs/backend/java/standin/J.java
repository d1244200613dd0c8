/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). A JSON
 * object as an ordered map: the stand-in keeps its state in these and Gson writes them out as they
 * are. Also reads the JSON text the app posts in form fields, leniently.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class J extends LinkedHashMap<String, Object> {

    /** Builds an object from name, value pairs; null values are left out. */
    public static J of(Object... kv) {
        J j = new J();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    public static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public J with(String key, Object value) {
        put(key, value);
        return this;
    }

    /** The value as text: "" when absent, whole numbers without a fraction. */
    public String s(String key) {
        return text(get(key));
    }

    public int i(String key) {
        try {
            return (int) Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean b(String key) {
        String v = s(key);
        return v.equals("true") || v.equals("1");
    }

    /** The nested object under key; an empty one (not stored) when absent or not an object. */
    public J j(String key) {
        Object v = get(key);
        return v instanceof J ? (J) v : new J();
    }

    @SuppressWarnings("unchecked")
    public List<Object> l(String key) {
        Object v = get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    public static String text(Object v) {
        if (v == null) return "";
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    /** Parses JSON text into J / List / String / Long / Double / Boolean; null when it is no JSON. */
    public static Object parse(String json) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return from(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses JSON text that should hold an object; an empty object otherwise. */
    public static J parseObject(String json) {
        Object o = parse(json);
        return o instanceof J ? (J) o : new J();
    }

    static Object from(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            J j = new J();
            for (Map.Entry<String, JsonElement> m : ((JsonObject) e).entrySet()) j.put(m.getKey(), from(m.getValue()));
            return j;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(from(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }
}
