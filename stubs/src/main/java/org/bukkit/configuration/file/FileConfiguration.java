// Stand-in for the game server's configuration API: values read by dotted path from nested maps.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
    private final Object values;

    FileConfiguration(Object values) {
        this.values = values;
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.forEach(value -> list.add(value.toString()));
        }
        return list;
    }

    public FileConfiguration options() {
        return this;
    }

    /**
     * Ignores its argument and returns this, unlike Bukkit, where it sets the copy-defaults option
     * on a separate options object.
     */
    public FileConfiguration copyDefaults(boolean copy) {
        return this;
    }
}
