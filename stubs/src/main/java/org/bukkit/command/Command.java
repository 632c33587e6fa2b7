// Stand-in for Bukkit: a command the plug-in declares in plugin.yml.
package org.bukkit.command;

public class Command {
	private final String usage;
	
	public Command(String usage) {
		this.usage = usage;
	}
	
	public String getUsage() {
		return usage;
	}
}
