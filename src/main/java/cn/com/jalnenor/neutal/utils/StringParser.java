package cn.com.jalnenor.neutal.utils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Parses the text replies of the HiSilicon CGIs. A value reply holds one line per value,
 * {@code var name="value";} (a plain {@code name=value} line is read as well); a list reply holds
 * one entry per line or per ';'.
 */
public class StringParser {

    /**
     * Puts every name/value line of reply into map. Lines without '=' are skipped.
     */
    public static void getKeyValueMap(String reply, Map<String, String> map) {
        if (reply == null || map == null) {
            return;
        }
        for (String line : reply.split("[\\r\\n;]+")) {
            String item = line.trim();
            if (item.startsWith("var ")) {
                item = item.substring(4).trim();
            }
            int eq = item.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = item.substring(0, eq).trim();
            String value = item.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            map.put(key, value);
        }
    }

    /**
     * Puts every entry of a list reply into list, in order. Empty entries and name/value lines
     * are skipped.
     */
    public static void getStringList(String reply, List<String> list) {
        if (reply == null || list == null) {
            return;
        }
        for (String line : reply.split("[\\r\\n;]+")) {
            String item = line.trim();
            if (item.isEmpty() || item.startsWith("var ") || item.indexOf('=') > 0) {
                continue;
            }
            list.add(item);
        }
    }

    /**
     * Returns text as it reads once its bytes are taken as UTF-8 (malformed sequences become the
     * replacement character), so it can be put in an XML document.
     */
    public static String getUTF8XMLString(String text) {
        if (text == null) {
            return null;
        }
        return new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }
}
