// Stand-in for Bukkit: a few item types, the crafting table among them.
package org.bukkit;

public enum Material {
	AIR, WORKBENCH, STONE, DIRT
}
