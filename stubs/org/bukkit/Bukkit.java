// Stand-in for Bukkit's static API.
package org.bukkit;

import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    public static final List<Player> players = new ArrayList<>();
    public static PluginManager pluginManager = new PluginManager();

    public static CommandSender getConsoleSender() {
        return message -> System.out.println("[console] " + message);
    }

    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static Player getPlayer(String name) {
        // Only a full, case-blind name match counts; Bukkit also accepts the closest name prefix.
        for (Player p : players) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
