/*
 * Starts a repeating task that works through the configured Announcements list and broadcasts one
 * line per run, with colour codes translated.
 */
package org.NorvaVia.KosmicAllForms.utils;

import java.util.List;

import org.NorvaVia.KosmicAllForms.MainClass;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class Announcer {

	private static MainClass plugin = MainClass.getPlugin(MainClass.class);
	
    public static void StartAnnouncer() {
        // The interval is read once from AnnouncementsInterval in seconds and multiplied by 20 to
        // get ticks, e.g. 30 gives 600 ticks; the first run has no delay.
        new BukkitRunnable() {
            // The counter persists across runs and the modulo wraps it, so a three-line list is
            // broadcast in the order 0, 1, 2, 0.
            private int next = 0;
            // Broadcasts the next line of the Announcements list, & colour codes translated.
            public void run(){
                // The list is fetched on every run rather than once, so a reloaded config changes
                // the lines without restarting the task.
                List<String> lines = plugin.getConfig().getStringList("Announcements");
                plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', lines.get(next++ % lines.size())));
            }
            }.runTaskTimerAsynchronously(plugin,0L, plugin.getConfig().getInt("AnnouncementsInterval")*20);
            }    
}
