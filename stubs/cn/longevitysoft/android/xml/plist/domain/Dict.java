// Stand-in for the longevitysoft plist library's Dict: a <dict> with typed look-ups by key.
package cn.longevitysoft.android.xml.plist.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class Dict extends PListObject {
    private final Map<String, PListObject> entries;

    public Dict(Map<String, PListObject> entries) {
        this.entries = new LinkedHashMap<>(entries);
    }

    /** Returns the string under key, or null when missing or not a string. */
    public PString getConfiguration(String key) {
        PListObject o = entries.get(key);
        return o instanceof PString ? (PString) o : null;
    }

    /** Returns the integer under key, or null when missing or not a number. */
    public PInteger getConfigurationInteger(String key) {
        PListObject o = entries.get(key);
        return o instanceof PInteger ? (PInteger) o : null;
    }

    /** Returns the object under key, or null when missing. */
    public PListObject getConfigurationObject(String key) {
        return entries.get(key);
    }

    /** Returns the array under key, or null when missing or not an array. */
    public PArray getConfigurationArray(String key) {
        PListObject o = entries.get(key);
        return o instanceof PArray ? (PArray) o : null;
    }
}
