/*
 * Turns a right click while holding a crafting table into a portable crafting grid, reading the
 * plugin's config on every click. The constructor stores the plugin in a static field, and the
 * handler fetches the config through it, so a config reload takes effect on the next click.
 * "SneakToPlace" decides which sneak state opens the grid and which lets the block be placed
 * normally. The opening path can also send a hint in the configured language, and it then cancels
 * the event.
 */
package me.ValteNor.PortableWorkbench;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PluginInteractListener  implements Listener{
    public final Logger logger = Logger.getLogger("Minecraft");
    /**
     * Filled by the constructor and read by the handler to reach the config, so the listener must
     * be built with the plugin before any event arrives.
     */
    public static PortableWorkbench plugin;

    public PluginInteractListener(PortableWorkbench instance) {
        plugin = instance;
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
        Player p = event.getPlayer();
        FileConfiguration conf = plugin.getConfig();
        if(event.getAction().equals(Action.RIGHT_CLICK_AIR)||event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            // Needs both a crafting table in hand and "Enabled" set to true; in any other case the
            // event passes through and normal placement applies.
            if(p.getItemInHand().getType().equals(Material.WORKBENCH)&&conf.getBoolean("Enabled")==true) {
                if(conf.getBoolean("SneakToPlace")==true) {
                    if(!p.isSneaking()) {
                        Location playerLocation = p.getLocation();
                        // Passing true opens the crafting view even though no crafting table block
                        // stands at the player's location.
                        p.openWorkbench(playerLocation, true);
                        if(conf.getBoolean("NotificationOutput")==true) {
                            if(conf.getString("Language").equals("en")) {
                                p.sendMessage(ChatColor.GRAY + "Info: Sneak to place the workbench.");
                            } else if(conf.getString("Language").equals("de")) {
                                p.sendMessage(ChatColor.GRAY + "Info: Schleiche, um die Werkbank abzusetzen.");
                            } else {
                                p.sendMessage(ChatColor.GRAY + "Info: Sneak to place the workbench.");
                            }
                        }
                        // Cancelling stops the held table from being placed, so only the grid
                        // opens; a sneaking player skips this branch and places the block.
                        event.setCancelled(true);
                    }
                } else if(conf.getBoolean("SneakToPlace")==false) {
                    if(p.isSneaking()) {
                        Location playerLocation = p.getLocation();
                        p.openWorkbench(playerLocation, true);
                        if(conf.getBoolean("NotificationOutput")==true) {
                            if(conf.getString("Language").equals("en")) {
                                p.sendMessage(ChatColor.GRAY + "Info: To place the workbench stop sneaking.");
                            } else if(conf.getString("Language").equals("de")) {
                                p.sendMessage(ChatColor.GRAY + "Info: Um die Werkbank abzusetzen, h\u00f6r auf zu schleichen.");
                            } else {
                                p.sendMessage(ChatColor.GRAY + "Info: To place the workbench stop sneaking.");
                            }
                        }
                        event.setCancelled(true);
                    }
                }
            }
        }
    }
}
