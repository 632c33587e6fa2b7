/*
 * Serves as the Bukkit plugin entry point. On enable it logs a banner, registers the interact
 * listener and writes the default settings to the config file; on disable it logs again. It also
 * handles the /portableworkbench command, which either shows plugin info or reloads the config,
 * and it answers in English or German according to "Language". The listener is built when this
 * object is constructed and reads the config through this plugin, so a reload here changes its
 * behaviour on the next click.
 */
package me.ValteNor.PortableWorkbench;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PortableWorkbench extends JavaPlugin {
	public static PortableWorkbench plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	
	/**
	 * Created during construction with this instance, which also fills the listener's static
	 * plugin field before onEnable registers it.
	 */
	public final PluginInteractListener playerInteractListener = new PluginInteractListener(this);
	
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		// getAuthors returns a list, so the authors print in list form, for example "[Name]".
		this.logger.info("[" + pdfFile.getName() + "]" + " v" + pdfFile.getVersion() + " by " + pdfFile.getAuthors() + " disabled.");
	}
	
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		PluginManager pm = this.getServer().getPluginManager();
		
		this.logger.info("[" + pdfFile.getName() + "]" + " v" + pdfFile.getVersion() + " by " + pdfFile.getAuthors() + " enabled.");
		
		pm.registerEvents(this.playerInteractListener, this);
		
		// copyDefaults followed by saveConfig fills keys missing from the data folder's config
		// with the bundled defaults and keeps values the file already has.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	/**
	 * No arguments shows plugin info, "reload" reloads the config, any other single argument or
	 * two or more arguments send an error. Messages follow the "Language" setting, with English
	 * for unknown values. An error returns false, which makes Bukkit also send the command's usage
	 * text.
	 */
	public boolean onCommand(CommandSender p, Command comm, String cmd, String[] args) {
		PluginDescriptionFile pdfFile = this.getDescription();
		FileConfiguration conf = this.getConfig();
		
		String tooManyArgsExceptionEn = ChatColor.RED + "Error: Too many arguments!";
		String wrongArgExceptionEn = ChatColor.RED + "Error: Argument not avaliable!";
		String tooManyArgsExceptionDe = ChatColor.RED + "Fehler: Zu viele Agrumente!";
		String wrongArgExceptionDe = ChatColor.RED + "Fehler: Argument nicht verf\u00fcgbar!!";
		
		// cmd is the label the sender typed, so the match ignores case, and any other label falls
		// through to return false.
		if (cmd.equalsIgnoreCase("portableworkbench")) {
			if (args.length == 0) {
				if (conf.getString("Language").equals("en")) {
					p.sendMessage(ChatColor.GRAY+pdfFile.getName()+" v"+pdfFile.getVersion()+" by "+pdfFile.getAuthors()+" enabled.");
					p.sendMessage(ChatColor.GRAY+"To reload PortableWorkbench run "+ChatColor.ITALIC+"/PortableWorkbench reload");
				} else if (conf.getString("Language").equals("de")) {
					p.sendMessage(ChatColor.GRAY+pdfFile.getName()+" v"+pdfFile.getVersion()+" von "+pdfFile.getAuthors()+" ist aktiviert.");
					p.sendMessage(ChatColor.GRAY+"Um PortableWorkbench neu zu laden, schreibe "+ChatColor.ITALIC+"/PortableWorkbench reload");
				} else {
					p.sendMessage(ChatColor.GRAY+pdfFile.getName()+" v"+pdfFile.getVersion()+" by "+pdfFile.getAuthors()+" enabled.");
					p.sendMessage(ChatColor.GRAY+"To reload PortableWorkbench run "+ChatColor.ITALIC+"/PortableWorkbench reload");
				}
				return true;
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					this.reloadConfig();
					// reloadConfig replaces the configuration object, so it is fetched again to
					// pick the message language from the freshly loaded file.
					conf = this.getConfig();
					
					if (conf.getString("Language").equals("en")) {
						p.sendMessage(ChatColor.GRAY+pdfFile.getName()+" v"+pdfFile.getVersion()+" by "+pdfFile.getAuthors()+" reloaded.");
						// Besides answering the sender, a reload is also written to the server log
						// in the same language.
						this.logger.info("["+pdfFile.getName()+"]"+" v"+pdfFile.getVersion()+" by "+pdfFile.getAuthors()+" reloaded.");
					} else if (conf.getString("Language").equals("de")) {
						p.sendMessage(ChatColor.GRAY+pdfFile.getName()+" v"+pdfFile.getVersion()+" von "+pdfFile.getAuthors()+" wurde neu geladen.");
						this.logger.info("["+pdfFile.getName()+"]"+" v"+pdfFile.getVersion()+" von "+pdfFile.getAuthors()+" wurde neu geladen.");
					} else {
						p.sendMessage(ChatColor.GRAY+pdfFile.getName()+" v"+pdfFile.getVersion()+" by "+pdfFile.getAuthors()+" reloaded.");
						this.logger.info("["+pdfFile.getName()+"]"+" v"+pdfFile.getVersion()+" by "+pdfFile.getAuthors()+" reloaded.");
					}
					return true;
				} else {
					if (conf.getString("Language").equals("en")) {
						p.sendMessage(wrongArgExceptionEn);
					} else if (conf.getString("Language").equals("de")) {
						p.sendMessage(wrongArgExceptionDe);
					} else {
						p.sendMessage(wrongArgExceptionEn);
					}
				}
			} else if (args.length >= 2) {
				if (conf.getString("Language").equals("en")) {
					p.sendMessage(tooManyArgsExceptionEn);
				} else if (conf.getString("Language").equals("de")) {
					p.sendMessage(tooManyArgsExceptionDe);
				} else {
					p.sendMessage(tooManyArgsExceptionEn);
				}
			}
		}
		// Reached by the unknown-argument branch, the too-many-arguments branch and a non-matching
		// label.
		return false;
	}
}
