/*
 * Builds a three-slot chest menu of passive forms and applies or clears a form when one of its
 * slots is clicked. openMenu places the three panes at slots 12, 13 and 14, and logic maps a
 * clicked slot to a form code (12 is GK, 13 is PR, 14 is PK). A form is applied only if the player
 * owns its code through PlayerManager.hasPassiveForm and no passive form is active; the code is
 * then stored with setActivePassiveForm and long potion effects are added. While a form is active,
 * a click on any owned slot clears it instead, and Localize turns the same codes into display
 * names.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.MainMenu;
import org.NorvaVia.KosmicAllForms.Methods;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PassiveFormMenu
{
	@SuppressWarnings("deprecation")
	static Plugin plugin = MainClass.getPlugin(MainClass.class);
	public static void openMenu(Player player)
	{

		// 27 slots make three rows of nine, so slots 12, 13 and 14 are the centre three of the
		// middle row.
		Inventory inv = Bukkit.createInventory(null, 27, ChatColor.BLUE + "Passive Forms Menu");

		// The border is added before the form items, so setItem below replaces whatever the border
		// put in slots 12 to 14.
		MainMenu.addBorder(inv);

		ItemStack PR = Methods.createItemStack(Material.STAINED_GLASS_PANE, 5, ChatColor.DARK_GREEN + "Perfect Regeneration", "");
		ItemStack PK = Methods.createItemStack(Material.STAINED_GLASS_PANE, 10, ChatColor.DARK_PURPLE + "Prestige Ki", "");
		ItemStack GK = Methods.createItemStack(Material.STAINED_GLASS_PANE, 14, ChatColor.RED + "Godly Aura", "");

		// These slot numbers must match the ones tested in logic: 13 is PR, 14 is PK and 12 is GK.
		inv.setItem(13, PR);
		inv.setItem(14, PK);
		inv.setItem(12, GK);
		player.openInventory(inv);
	}

	/**
	 * Maps a form code to its display name, and any other string comes back unchanged. Each check
	 * calls equals on the literal, so null is returned as null without an exception. For example
	 * "PK" becomes "Prestige Ki" and "XY" stays "XY".
	 */
	public static String Localize(String unlocalized)
	{
		String returns = unlocalized;
		if("PR".equals(returns))
		{
			returns = "Perfect Regeneration";
		}
		if("PK".equals(returns))
		{
			returns = "Prestige Ki";
		}
		if("GK".equals(returns))
		{
			returns = "Godly Ki";
		}
		return returns;
	}
	/**
	 * Handles a click at the given slot, and slots other than 12, 13 and 14 do nothing. Each of
	 * the three blocks has the same shape: check ownership of its own code, then either apply that
	 * form or clear the active one.
	 */
	@SuppressWarnings("deprecation")
	public static void logic(Player player, int slot)
	{
		if(slot == 13)
		{
			String formName = "PR";
			// A player who does not own PR gets no effect and no message from this click.
			if(PlayerManager.hasPassiveForm(player, formName))
			{
				// A new form is applied only when no passive form is active, so this path never
				// puts a second form on top of the first.
				if(PlayerManager.isPlayerPFormed(player) == false)
				{
					PlayerManager.setActivePassiveForm(player, formName);
					// Durations are in ticks: 1000000 ticks at the usual 20 per second is about
					// 13.9 hours. Amplifier 1 gives REGENERATION level II, and amplifier 0 gives
					// DAMAGE_RESISTANCE level I.
					player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1000000, 1));
					player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000000, 0));

					player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已选择" + ChatColor.YELLOW + "Perfect Regeneration" + ChatColor.BLUE + "!");
				}
				else
				{
					// The branch is chosen by the active code, not the clicked slot, so clicking
					// any owned slot while formed clears whichever form is active. An active code
					// other than PR, PK or GK matches no branch, and nothing changes.
					if("GK".equals(PlayerManager.getActivePassiveForm(player)))
					{
						// Every branch removes the same four types, which cover all the effects
						// that PR, PK and GK add, whichever form was active.
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 

						// The stored code is cleared only after its effects have been removed.
						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Godly Ki" + ChatColor.BLUE + "!");
					}
					else if("PK".equals(PlayerManager.getActivePassiveForm(player)))
					{
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 
						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Prestige Ki" + ChatColor.BLUE + "!");
					}
					else if("PR".equals(PlayerManager.getActivePassiveForm(player)))
					{
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 
						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Perfect Regeneration" + ChatColor.BLUE + "!");
					}
				}
			}

		}

		if(slot == 14)
		{

			String formName = "PK";
			if(PlayerManager.hasPassiveForm(player, formName))
			{
				if(PlayerManager.isPlayerPFormed(player) == false)
				{
					PlayerManager.setActivePassiveForm(player, formName);
					// Amplifier 2 means level III for both HEALTH_BOOST and DAMAGE_RESISTANCE.
					player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 1000000, 2));
					player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000000, 2));

					player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已选择" + ChatColor.YELLOW + "Prestige Ki" + ChatColor.BLUE + "!");
				}
				else
				{
					// This follows the same deactivation rules as the slot 13 block: the active
					// code picks the branch, even if it is not PK.
					if("GK".equals(PlayerManager.getActivePassiveForm(player)))
					{
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 

						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Godly Ki" + ChatColor.BLUE + "!");
					}
					else if("PK".equals(PlayerManager.getActivePassiveForm(player)))
					{
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 
						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Prestige Ki" + ChatColor.BLUE + "!");
					}
					else if("PR".equals(PlayerManager.getActivePassiveForm(player)))
					{
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 
						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Perfect Regeneration" + ChatColor.BLUE + "!");
					}
				}
			}

		}

		if(slot == 12)
		{
			String formName = "GK";
			if(PlayerManager.hasPassiveForm(player, formName))
			{
				if(PlayerManager.isPlayerPFormed(player) == false)
				{
					PlayerManager.setActivePassiveForm(player, formName);
					player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000000, 0));
					player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1000000, 0));
					player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 1000000, 0));
					player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000000, 2));

					player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已选择" + ChatColor.YELLOW + "Godly Ki" + ChatColor.BLUE + "!");
				}
				else
				{
					// Clicking GK while PR or PK is active clears that form and does not switch to
					// GK; a second click is needed to apply GK.
					if("GK".equals(PlayerManager.getActivePassiveForm(player)))
					{
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 

						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Godly Ki" + ChatColor.BLUE + "!");
					}
					else if("PK".equals(PlayerManager.getActivePassiveForm(player)))
					{
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 
						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Prestige Ki" + ChatColor.BLUE + "!");
					}
					else if("PR".equals(PlayerManager.getActivePassiveForm(player)))
					{
						player.removePotionEffect(PotionEffectType.REGENERATION); 
						player.removePotionEffect(PotionEffectType.HEALTH_BOOST); 
						player.removePotionEffect(PotionEffectType.SPEED); 
						player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE); 
						PlayerManager.setActivePassiveForm(player, null);
						player.sendMessage(Messages.prefix + ChatColor.BLUE + "您已取消选择" + ChatColor.YELLOW + "Perfect Regeneration" + ChatColor.BLUE + "!");
					}
				}
			}

		}

	}
}
