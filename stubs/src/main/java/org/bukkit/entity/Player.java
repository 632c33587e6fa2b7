// Stand-in for Bukkit: the one player online; what reaches the player is printed.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final PrintStream out;
	private final Location location;
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private boolean sneaking;
	
	public Player(Location location, PrintStream out) {
		this.location = location;
		this.out = out;
	}
	
	public void sendMessage(String message) {
		out.println(message);
	}
	
	public ItemStack getItemInHand() {
		return itemInHand;
	}
	
	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
	
	public boolean isSneaking() {
		return sneaking;
	}
	
	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}
	
	public Location getLocation() {
		return location;
	}
	
	/**
	 * Prints a line and ignores force; Bukkit opens a crafting window and returns its view.
	 */
	public void openWorkbench(Location location, boolean force) {
		out.println("crafting grid opened at " + location);
	}
}
