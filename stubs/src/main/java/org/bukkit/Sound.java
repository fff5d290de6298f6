// Bukkit stand-in.
package org.bukkit;

public enum Sound { ENTITY_VILLAGER_NO, ENTITY_VILLAGER_YES }
