/*
 * Keeps vanish in effect across joins and silences vanished players' join and quit messages, using
 * the name list kept by the command executor.
 */
package de.elmelor.teamutils.listeners;

import de.elmelor.teamutils.command.CommandUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if(CommandUtil.hide.contains(p.getName())) {
            e.setJoinMessage(null);
            // A vanished player who rejoins is hidden again from everyone already online.
            for(Player all : Bukkit.getOnlinePlayers()) all.hidePlayer(p);
        }
        // Runs for every joiner, so a newcomer cannot see players who vanished before they
        // arrived.
        for(Player all : Bukkit.getOnlinePlayers()) if(CommandUtil.hide.contains(all.getName())) p.hidePlayer(all);

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        if(CommandUtil.hide.contains(p.getName())) {
            e.setQuitMessage(null);
        }

    }

}
