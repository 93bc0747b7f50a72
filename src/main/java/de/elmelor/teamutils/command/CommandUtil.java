/*
 * Handles vanish, spectate, config reload and gamemode commands for players, choosing the branch
 * by the command's registered name. Permission checks are nested: each level lets execution
 * continue when the player holds the permission or the command is not the one that permission
 * guards, and otherwise sends the no-permission message. Vanished players are tracked by name in a
 * static list that the join listener also reads. Most messages come from config keys, translated
 * from '&' codes and sent with the prefix.
 */
package de.elmelor.teamutils.command;

import de.elmelor.teamutils.Main;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandUtil implements CommandExecutor {

    /**
     * Names of vanished players, shared by every executor instance and the join listener; since it
     * holds names rather than player objects, an entry survives a quit and rejoin.
     */
    public static ArrayList<String> hide = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders such as the console are rejected before the cast.
        if(!(sender instanceof Player)) return false;
        Player p = (Player) sender;

        // For "v" or "vanish" this needs tu.vanish; any other command passes, so the later checks
        // still run. For example, "gm" from a player without tu.vanish passes here and reaches the
        // tu.gm check.
        if(p.hasPermission("tu.vanish") || !cmd.getName().matches("v|vanish")) {
            if(cmd.getName().equalsIgnoreCase("v") || cmd.getName().equalsIgnoreCase("vanish")) {

                // Toggle: an absent name means vanish now, a present name means reappear.
                if(!hide.contains(p.getName())) {
                    String ve = Main.getInstance().getConfig().getString("Config.vanish_enabled");
                    ve = ChatColor.translateAlternateColorCodes('&', ve);
                    Main.sendPlayerMessage(p, ve);
                    hide.add(p.getName());
                    // Hides the player from everyone online right now; players who join later are
                    // handled by the join listener.
                    for(Player all : Bukkit.getOnlinePlayers()) all.hidePlayer(p);
                } else {
                    String vd = Main.getInstance().getConfig().getString("Config.vanish_disabled");
                    vd = ChatColor.translateAlternateColorCodes('&', vd);
                    Main.sendPlayerMessage(p, vd);
                    hide.remove(p.getName());
                    for(Player all : Bukkit.getOnlinePlayers()) all.showPlayer(p);
                }

            }

            // Same pattern as above, guarding only spec and spectate with tu.spectate.
            if(p.hasPermission("tu.spectate") || !cmd.getName().matches("spec|spectate")) {
                if(cmd.getName().equalsIgnoreCase("spectate") || cmd.getName().equalsIgnoreCase("spec")) {

                    // Exactly one argument is needed; zero or more than one prints the usage line.
                    if(args.length == 0) {
                        Main.sendPlayerMessage(p, "§c/Spectate <Target>");
                    } else if(args.length == 1) {
                        // Looks up an online player by name; null means no match.
                        Player target = Bukkit.getPlayer(args[0]);
                        if(target == null) {
                            String no = Main.getInstance().getConfig().getString("Config.target_notfound");
                            no = ChatColor.translateAlternateColorCodes('&', no);
                            Main.sendPlayerMessage(p, no);
                            return false;
                        }

                        // A reference comparison suffices because the lookup returns the online
                        // Player object itself.
                        if(target == p) {
                            String ns = Main.getInstance().getConfig().getString("Config.target_is_sender");
                            ns = ChatColor.translateAlternateColorCodes('&', ns);
                            Main.sendPlayerMessage(p, ns);
                            return false;
                        }

                        // Moves the sender to the target's location, then switches them to
                        // adventure mode.
                        p.teleport(target);
                        String su = Main.getInstance().getConfig().getString("Config.target_success");
                        // The "%target%" placeholder in the configured text is replaced with the
                        // target's name.
                        su = su.replace("%target%", target.getName());
                        Main.sendPlayerMessage(p, su);
                        p.setGameMode(GameMode.ADVENTURE);
                    } else {
                        Main.sendPlayerMessage(p, "§c/Spectate <Target>");
                    }
                }

                if(p.hasPermission("tu.relcon") || !cmd.getName().equals("relcon")) {
                    if(cmd.getName().equalsIgnoreCase("relcon")) {
                        // Rereads the config file, so later messages use the new texts and prefix.
                        Main.getInstance().reloadConfig();
                        Main.sendPlayerMessage(p, "§cConfig was reloaded");
                    }

                    if(p.hasPermission("tu.gm") || !cmd.getName().matches("gm|gamemode")) {
                        if(cmd.getName().equalsIgnoreCase("gm") || cmd.getName().equalsIgnoreCase("gamemode")) {
                            if(args.length == 0) {
                                Main.sendPlayerMessage(p, "§c/gamemode <0-3>");
                            } else if(args.length == 1) {
                                String gmmsg;
                                // Numbers map to modes: 0 survival, 1 creative, 2 adventure, 3
                                // spectator; any other single argument matches no branch and
                                // changes nothing.
                                if(args[0].equalsIgnoreCase("0")) {
                                    gmmsg = Main.getInstance().getConfig().getString("Config.gamemode_0");
                                    gmmsg = ChatColor.translateAlternateColorCodes('&', gmmsg);
                                    Main.sendPlayerMessage(p, gmmsg);
                                    p.setGameMode(GameMode.SURVIVAL);
                                } else if(args[0].equalsIgnoreCase("1")) {
                                    gmmsg = Main.getInstance().getConfig().getString("Config.gamemode_1");
                                    gmmsg = ChatColor.translateAlternateColorCodes('&', gmmsg);
                                    Main.sendPlayerMessage(p, gmmsg);
                                    p.setGameMode(GameMode.CREATIVE);
                                } else if(args[0].equalsIgnoreCase("2")) {
                                    gmmsg = Main.getInstance().getConfig().getString("Config.gamemode_2");
                                    gmmsg = ChatColor.translateAlternateColorCodes('&', gmmsg);
                                    Main.sendPlayerMessage(p, gmmsg);
                                    p.setGameMode(GameMode.ADVENTURE);
                                } else if(args[0].equalsIgnoreCase("3")) {
                                    gmmsg = Main.getInstance().getConfig().getString("Config.gamemode_3");
                                    gmmsg = ChatColor.translateAlternateColorCodes('&', gmmsg);
                                    Main.sendPlayerMessage(p, gmmsg);
                                    p.setGameMode(GameMode.SPECTATOR);
                                }
                            }
                        }
                    } else {
                        // Reached only for gm or gamemode without tu.gm.
                        Main.sendNoPermissionMessage(p);
                        return false;
                    }

                } else {
                    Main.sendNoPermissionMessage(p);
                    return false;
                }

            } else {
                Main.sendNoPermissionMessage(p);
                return false;
            }

        } else {
            Main.sendNoPermissionMessage(p);
            return false;
        }
        return false;
    }
}
