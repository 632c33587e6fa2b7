// Stand-in for a Minecraft server running Bukkit: loads one plug-in jar and enables it, plays its
// one player, or the console for a line after "console", from lines of standard input until "stop"
// or end of input, then disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	/** The log plug-ins write to, printed on the server's console. */
	private static final Logger LOG = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	/** Takes the plug-in jar; the server's folder is the working directory. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		run(new File(args[0]), new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), out);
	}
	
	/** Runs the plug-in jar, or its class folder, in the server folder, with in and out as console. */
	public static void run(File jar, File folder, BufferedReader in, PrintStream out) throws Exception {
		LOG.setUseParentHandlers(false);
		Arrays.stream(LOG.getHandlers()).forEach(LOG::removeHandler);
		LOG.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println(record.getMessage());
			}
			
			public void flush() {
			}
			
			public void close() {
			}
		});
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(yml);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		Server server = new Server();
		plugin.init(server, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		
		Player player = new Player(new Location(0, 64, 0), out);
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			CommandSender sender = player;
			if (words.length > 1 && words[0].equals("console") && words[1].startsWith("/")) {
				sender = out::println;
				words = Arrays.copyOfRange(words, 1, words.length);
			}
			try {
				if (words[0].startsWith("/")) {
					String label = words[0].substring(1);
					Command command = description.getCommand(label);
					if (command == null) {
						out.println("Unknown command: " + label);
					} else if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
						sender.sendMessage(command.getUsage().replace("<command>", label));
					}
				} else if (words.length == 2 && words[0].equals("hold")) {
					player.setItemInHand(new ItemStack(Material.valueOf(words[1])));
				} else if (words.length == 2 && words[0].equals("sneak") && words[1].matches("on|off")) {
					player.setSneaking(words[1].equals("on"));
				} else {
					PlayerInteractEvent event = new PlayerInteractEvent(player, Action.valueOf(line.trim()));
					server.getPluginManager().callEvent(event);
					out.println(event.isCancelled() ? "click cancelled" : "click not cancelled");
				}
			} catch (IllegalArgumentException e) {
				out.println("Unknown line: " + line);
			}
		}
		plugin.onDisable();
	}
}
