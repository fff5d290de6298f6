// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.configuration.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration() { super(Map.of()); }
    private YamlConfiguration(Map<?, ?> map) { super(map); }

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            if (new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> map) return new YamlConfiguration(map);
        } catch (IOException e) {
            System.err.println(e);
        }
        return new YamlConfiguration();
    }

    /**
     * Missing parent folders are not created, unlike Bukkit's save.
     */
    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dumpAsMap(map)); }
}
