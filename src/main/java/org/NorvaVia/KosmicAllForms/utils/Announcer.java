package org.NorvaVia.KosmicAllForms.utils;

import org.NorvaVia.KosmicAllForms.MainClass;
import org.bukkit.scheduler.BukkitRunnable;

public class Announcer {

	private static MainClass plugin = (MainClass) MainClass.getPlugin(MainClass.class);
	
    public static void StartAnnouncer() {
        // Repeats every AnnouncementsInterval seconds, converted to ticks at 20 per second (60
        // gives 1200), first run immediately, off the main thread.
        new BukkitRunnable() {
            public void run(){
            }
            }.runTaskTimerAsynchronously(plugin,0L, plugin.getConfig().getInt("AnnouncementsInterval")*20);
            }    
}
