/*
 * Bootstraps the plugin: on enable it writes the default config, publishes the running instance
 * through a static field, and binds the join listener and seven command names to the command
 * executor. The static message helpers read the configured prefix on every call, so they work only
 * once the instance field is set, and a config reload shows up in the next message sent.
 */
package de.elmelor.teamutils;

import de.elmelor.teamutils.command.CommandUtil;
import de.elmelor.teamutils.listeners.JoinListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

    /**
     * Set in onEnable; read by every static helper here and by the command executor to reach the
     * config.
     */
    public static Main instance;

    @Override
    @EventHandler
    public void onEnable() {
        // Copies missing defaults into the live config and saves it, so the message keys exist
        // before the first console message reads the prefix.
        loadConfig();
        // Must come before the console message below, which reaches the config through
        // getInstance.
        instance = this;
        sendConsoleMessage("The plugin was §aenabled");
        register();
    }

    @Override
    @EventHandler
    public void onDisable() {
        sendConsoleMessage("The plugin was §cdisabled");
    }

    public static Main getInstance(){
        return instance;
    }

    public void loadConfig() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public static void sendConsoleMessage(String message) {
        String prefix = getInstance().getConfig().getString("Config.prefix");
        // The prefix uses '&' codes, while the passed message already carries '§' codes, so only
        // the prefix is translated.
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        Bukkit.getConsoleSender().sendMessage(prefix + message);
    }

    public static void sendPlayerMessage(Player p, String message) {
        String prefix = getInstance().getConfig().getString("Config.prefix");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        p.sendMessage(prefix + message);
    }

    public static void sendNoPermissionMessage(Player p) {
        String prefix = getInstance().getConfig().getString("Config.prefix");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);

        String nopermissions = getInstance().getConfig().getString("Config.noPermissions");
        nopermissions = ChatColor.translateAlternateColorCodes('&', nopermissions);
        p.sendMessage(prefix + nopermissions);
    }

    public void register(){

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new JoinListener(), this);

        // Each name must be declared in the plugin descriptor for getCommand to find it; the
        // executor keeps no instance state, only its static hide list, so separate instances
        // behave alike.
        this.getCommand("v").setExecutor(new CommandUtil());
        this.getCommand("vanish").setExecutor(new CommandUtil());
        this.getCommand("spec").setExecutor(new CommandUtil());
        this.getCommand("spectate").setExecutor(new CommandUtil());
        this.getCommand("relcon").setExecutor(new CommandUtil());
        this.getCommand("gm").setExecutor(new CommandUtil());
        this.getCommand("gamemode").setExecutor(new CommandUtil());
        sendConsoleMessage("The Register was a §asuccses!");

    }

}
