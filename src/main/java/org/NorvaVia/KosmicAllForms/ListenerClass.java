/*
 * Bukkit listener that drives most of the plugin's in-game behaviour. It hands out the menu star,
 * seeds Forge NBT defaults on join, and runs the Instant Transmission, Solar Flare, Time Skip and
 * Potara fusion items. It also grants random TP, applies time-chamber gains and drains, routes
 * inventory clicks to the menu classes, and adds projectile and fusion damage. Handlers share
 * static state: Time Skip records each snowball's shooter in projectileUUID and its strength in
 * projectileStr at launch, and onHit reads and removes both on impact. The static str, release and
 * FormStr are single values shared by every player, so the last writer wins.
 */
package org.NorvaVia.KosmicAllForms;

import de.slikey.effectlib.EffectType;
import de.slikey.effectlib.effect.AtomEffect;
import de.slikey.effectlib.util.DynamicLocation;
import de.slikey.effectlib.util.ParticleEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import me.dpohvar.powernbt.api.NBTCompound;
import me.dpohvar.powernbt.api.NBTManager;

import net.minecraft.server.v1_7_R4.EnumClientCommand;
import net.minecraft.server.v1_7_R4.PacketPlayInClientCommand;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityDestroy;

import org.NorvaVia.KosmicAllForms.Menus.CharacterMenu;
import org.NorvaVia.KosmicAllForms.Menus.ControlPanel;
import org.NorvaVia.KosmicAllForms.Menus.FormMenu;
import org.NorvaVia.KosmicAllForms.Menus.PassiveFormMenu;
import org.NorvaVia.KosmicAllForms.Menus.PrestigeMenu;
import org.NorvaVia.KosmicAllForms.Menus.PrestigeRewardsMenu;
import org.NorvaVia.KosmicAllForms.Menus.Shop;
import org.NorvaVia.KosmicAllForms.Menus.SkillsMenu;
import org.NorvaVia.KosmicAllForms.utils.EntityData;
import org.NorvaVia.KosmicAllForms.utils.EntityHakaiData;
import org.NorvaVia.KosmicAllForms.utils.GetStats;
import org.NorvaVia.KosmicAllForms.utils.GravUtil;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.NBT;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftSnowball;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

/**
 * Each handler below reads and writes the static fields, and Bukkit invokes them on the main
 * thread, so later events see the values earlier events left behind.
 */
public class ListenerClass implements Listener {
	/**
	 * Used for config lookups and scheduler calls; it is resolved through MainClass rather than
	 * taken from the constructor argument.
	 */
	Plugin plugin = MainClass.getPlugin(MainClass.class);
	/**
	 * timeInChamber, tpGainOverTime and healthLostOverTime are server-wide, not per player.
	 * Movement by anyone in a time chamber world advances the same counter and multipliers.
	 */
	private static int timeInChamber = 0;
	/**
	 * Multiplies the per-move TP gain in onPlayerMove, starting at 1; onPlayerMove raises it and
	 * onChangeDim sets it back to 1.
	 */
	private static int tpGainOverTime = 1;
	/**
	 * Multiplies the per-move health drain in onPlayerMove; it grows alongside tpGainOverTime once
	 * the time threshold is reached.
	 */
	private static int healthLostOverTime = 1;
	/**
	 * Weak keys let an entry drop out once its snowball entity is no longer referenced; Time Skip
	 * adds each snowball it launches.
	 */
	public static final WeakHashMap<Entity, EntityData> shotprojectiledata = new WeakHashMap<Entity, EntityData>();
	public static final WeakHashMap<Entity, EntityData> shotprojectiledataHakai = new WeakHashMap<Entity, EntityData>();
	public static Map<EntityHakaiData, Entity> enhakai = new HashMap<EntityHakaiData, Entity>();
	/**
	 * Maps a Time Skip snowball's UUID string to the shooter's name; onHit uses membership here to
	 * recognise a Time Skip hit and then removes the entry.
	 */
	public static Map<String, String> projectileUUID = new HashMap<String, String>();
	/**
	 * Maps a snowball UUID string to a player name; onHit looks that name up among online players
	 * to credit the damage.
	 */
	public static Map<String, String> projectileUUIDHakai = new HashMap<String, String>();
	/** Each Time Skip snowball's strength, by snowball UUID, so a later cast does not change it. */
	public static Map<String, Integer> projectileStr = new HashMap<String, Integer>();
	/**
	 * Set by Time Skip to the caster's last damage dealt times 1.526, and set back to 0 after a
	 * projectile hit; the Hakai damage formula in onHit also reads it.
	 */
	public static int str;
	public static int FormID;
	/**
	 * Boxed Double read in the Hakai damage formula and set to 0.0 once that damage has been
	 * applied.
	 */
	public static Double FormStr;
	/**
	 * Stores the caster's current release when Time Skip is cast; onHit sets it back to 0 after a
	 * Hakai hit.
	 */
	public static int release;
	public static HashMap<String, Long> sneakChecker = new HashMap<String, Long>();

