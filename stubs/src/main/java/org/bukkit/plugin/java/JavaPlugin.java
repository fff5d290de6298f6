// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private YamlConfiguration config;

    public void init(Server server, String name) { this.server = server; this.name = name; }
    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return server; }
    public File getDataFolder() { return new File("plugins", name); }
    public Logger getLogger() { return Logger.getLogger(name); }
    public Command getCommand(String command) { return server.commands.get(command); }
    /**
     * No defaults from the bundled config.yml are attached, unlike Bukkit, so absent keys fall
     * back to each getter's argument.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml")); }
    public YamlConfiguration getConfig() { if (config == null) reloadConfig(); return config; }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        try {
            if (file.getParentFile().mkdirs() || !file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
