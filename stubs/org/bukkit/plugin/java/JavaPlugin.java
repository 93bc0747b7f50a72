// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    public File dataFolder;
    public final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public void onEnable() {}

    public void onDisable() {}

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        // A write failure throws here; Bukkit's logs it instead.
        getConfig().save(new File(dataFolder, "config.yml"));
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