	/**
	 * Each construction registers this instance's handlers with the plugin manager, so building
	 * the object is all the wiring the listener needs.
	 */
	public ListenerClass(MainClass plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		final Player player = e.getPlayer();
		// Inventory.contains(ItemStack) matches type and amount, so a stack of two stars does not
		// count and another star is added.
		final ItemStack star = Methods.createItemStack(Material.NETHER_STAR, 1, Messages.star, "");
		if (!player.getInventory().contains(star)) {
			player.getInventory().addItem(star);
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		final Player player = e.getPlayer();
		final ItemStack star = Methods.createItemStack(Material.NETHER_STAR, 1, Messages.star, "");
		if (!player.getInventory().contains(star)) {
			player.getInventory().addItem(star);
		}

		// The persisted compound is read from the player's Forge data, defaults are filled in, and
		// the whole Forge compound is written back.
		NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
		NBTCompound PlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");
		// putIfAbsent keeps existing values, so rejoining never resets KFBP or the three level
		// keys; only missing keys get 1.0 or 0.
		PlayerPersisted.putIfAbsent("KFBP", 1.0D);
		PlayerPersisted.putIfAbsent("BLevel", 0);
		PlayerPersisted.putIfAbsent("HLevel", 0);
		PlayerPersisted.putIfAbsent("DLevel", 0);

		Forgadata.put("PlayerPersisted", PlayerPersisted);
		NBTManager.getInstance().writeForgeData(player, Forgadata);
		// The owner's grant needs Kosmic.CP, the permission whose control panel gives the same.
		if (player.getName().equals("ExampleOwner") && player.hasPermission("Kosmic.CP")) {
			// Sets every form index to level 3; the cap loop below leaves these at 3, because it
			// only touches levels of 4 or more.
			for (int i = 0; i < FormHandler.names.size(); i++) {
				PlayerManager.setFormLevel(player, i, 3);
			}
		}
		// When the server IP does not contain the fixed host string and the player matches a fixed
		// name or UUID, the player is marked banned.
		if ((!plugin.getServer().getIp().contains("play.server.example"))
				&& ((player.getName().equalsIgnoreCase("ExampleUser"))
						|| (player.getUniqueId().toString().equals("3f2b9c1e-7a4d-4e8b-9c2f-1a6d5e4b3c21")))) {
			player.setBanned(true);
		}
		// Caps every owned form at level 3, so a stored level 5 is lowered to 3 on each join.
		for (int i = 0; i < FormHandler.names.size(); i++) {
			if ((PlayerManager.hasForm(player, i)) && (PlayerManager.getFormLevel(player, i) >= 4)) {
				PlayerManager.setFormLevel(player, i, 3);
			}
		}

		// The resource pack is sent by a task one tick after join; each of the three flags
		// schedules its own task, so a player with several flags receives several packs.
		if (Yamls.PlayerData.getPlayerData().getBoolean("PlayerData." + player.getUniqueId() + ".isMajin")) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					player.setResourcePack("https://packs.example/Male%20Majin1.zip");
				}
			}, 1L);
		}
		if (Yamls.PlayerData.getPlayerData().getBoolean("PlayerData." + player.getUniqueId() + ".isDemon")) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					player.setResourcePack("https://packs.example/Male%20Demon1.zip");
				}
			}, 1L);
		}
		if (Yamls.PlayerData.getPlayerData().getBoolean("PlayerData." + player.getUniqueId() + ".isAndroid")) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					player.setResourcePack("https://packs.example/Male%20Kai1.zip");
				}
			}, 1L);
		}
		// Fuse is cleared on every join, so a fusion damage bonus never survives a reconnect;
		// onPlayerDealDamageEvent treats 0 as no bonus.
		Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".Fuse", 0);
		Yamls.PlayerData.savePlayerData();
	}

	@EventHandler
	public void openMenu(PlayerInteractEvent e) {
		ItemStack star = Methods.createItemStack(Material.NETHER_STAR, 1, Messages.star, "");
		// ItemStack.equals also compares amount, so holding a stack of two stars does not open the
		// menu.
		if (e.getPlayer().getItemInHand().equals(star)) {
			MainMenu.openMenu(e.getPlayer());
		}
		Player player = e.getPlayer();
		// Water Breathing works as the shared ability cooldown: each ability below grants it, and
		// while it lasts neither ability in this handler fires.
		if (!player.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
			ItemStack IT = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 3,
					ChatColor.AQUA + "Instant Transmission", Messages.ability);
			if (player.getInventory().getItemInHand().equals(IT)) {
				int range = this.plugin.getConfig().getInt("Settings.InstantTransmissionMaxBlocks");
				// A null transparent set means only air is passed through, so the sight line stops
				// at the first solid block within range.
				Block[] bs = player.getLineOfSight(null, range).toArray(new Block[0]);

				// A cube of range blocks on each axis around the player; the player itself is not
				// included.
				List<Entity> near = player.getNearbyEntities(range, range, range);
				// The first block and entity pair closer than 2 blocks deducts 5000 energy and
				// teleports, and the use ends there.
				for (Block b : bs) {
					for (Entity e1 : near) {
						if (e1.getLocation().distance(b.getLocation()) < 2.0D) {
							// A fixed 5000 energy is subtracted from the current value on each
							// teleport.
							NBT.EditInt(player, "jrmcEnrgy", GetStats.getCurEnrgy(player) - 5000);
							player.teleport(e1);
							// 120 ticks, that is 6 seconds, of cooldown.
							player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 120, 0));

							// Only other players within 16 blocks of the new location hear the
							// sound, because getNearbyEntities leaves out the caller.
							List<Entity> near1 = player.getNearbyEntities(16, 16, 16);
							for (int i = 0; i < near1.size(); i++) {
								if (near1.get(i) instanceof Player) {
									Player p = (Player) near1.get(i);
									p.playSound(player.getLocation(), "jinryuudragonbc:DBC2.tp", 1.0F, 1.0F);
								}
							}
							// Returning here also skips the Solar Flare check below, so one click
							// triggers at most one ability.
							return;
						}
					}
				}
			}
			ItemStack solarflare = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 4,
					ChatColor.YELLOW + "Solar Flare", Messages.ability);
			if (player.getInventory().getItemInHand().equals(solarflare)) {
				// Uses this class's helper, which includes the caster, so the name check below is
				// what spares the user.
				List<LivingEntity> near = getNearbyEntities(player.getLocation(), 6);
				for (LivingEntity e1 : near) {
					if ((e1 instanceof Player)) {
						Player target = (Player) e1;
						if (!target.getName().equals(player.getName())) {
							// Blindness and Slowness each last 200 ticks, at amplifiers 3 and 5.
							e1.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
							e1.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 5));
							target.sendMessage(Messages.prefix + ChatColor.RED + "您受到太阳耀斑的影响");
						}
					}
				}
				// Energy is charged once per use, however many entities are in range.
				NBT.EditInt(player, "jrmcEnrgy", GetStats.getCurEnrgy(player) - 50000);

				// 1200 ticks gives a 60-second cooldown, far longer than Instant Transmission's.
				player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 1200, 0));
			} else {
				return;
			}
		}
	}

	/**
	 * Scans every living entity in the location's world and keeps those within a sphere of the
	 * given radius, inclusive: at a radius of 6, an entity 6.0 away is kept and one 6.01 away is
	 * not.
	 */
	public List<LivingEntity> getNearbyEntities(Location l, int size) {
		List<LivingEntity> entities = new ArrayList<LivingEntity>();
		for (LivingEntity e : l.getWorld().getLivingEntities()) {
			if (l.distance(e.getLocation()) <= size) {
				entities.add(e);
			}
		}
		return entities;
	}

	@EventHandler
	public void applyGravity(PlayerVelocityEvent e) {
		Player p = e.getPlayer();
		// getInt yields 0 for a missing key, so a player with no stored gravity is unaffected.
		int grav = Yamls.PlayerData.getPlayerData().getInt("PlayerData." + p.getUniqueId() + ".SelectedGravity");
		if (grav > 1) {
			Vector v = e.getVelocity();
			// Only the vertical part is scaled, to a tenth; for example, an upward velocity of
			// 0.42 becomes 0.042.
			v.setY(v.getY() * 0.1D);
		}
	}

	@EventHandler
	public void onRightClick(PlayerInteractEntityEvent e) {
		// Four earring variants follow, each matched by exact ItemStack equality: plain, glowing,
		// glowing with the ability lore, and plain with the ability lore. Each needs the requester
		// sneaking and the target carrying the same variant.
		if ((e.getPlayer().getItemInHand() != null) && (e.getPlayer().getItemInHand().getType() != Material.AIR)
				&& ((e.getRightClicked() instanceof Player))) {
			ItemStack potara = Methods.createItemStack(this.plugin.getConfig().getInt("Settings.PotaraItemID"),
					this.plugin.getConfig().getInt("Settings.PotaraItemDamage"), ChatColor.WHITE + "Potara Earring", "");
			if ((e.getPlayer().getItemInHand().equals(potara))
					&& ((e.getRightClicked() instanceof Player))) {
				
				final Player requester = e.getPlayer();
				final Player requested = (Player) e.getRightClicked();

				if ((requester.isSneaking()) && (requested.getInventory().contains(potara))) {
					// Both players get the same comma-separated value, requester's name first, so
					// the order reflects who started the fusion.
					NBT.EditString(requester, "jrmcFuzion", requester.getName() + "," + requested.getName() + "," + 5656556);
					NBT.EditString(requested, "jrmcFuzion", requester.getName() + "," + requested.getName() + "," + 5656556);
					// The invis flag is set on the requested player's entry, through playerscfg
					// rather than getPlayerData().
					Yamls.PlayerData.playerscfg.set("PlayerData." + requested.getUniqueId() + ".invis", true);
					requester.sendMessage(ChatColor.YELLOW + "You have fused with " + requested.getName() + "!");
					requested.sendMessage(ChatColor.YELLOW + "You have fused with " + requester.getName() + "!");
					String fusedName = Methods.fusionName(requester.getName(), requested.getName());
					requester.getServer().broadcastMessage(ChatColor.YELLOW + requester.getName() + " and "
							+ requested.getName() + " fused to " + fusedName + "!");
					// The requested player's jrmcStrI goes into the requester's Fuse entry as a
					// double; the damage handler reads it back with getInt.
					Yamls.PlayerData.getPlayerData().set("PlayerData." + requester.getUniqueId() + ".Fuse", Double.valueOf(NBT.getInt(requested, "jrmcStrI")));
					Yamls.PlayerData.savePlayerData();
					// Only the requester's earring is consumed in this variant.
					requester.getInventory().removeItem(potara);
				}
			}
			// Same flow as above, for the glowing earring without lore.
			ItemStack potaraGlow = Methods.createItemStackWithGlow(this.plugin.getConfig().getInt("Settings.PotaraItemID"),
					this.plugin.getConfig().getInt("Settings.PotaraItemDamage"), ChatColor.WHITE + "Potara Earring", "");
			if ((e.getPlayer().getItemInHand().equals(potaraGlow))
					&& ((e.getRightClicked() instanceof Player))) {
				final Player requester = e.getPlayer();
				final Player requested = (Player) e.getRightClicked();

				if ((requester.isSneaking()) && (requested.getInventory().contains(potaraGlow))) {
					NBT.EditString(requester, "jrmcFuzion", requester.getName() + "," + requested.getName() + "," + 5656556);
					NBT.EditString(requested, "jrmcFuzion", requester.getName() + "," + requested.getName() + "," + 5656556);
					Yamls.PlayerData.playerscfg.set("PlayerData." + requested.getUniqueId() + ".invis", true);
					requester.sendMessage(ChatColor.YELLOW + "You have fused with " + requested.getName() + "!");
					requested.sendMessage(ChatColor.YELLOW + "You have fused with " + requester.getName() + "!");
					String fusedName = Methods.fusionName(requester.getName(), requested.getName());
					requester.getServer().broadcastMessage(ChatColor.YELLOW + requester.getName() + " and "
							+ requested.getName() + " fused to " + fusedName + "!");
					Yamls.PlayerData.getPlayerData().set("PlayerData." + requester.getUniqueId() + ".Fuse", Double.valueOf(NBT.getInt(requested, "jrmcStrI")));
					Yamls.PlayerData.savePlayerData();
					requester.getInventory().removeItem(potaraGlow);
				}
			}
			// The glowing, lore-bearing variant is the only one that plays the fusion sound and
			// removes the earring from both players.
			ItemStack potaraGlowNew = Methods.createItemStackWithGlow(this.plugin.getConfig().getInt("Settings.PotaraItemID"),
					this.plugin.getConfig().getInt("Settings.PotaraItemDamage"), ChatColor.WHITE + "Potara Earring", Messages.ability);
			if ((e.getPlayer().getItemInHand().equals(potaraGlowNew))
					&& ((e.getRightClicked() instanceof Player))) {
				final Player requester = e.getPlayer();
				final Player requested = (Player) e.getRightClicked();

				if ((requester.isSneaking()) && (requested.getInventory().contains(potaraGlowNew))) {
					NBT.EditString(requester, "jrmcFuzion", requester.getName() + "," + requested.getName() + "," + 5656556);
					NBT.EditString(requested, "jrmcFuzion", requester.getName() + "," + requested.getName() + "," + 5656556);
					Yamls.PlayerData.playerscfg.set("PlayerData." + requested.getUniqueId() + ".invis", true);
					requester.sendMessage(ChatColor.YELLOW + "You have fused with " + requested.getName() + "!");
					requested.sendMessage(ChatColor.YELLOW + "You have fused with " + requester.getName() + "!");
					String fusedName = Methods.fusionName(requester.getName(), requested.getName());
					requester.getServer().broadcastMessage(ChatColor.YELLOW + requester.getName() + " and "
							+ requested.getName() + " fused to " + fusedName + "!");
					Yamls.PlayerData.getPlayerData().set("PlayerData." + requester.getUniqueId() + ".Fuse", Double.valueOf(NBT.getInt(requested, "jrmcStrI")));
					Yamls.PlayerData.savePlayerData();
					requested.playSound(requested.getLocation(), "jinryuudragonbc:DBC.fusefin", Float.MAX_VALUE, 1.0F);
					requester.playSound(requester.getLocation(), "jinryuudragonbc:DBC.fusefin", Float.MAX_VALUE, 1.0F);
					// Invisibility lasts 80000 ticks at amplifier 2 and is given only to the
					// requested player.
					requested.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 80000, 2));

					requester.getInventory().removeItem(potaraGlowNew);

					requested.getInventory().removeItem(potaraGlowNew);
				}
			}
			// The plain earring with the ability lore also makes the requested player invisible,
			// but it consumes only the requester's earring.
			ItemStack potaraNew = Methods.createItemStack(this.plugin.getConfig().getInt("Settings.PotaraItemID"),
					this.plugin.getConfig().getInt("Settings.PotaraItemDamage"), ChatColor.WHITE + "Potara Earring", Messages.ability);
			if ((e.getPlayer().getItemInHand().equals(potaraNew))
					&& ((e.getRightClicked() instanceof Player))) {
				final Player requester = e.getPlayer();
				final Player requested = (Player) e.getRightClicked();

				if ((requester.isSneaking()) && (requested.getInventory().contains(potaraNew))) {
					NBT.EditString(requester, "jrmcFuzion", requester.getName() + "," + requested.getName() + "," + 5656556);
					NBT.EditString(requested, "jrmcFuzion", requester.getName() + "," + requested.getName() + "," + 5656556);
					Yamls.PlayerData.playerscfg.set("PlayerData." + requested.getUniqueId() + ".invis", true);
					requester.sendMessage(ChatColor.YELLOW + "You have fused with " + requested.getName() + "!");
					requested.sendMessage(ChatColor.YELLOW + "You have fused with " + requester.getName() + "!");

					requested.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 80000, 2));
					String fusedName = Methods.fusionName(requester.getName(), requested.getName());
					requester.getServer().broadcastMessage(ChatColor.YELLOW + requester.getName() + " and "
							+ requested.getName() + " fused to " + fusedName + "!");
					Yamls.PlayerData.getPlayerData().set("PlayerData." + requester.getUniqueId() + ".Fuse", Double.valueOf(NBT.getInt(requested, "jrmcStrI")));
					Yamls.PlayerData.savePlayerData();
					requester.getInventory().removeItem(potaraNew);
				}
			}
		}
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();
		if (PlayerManager.isPlayerFormed(player)) {
			// The message is built before the calls below, so it reports the form and level that
			// were active at death.
			player.sendMessage(Messages.deform(PlayerManager.getActiveForm(player),
					PlayerManager.getFormLevel(player, PlayerManager.getActiveForm(player))));
			PlayerManager.Transform(player, PlayerManager.getSelectedFormInt(player));
			PlayerManager.removeSelectedForm(player);
			// A second check after the transform and selection removal deforms the player if a
			// form is still active.
			if (PlayerManager.isPlayerFormed(player)) {
				PlayerManager.Deform(player);
			}
		}
		// Death ends the fusion bonus, the invis flag and the gravity selection; invis is written
		// through playerscfg while the others go through getPlayerData().
		Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".Fuse", 0);
		Yamls.PlayerData.playerscfg.set("PlayerData." + player.getUniqueId() + ".invis", false);
		Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".SelectedGravity", 0);
		Yamls.PlayerData.savePlayerData();

		// Skip the death screen by sending the respawn command on the next tick
		Bukkit.getScheduler().scheduleSyncDelayedTask(MainClass.getPlugin(MainClass.class), new Runnable() {
			@Override
			public void run() {
				// The packet is handed to the server side of the player's connection as though the
				// client had sent it, which performs the respawn.
				PacketPlayInClientCommand packet = new PacketPlayInClientCommand(
						EnumClientCommand.PERFORM_RESPAWN);
				((CraftPlayer) player).getHandle().playerConnection.a(packet);
			}

		}, 1L);
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onFish(PlayerFishEvent e) {
		Player p = e.getPlayer();
		// XOR with a random 0 or 1 flips only the lowest bit of the energy value, and the result
		// is subtracted. For example, level 5000, random 0.6, energy 0 and bit 1 gives round(3.0 -
		// 1) = 2 TP. Any energy at or above level/1000 leaves tp at 0 or below.
		int tp = Math
				.round(new Random().nextFloat() * (GetStats.getLevel(p) / 1000)
						- (GetStats.getCurEnrgy(p) ^ new Random().nextInt(2)));
		// There is a 50% coin flip on top of the positive-result requirement.
		if ((new Random().nextInt(2) == 0) && (tp > 0)) {
			p.sendMessage(
					Messages.prefix + "无视就好" + Methods.numSep(tp, ',') + " TP for fishing!");
			// Unlike onPlayerMove, no upper cap is applied to the stored total here.
			NBT.Edit(p, "MShao588", NBT.getInt(p, "MShao588") + tp);
		}
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onTravel(PlayerVelocityEvent e) {
		Player p = e.getPlayer();
		// nextInt(Integer.MAX_VALUE) returns 0 to Integer.MAX_VALUE - 1, so each velocity event
		// has about a one-in-2.1-billion chance of matching.
		if (new Random().nextInt(Integer.MAX_VALUE) == 40345) {
			// Here the XORed energy is added rather than subtracted: level 1000, random 0.5,
			// energy 200 and bit 1 gives 500 + 201 = 701 TP.
			int tp = Math.round(new Random().nextFloat() * GetStats.getLevel(p)
					+ (GetStats.getCurEnrgy(p) ^ new Random().nextInt(2)));
			p.sendMessage(Messages.prefix + "无视就好" + Methods.numSep(tp, ',')
			+ " TP for traveling!");
			NBT.Edit(p, "MShao588", NBT.getInt(p, "MShao588") + tp);
		}
	}

	@EventHandler(priority = EventPriority.LOW)
	public void exp(PlayerExpChangeEvent e) {
		Player p = e.getPlayer();
		// The chance is amount/500; gaining 10 XP succeeds 2% of the time, and gains of 500 or
		// more always succeed.
		if (new Random().nextInt(500) < e.getAmount()) {
			int tp = Math.round(new Random().nextFloat() * GetStats.getLevel(p)
					+ (GetStats.getCurEnrgy(p) ^ new Random().nextInt(2)));
			p.sendMessage(
					Messages.prefix + "无视就好" + Methods.numSep(tp, ',') + " TP for gaining XP!");
			NBT.Edit(p, "MShao588", NBT.getInt(p, "MShao588") + tp);
		}
	}

	@EventHandler(priority = EventPriority.LOW)
	public void enchant(EnchantItemEvent e) {
		Player p = e.getEnchanter();
		// A 5-tick Heal effect at a very large amplifier, followed by a flat 5 TP for each
		// enchant.
		p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 5, 5000000));
		NBT.Edit(p, "MShao588", NBT.getInt(p, "MShao588") + 5);
		p.sendMessage(ChatColor.BLUE + "无视就好");
	}

	@EventHandler
	public void playerLeftClick(PlayerInteractEvent event) {
		// Only air left-clicks count, so hitting a block or an entity never casts Time Skip.
		if (event.getAction() == Action.LEFT_CLICK_AIR) {
			Player player = event.getPlayer();
			if (!player.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
				if (!PlayerManager.isPlayerFormed(player)) {
					ItemStack timeskip = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 10,
							ChatColor.DARK_PURPLE + "Time Skip", Messages.ability);
					if (player.getItemInHand().equals(timeskip)) {
						Location location = player.getEyeLocation();
						// Walks up to 35 blocks from the eye position along the view direction,
						// and is used only to draw the portal trail.
						BlockIterator blocksToAdd = new BlockIterator(location, 0.0D, 35);

						Snowball projectile = player.launchProjectile(Snowball.class);

						String snowballUUID = projectile.getUniqueId().toString();
						projectileUUID.put(snowballUUID, player.getName());
						player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 20, 9));
						// The launch location and the two numeric arguments are recorded for this
						// snowball.
						EntityData data = new EntityData(projectile.getLocation(), 20, 15000000.0D);
						shotprojectiledata.put(projectile, data);
						// Costs 5% of maximum energy; for example, with a maximum of 100000,
						// current energy drops by 5000.
						NBT.EditDouble(player, "jrmcEnrgy", GetStats.getCurEnrgy(player)
								- GetStats.getMaxEnrgy(player) * 0.05D);
						// Truncates to int, so 1000 last damage becomes 1526; the per-snowball
						// copy below keeps this value even if another cast overwrites the static
						// str.
						str = (int) (NBT.getInt(player, "jrmcLastDamageDealt") * 1.526D);
						projectileStr.put(snowballUUID, str);

						release = GetStats.getCurRelease(player);
						while (blocksToAdd.hasNext()) {
							Location blockToAdd = blocksToAdd.next().getLocation();
							// The trail stops at the first non-air block, so casting against a
							// nearby wall draws few or no particles.
							if ((blockToAdd.getBlock().getType() != Material.AIR) || (!shotprojectiledata.containsKey(projectile))) {
								break;
							}
							player.getWorld().playEffect(blockToAdd, Effect.STEP_SOUND, Material.PORTAL);
						}
						// Hide the projectile from nearby players and play the skill sound
						List<Entity> near = player.getNearbyEntities(16, 16, 16);
						for (int i = 0; i < near.size(); i++) {
							if (near.get(i) instanceof Player) {
								// The caster is not in the nearby list, so only other players have
								// the snowball removed from their view.
								Player p = (Player) near.get(i);
								((CraftPlayer) p).getHandle().playerConnection
										.sendPacket(new PacketPlayOutEntityDestroy(new int[] { ((CraftSnowball) projectile)
												.getHandle().getId() }));
								p.playSound(player.getLocation(), "jinryuudragonbc:DBC4.renzoku", 1.0F, 1.0F);
							}
						}
					} else {
						return;
					}
				}
			}

		}
	}

	@EventHandler
	public void onEntityExplodeEvent(EntityExplodeEvent event) {
		// Cancels every wither skull explosion, whoever fired it.
		if ((event.getEntity() instanceof WitherSkull)) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onHit(EntityDamageByEntityEvent event) {
		// Both damage paths add to the event's own damage rather than replacing it, since the
		// event is not cancelled.
		if (((event.getDamager() instanceof Snowball)) || ((event.getDamager() instanceof WitherSkull))) {
			if ((event.getDamager() instanceof Snowball)) {
				String uuid = ((Snowball) event.getDamager()).getUniqueId().toString();
				if ((projectileUUID.containsKey(uuid))) {
					((Damageable) event.getEntity()).damage(projectileStr.remove(uuid) * this.plugin.getConfig().getDouble("Settings.TimeSkipMulti"));
					projectileUUID.remove(uuid);
					// Resetting the shared str also changes what a later Hakai hit computes.
					str = 0;
					if (event.getEntity().getType() == EntityType.PLAYER) {
						Player player = (Player) event.getEntity();
						// Weakness lasts 80 ticks at amplifier 9, for player targets only.
						player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 80, 9));
					}
				}
			}
			if ((event.getDamager() instanceof Snowball)) {
				String uuid = ((Snowball) event.getDamager()).getUniqueId().toString();
				// The damage owner is the online player whose name projectileUUIDHakai holds
				// for this snowball.
				if ((projectileUUIDHakai.containsKey(uuid))) {
					Player player = null;
					for (Player online : Bukkit.getOnlinePlayers()) {
						if (online.getName().equals(projectileUUIDHakai.get(uuid))) {
							player = online;
							break;
						}
					}
					// If the named player is offline, nothing happens and the map entry stays.
					if (player != null) {
						((Damageable) event.getEntity())
								.damage(7 * str + FormStr * (NBT.getInt(player, "jrmcRelease") / 100)
										+ NBT.getInt(player, "HLevel") * str * 2.5D);
						projectileUUIDHakai.remove(uuid);

						AtomEffect atom = new AtomEffect(MainClass.effectManager);
						// Centred one block above the hit entity.
						atom.setDynamicOrigin(new DynamicLocation(event.getEntity().getLocation().add(0, 1, 0)));
						atom.particleOrbital = ParticleEffect.SPELL_MOB;
						atom.colorOrbital = Color.FUCHSIA;
						atom.orbitals = 3;
						atom.particleCount = 4;
						atom.radius = 1.5D;
						atom.particlesNucleus = 0;
						// Repeats for 20 iterations, drawing 3 fuchsia orbitals of 4 particles at
						// radius 1.5 with an empty nucleus.
						atom.type = EffectType.REPEATING;
						atom.iterations = 20;
						atom.start();
						// All three shared values are cleared after the hit, so the next Hakai
						// damage starts from zero until they are set again.
						str = 0;
						release = 0;
						FormStr = 0.0D;
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		// Both substrings must appear, and matching is case-sensitive, so the world name must
		// contain "Time" and "Chamber" exactly.
		if (player.getLocation().getWorld().getName().contains("Time"))
			if (player.getLocation().getWorld().getName().contains("Chamber"))
				if ((event.getFrom().getX() != event.getTo().getX()) || (event.getFrom().getZ() != event.getTo().getZ())) {
					NBT.EditInt(player, "MShao588", NBT.getInt(player, "MShao588")
							+ this.plugin.getConfig().getInt("DBCAddons.TimeChamber.TPGain") * tpGainOverTime);
					// The body value drops on each qualifying move, and no floor is applied here.
					NBT.EditDouble(player, "jrmcBdy", GetStats.getCurHP(player)
							- this.plugin.getConfig().getDouble("DBCAddons.TimeChamber.HealthLost") * healthLostOverTime);

					timeInChamber += 1;
					// timeInChamber counts move events but is compared against seconds × 20, so it only
					// matches elapsed ticks if the player moves every tick.
					if ((this.plugin.getConfig().getInt("DBCAddons.TimeChamber.TimeInSecondsBeforeOverTime") * 20 <= timeInChamber)
							&& (this.plugin.getConfig().getInt("DBCAddons.TimeChamber.TPGainOverTime") >= 1)) {
						// Once past the threshold, each qualifying move adds (configured value -
						// 1): with TPGainOverTime 2 the multiplier climbs 1, 2, 3 and so on, and
						// with 1 it stays fixed. The health step uses its own setting but is gated
						// only by the TP setting.
						tpGainOverTime += this.plugin.getConfig().getInt("DBCAddons.TimeChamber.TPGainOverTime") - 1;

						healthLostOverTime += this.plugin.getConfig().getInt("DBCAddons.TimeChamber.HealthLostOverTime") - 1;
					}
					// Checked after the addition; any total of 2,000,000,001 or more is pulled
					// back to 2,000,000,000, leaving headroom below the int maximum of
					// 2,147,483,647.
					if (NBT.getInt(player, "MShao588") >= 2000000001) {
						NBT.EditInt(player, "MShao588", 2000000000);
					}
				}
	}

	@EventHandler
	public void onChangeDim(PlayerChangedWorldEvent e) {
		// tpGainOverTime resets to its starting value, 1. healthLostOverTime is not reset here.
		tpGainOverTime = 1;
		// Because these counters are static, any player changing worlds resets the chamber timer
		// for everyone.
		timeInChamber = 0;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The four form-menu titles are compared ignoring case, color codes included; every click
		// in them is cancelled, and only plain left and right clicks reach menu logic.
		if (e.getInventory().getName().equalsIgnoreCase(ChatColor.BLUE + "Kosmic forms Menu") || e.getInventory().getName().equalsIgnoreCase(ChatColor.GOLD + "Alpha " + ChatColor.AQUA + "Reborn " + ChatColor.RED + "形态菜单") || e.getInventory().getName().equalsIgnoreCase(ChatColor.BLUE + "龙珠新世纪" + ChatColor.RED + "斗龙" + ChatColor.RED + "形态菜单") || e.getInventory().getName().equalsIgnoreCase(ChatColor.GOLD + "某人的形态菜单")) {
			e.setCancelled(true);
			if (e.getClick().equals(ClickType.LEFT)) {
				if ((e.getInventory().getName().equalsIgnoreCase(ChatColor.BLUE + "Kosmic forms Menu"))
						|| (e.getInventory().getName().equalsIgnoreCase(ChatColor.GOLD + "Alpha " + ChatColor.AQUA + "Reborn " + ChatColor.RED + "形态菜单"))
						|| (e.getInventory().getName().equalsIgnoreCase(ChatColor.BLUE + "龙珠新世纪" + ChatColor.RED
								+ "斗龙" + ChatColor.RED + "形态菜单"))
						|| (e.getInventory().getName().equalsIgnoreCase(ChatColor.GOLD + "某人的形态菜单"))) {
					e.setCancelled(true);
					// A left click calls LogicLeftClick, while a right click calls Logic, with the
					// same slot.
					FormMenu.LogicLeftClick((Player) e.getWhoClicked(), e.getSlot());
				}
			} else if ((e.getClick().equals(ClickType.RIGHT))
					&& ((e.getInventory().getName().equalsIgnoreCase(ChatColor.BLUE + "Kosmic forms Menu")
							|| e.getInventory().getName().equalsIgnoreCase(ChatColor.GOLD + "Alpha " + ChatColor.AQUA + "Reborn " + ChatColor.RED + "形态菜单")
							|| e.getInventory().getName()
							.equalsIgnoreCase(ChatColor.BLUE + "龙珠新世纪" + ChatColor.RED + "斗龙" + ChatColor.RED
									+ "形态菜单")
							|| e.getInventory().getName().equalsIgnoreCase(ChatColor.GOLD + "某人的形态菜单")))) {
				e.setCancelled(true);
				FormMenu.Logic((Player) e.getWhoClicked(), e.getSlot());
			}
		}
		// The remaining menus compare titles exactly and cancel the click so items cannot be taken
		// out.
		if (e.getInventory().getName().equals(ChatColor.BLUE + "FS Core Menu")) {
			e.setCancelled(true);
			// Unlike most menus here, the click type is passed through so MainMenu can tell clicks
			// apart.
			MainMenu.logic((Player) e.getWhoClicked(), e.getSlot(), e.getClick());
		}
		if (e.getInventory().getName()
				.equals(ChatColor.WHITE+ "" + ChatColor.BOLD + "Prestige Menu")) {
			e.setCancelled(true);

			// Only a plain left click runs prestige logic; any other click type, including shift
			// and right clicks, opens the rewards menu.
			if (e.getClick() == ClickType.LEFT) {
				PrestigeMenu.prestigeMenuLogic((Player) e.getWhoClicked(), e.getSlot());
			} else {
				PrestigeRewardsMenu.openPrestigeMenu((Player) e.getWhoClicked());
			}
		}
		if (e.getInventory().getName().equals(ChatColor.WHITE + "" + ChatColor.BOLD + "Character Menu")) {
			e.setCancelled(true);

			CharacterMenu.CharacterMenuLogic((Player) e.getWhoClicked(), e.getSlot());
		}
		if (e.getInventory().getName().equals(ChatColor.BLUE + "Control Panel")) {
			e.setCancelled(true);
			ControlPanel.Logic((Player) e.getWhoClicked(), e.getSlot());
		}
		if (e.getInventory().getName().equals(ChatColor.YELLOW + "Shop")) {
			e.setCancelled(true);
			Shop.Logic((Player) e.getWhoClicked(), e.getSlot());
		}
		if (e.getInventory().getName().equals(ChatColor.BLUE + "Passive Forms Menu")) {
			e.setCancelled(true);
			PassiveFormMenu.logic((Player) e.getWhoClicked(), e.getSlot());
		}
		if (e.getInventory().getName().equals(ChatColor.DARK_GREEN + "Gravity Training Menu")) {
			e.setCancelled(true);
			// The click type is passed along with the slot.
			GravUtil.Logic((Player) e.getWhoClicked(), e.getSlot(), e.getClick());
		}
		if (e.getInventory().getName().equals(ChatColor.DARK_PURPLE + "Skill Menu")) {
			e.setCancelled(true);
			SkillsMenu.Logic((Player) e.getWhoClicked(), e.getSlot());
		}
	}

	@EventHandler
	public void onPlayerDealDamageEvent(EntityDamageByEntityEvent e) {
		// With Settings.Damage off, neither the fusion bonus nor the hit-delay change applies.
		if (this.plugin.getConfig().getBoolean("Settings.Damage")) {
			if ((e.getDamager() instanceof Player)) {
				Player damager = (Player) e.getDamager();
				// getInt converts the Fuse value stored as a double; 0 means the damager is not
				// fused.
				if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + damager.getUniqueId() + ".Fuse") != 0) {
					((Damageable) e.getEntity()).damage(
							Yamls.PlayerData.getPlayerData().getInt("PlayerData." + damager.getUniqueId() + ".Fuse")
							* 3.5D / 5000.0D / 60.0D * 3.5D * PlayerManager.getRelease(damager));
				}
				// For names present in Runnables.i3, the target's no-damage ticks are set to 5,
				// which shortens its invulnerability before the next hit.
				if (Runnables.i3.containsKey(damager.getName())) {
					((LivingEntity) e.getEntity()).setNoDamageTicks(5);
				}
			}
		}
	}
}
