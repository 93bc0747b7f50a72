// Stand-in for a Minecraft server: enables the plug-in of plugin.yml, then reads lines until "stop":
// join NAME LOCATION [PERMISSION...] | quit NAME | NAME|console /COMMAND [ARGUMENT...]
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    public final JavaPlugin plugin;

    public StandInServer(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.players.clear();
        Bukkit.pluginManager = new PluginManager();
        Map<String, Object> yml = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) yml.get("name"));
        // Only the names are taken; Bukkit also reads usage, aliases and permission from
        // plugin.yml.
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) plugin.commands.put((String) name, new Command((String) name));
        plugin.onEnable();
    }

    public void run(String line) throws ReflectiveOperationException {
        String[] w = line.split("\\s+");
        if (w[0].equals("join")) {
            Player p = new Player(w[1], w[2], Arrays.asList(w).subList(3, w.length));
            Bukkit.players.add(p);
            PlayerJoinEvent e = new PlayerJoinEvent(p);
            Bukkit.pluginManager.callEvent(e);
            broadcast(e.message);
        } else if (w[0].equals("quit")) {
            PlayerQuitEvent e = new PlayerQuitEvent(Bukkit.getPlayer(w[1]));
            Bukkit.pluginManager.callEvent(e);
            Bukkit.players.remove(e.getPlayer());
            broadcast(e.message);
        } else {
            Command c = plugin.getCommand(w[1].substring(1));
            // The executor's result is dropped and no command permission is checked; Bukkit sends
            // the usage message on false.
            c.executor.onCommand(w[0].equals("console") ? Bukkit.getConsoleSender() : Bukkit.getPlayer(w[0]), c, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
        }
    }

    private static void broadcast(String message) {
        if (message != null) for (Player p : Bukkit.players) p.sendMessage(message);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        StandInServer server = new StandInServer(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            if (line.equals("stop")) break;
            if (!line.isEmpty()) server.run(line);
        }
        server.plugin.onDisable();
    }
}
