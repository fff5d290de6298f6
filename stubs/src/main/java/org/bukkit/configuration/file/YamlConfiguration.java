// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.configuration.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration() { super(Map.of()); }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> map) map.forEach((key, value) -> config.set(key.toString(), value));
        } catch (IOException e) {
            System.err.println(e);
        }
        return config;
    }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dumpAsMap(map)); }
}
