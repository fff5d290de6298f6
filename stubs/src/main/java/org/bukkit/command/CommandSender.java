// Bukkit stand-in.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public CommandSender(String name, boolean op) { this.name = name; this.op = op; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public void addPermission(String permission) { permissions.add(permission); }
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    /**
     * Prints to standard output with colour codes stripped instead of messaging a client.
     */
    public void sendMessage(String message) { System.out.println(name + " < " + message.replaceAll("\u00a7.", "")); }
}
