// Stand-in for Bukkit: a position in the world.
package org.bukkit;

public record Location(double x, double y, double z) {
}
