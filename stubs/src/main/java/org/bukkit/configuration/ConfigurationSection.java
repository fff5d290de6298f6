// Bukkit stand-in.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    public ConfigurationSection(Map<?, ?> map) { map.forEach((key, value) -> this.map.put(key.toString(), value)); }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(key) : null;
        return value;
    }

    /**
     * Dots are not split into sections here, unlike Bukkit.
     */
    public void set(String key, Object value) { map.put(key, value); }
    public Set<String> getKeys(boolean deep) { return map.keySet(); }
    /**
     * Returns a detached copy, so writes to it miss this section, unlike Bukkit.
     */
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> section ? new ConfigurationSection(section) : null; }
    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    public int getInt(String path, int def) { return get(path) instanceof Number value ? value.intValue() : def; }
    public long getLong(String path, long def) { return get(path) instanceof Number value ? value.longValue() : def; }
    public double getDouble(String path, double def) { return get(path) instanceof Number value ? value.doubleValue() : def; }
}
