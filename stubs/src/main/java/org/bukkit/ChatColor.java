// Bukkit stand-in.
package org.bukkit;

/**
 * Only RED and GREEN exist, unlike Bukkit's full colour set.
 */
public enum ChatColor {
    RED, GREEN;
    @Override public String toString() { return this == RED ? "\u00a7c" : "\u00a7a"; }
}
