/*
 * Supplies chat text for the plugin. It holds coloured prefix strings built once at class load and
 * a help message that shows the plugin's version. It converts race and alignment numbers to
 * display names, joins FormHandler's form names into one list, and builds transform, deform and
 * permission-denied messages. The transform and deform messages take the colour and name for a
 * form number from FormHandler.
 */
package org.NorvaVia.KosmicAllForms.utils;

import org.NorvaVia.KosmicAllForms.FormHandler;
import org.NorvaVia.KosmicAllForms.MainClass;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Messages {
	static Plugin plugin = MainClass.getPlugin(MainClass.class);
	public static String prefix = ChatColor.LIGHT_PURPLE + "Kosmic " + ChatColor.DARK_PURPLE + "Core" + ChatColor.GRAY + ChatColor.BOLD + " | "+ChatColor.RESET;
	public static String ability = ChatColor.BLACK.toString() + ChatColor.BOLD + "{" + ChatColor.RESET + ChatColor.LIGHT_PURPLE + "Kosmic " + ChatColor.DARK_PURPLE + "Ability" + ChatColor.BLACK + ChatColor.BOLD + "}" + ChatColor.RESET;
	public static String star = ChatColor.DARK_PURPLE + "Kosmic Core";
	/**
	 * Read once when the class loads, from the plugin's description.
	 */
	static String version = plugin.getDescription().getVersion();
	public static String comingSoon = ChatColor.DARK_GRAY.toString() + ChatColor.BOLD + "{" + ChatColor.RESET + ChatColor.DARK_PURPLE + "Coming Soon!" + ChatColor.DARK_GRAY.toString() + ChatColor.BOLD + "}";
		
	public static void helpMessage(CommandSender player){
		// Lines use '&' colour codes, which translateAlternateColorCodes turns into Bukkit's
		// colour codes.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&2-------=======Kosmic Forms=======-------"));
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&oVersion: "+version));

	}
	/**
	 * Each race number is checked in turn. 0–4 give plain names and 5–7 give coloured ones. Any
	 * other value, e.g. 8 or -1, keeps the error text set first.
	 */
	public static String getDbcFormName(int race) {
		String name = ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR, IF YOU ARE SEEING THIS PLEASE CONTACT PLUGINDEV!";
		if(race == 0) {
			name = "Human";
		}
		if(race == 1) {
			name = "Saiyan";
		}
		if(race == 2) {
			name = "Half Saiyan";
		}
		if(race == 3) {
			name = "Namekian";
		}
		if(race == 4) {
			name = "Arcosian";
		}
		if(race == 5) {
			name = ChatColor.DARK_PURPLE + "Majin";
		}
		if(race == 6) {
			name = ChatColor.RED + "Demon";
		}
		if(race == 7) {
			name = ChatColor.LIGHT_PURPLE + "Kai";
		}
		return name;
	}
	/**
	 * 0, 1 and 2 map to Evil, Neutral and Good; any other value returns the error text.
	 */
	public static String getAlignmentName(int alignment) {
		String name = ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR, IF YOU ARE SEEING THIS PLEASE CONTACT AN ADMIN!";
		if(alignment == 0) {
			name = ChatColor.DARK_RED + "Evil";
		}
		if(alignment == 1) {
			name = ChatColor.LIGHT_PURPLE + "Neutral";
		}
		if(alignment == 2) {
			name = ChatColor.AQUA + "Good";
		}
		
		return name;
	}
	/**
	 * Upper-cases each name and appends a '/', then drops the final '/' with substring, e.g.
	 * ["base", "super"] gives "BASE/SUPER".
	 */
	public static String formlist() {
        StringBuilder list = new StringBuilder();
        for(int i = 0; i < FormHandler.names.size(); i++) {
            list.append(FormHandler.names.get(i).toUpperCase() + "/");
        }
        return(list.substring(0, list.length() - 1));
    }
	/**
	 * Builds, for example, "You have ascended into <form colour><form name> Form Level 3!" after
	 * the prefix.
	 */
	public static String transform(int formNumber,int level) {
		return prefix+ChatColor.BLUE+"You have"+ChatColor.GREEN+" ascended"+ChatColor.BLUE+" into "+FormHandler.getColor(formNumber)+FormHandler.getFormattedName(formNumber)+" Form Level "+level+ChatColor.BLUE+"!";
	}
	/**
	 * Same layout as transform, but with "descended from" and a closing full stop.
	 */
	public static String deform(int formNumber,int level) {
		return prefix+ChatColor.BLUE+"You have "+ChatColor.RED+"descended"+ChatColor.BLUE+" from "+FormHandler.getColor(formNumber)+FormHandler.getFormattedName(formNumber)+" Form Level "+level+ChatColor.BLUE+".";
	}
	public static String noPerm() {
		return prefix+ChatColor.RED+"Insufficient Permissions!";
	}
	/**
	 * Same text as noPerm but without the prefix.
	 */
	public static String noPermMenu() {
		return ChatColor.RED+"Insufficient Permissions!";
	}
}
