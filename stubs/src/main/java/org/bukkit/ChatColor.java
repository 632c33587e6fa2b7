// Stand-in for Bukkit: the chat formats the plug-in uses, as Minecraft's colour codes.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), RED('c'), ITALIC('o');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	public String toString() {
		return "\u00a7" + code;
	}
}
