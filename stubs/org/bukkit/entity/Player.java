// Stand-in for Bukkit's Player: prints what reaches and changes him.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final List<String> permissions;
    public final Set<Player> hidden = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public String location;
    public GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, String location, List<String> permissions) {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // Only the names given at join count; Bukkit also grants permissions through op status and
        // defaults.
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void hidePlayer(Player other) {
        if (other != this && hidden.add(other)) System.out.println(name + " no longer sees " + other.name);
    }

    public void showPlayer(Player other) {
        if (hidden.remove(other)) System.out.println(name + " sees " + other.name + " again");
    }

    public void teleport(Player target) {
        location = target.location;
        System.out.println(name + " is now at " + location);
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
        System.out.println(name + " is now in " + mode);
    }
}
