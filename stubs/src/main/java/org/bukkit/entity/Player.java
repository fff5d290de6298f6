// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;

public class Player extends CommandSender {
    private final Server server;
    private final Inventory inventory = new Inventory(null, 36, "inventory");
    private Inventory openInventory;

    public Player(Server server, String name) { super(name, false); this.server = server; }
    public Inventory getInventory() { return inventory; }
    /**
     * Null when nothing is open, unlike Bukkit's InventoryView.
     */
    public Inventory getOpenInventory() { return openInventory; }
    public Location getLocation() { return new Location(); }
    /**
     * Prints the sound name as a message instead of playing it.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("sound " + sound); }

    public void openInventory(Inventory other) {
        closeInventory();
        sendMessage("opens " + (openInventory = other));
    }

    public void closeInventory() {
        Inventory closed = openInventory;
        openInventory = null;
        if (closed != null) server.callEvent(new InventoryCloseEvent(closed));
    }
}
