/*
 * Handles the billford command: a "reload" first argument lets admins re-read the config and
 * rebuild the trade pool, and any other use opens the trade menu for a player who passes the
 * configured permission check.
 */
package com.ralrefen.billford;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BillfordCommand implements CommandExecutor {
    private final UltimateBillford plugin;

    public BillfordCommand(UltimateBillford plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Handle reload
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            // Either the billford.admin permission or operator status is enough, and because this
            // branch comes before the Player test, non-player senders can reach reload too.
            if (!sender.hasPermission("billford.admin") && !sender.isOp()) {
                sender.sendMessage(ChatColor.RED + "NO PERMISSION.");
                return true;
            }
            // The Bukkit config is reloaded first so that the manager's reload reads the new
            // TRADES section.
            plugin.reloadConfig();
            plugin.getBillfordManager().reload();
            sender.sendMessage(ChatColor.GREEN + "Configuration has been successfully reloaded!");
            return true;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage("This action is strictly restricted to active in-game entities.");
            return true;
        }

        String permission = plugin.getConfig().getString("ACCESS.PERMISSION", "");
        // A blank or missing ACCESS.PERMISSION lets every player open the menu; otherwise the
        // player needs that permission or operator status.
        if (!permission.isBlank() && !player.hasPermission(permission) && !player.isOp()) {
            player.sendMessage(ChatColor.RED + "NO PERMISSION");
            return true;
        }

        new BillfordMenu(plugin, player).open(player);
        return true;
    }
}
