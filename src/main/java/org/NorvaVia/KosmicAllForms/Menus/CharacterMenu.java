/*
 * Builds a 36-slot chest menu for switching among eight stored characters and performs the switch
 * itself. openCharacterMenu marks the head whose index matches the player's stored Character
 * value. CharacterMenuLogic maps a clicked slot back to that 0–7 index, checks permission and the
 * current index, then calls SetCharacter. SetCharacter swaps the persisted Forge data, inventory,
 * ender chest and balance between the live player and per-character stash keys, then records the
 * new index in the YAML player data. setupEconomy fills the shared econ field that SetCharacter
 * reads for the outgoing balance.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import java.util.Arrays;
import java.util.List;

import me.dpohvar.powernbt.api.NBTCompound;
import me.dpohvar.powernbt.api.NBTList;
import me.dpohvar.powernbt.api.NBTManager;

import net.milkbowl.vault.economy.Economy;

import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.Methods;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Holds only static members, so the plugin handle and econ are shared by every player who uses the
 * menu.
 */
public class CharacterMenu {

    private static MainClass plugin = MainClass.getPlugin(MainClass.class);
    /**
     * Stays null until setupEconomy finds a registered Vault provider. SetCharacter reads the
     * outgoing balance through it.
     */
    private static Economy econ = null;

    /**
     * Returns whether econ is set after the lookup. A missing registration leaves econ as it was,
     * which is null on a fresh start.
     */
    public static boolean setupEconomy() {

        RegisteredServiceProvider<Economy> economyProvider = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();}

        return (econ != null);
    }

    public static void openCharacterMenu(Player player) {
        // All 36 slots, 0–35, are filled below, and the head slots are then overwritten.
        Inventory inv = Bukkit.createInventory(null, 36, ChatColor.WHITE + "" + ChatColor.BOLD + "Character Menu");

        boolean RedOrBlue = false;
        // Every slot gets a filler first. Placing the heads afterwards replaces slots 12–14 and
        // 20–24 and leaves the other 28 slots as filler.
        for (int i = 0; i < 36; i++) {
            ItemStack glass = new ItemStack(160, 1, (short) 15);
            if (RedOrBlue) {
                glass.setDurability((short) 15);
                RedOrBlue = false;
            } else {
                glass.setDurability((short) 15);
                RedOrBlue = true;
            }
            ItemMeta glassMeta = glass.getItemMeta();
            // A single-space name keeps the filler's tooltip blank instead of showing the item's
            // default name.
            glassMeta.setDisplayName(" ");
            glass.setItemMeta(glassMeta);
            inv.setItem(i, glass);
        }

        //Character 1
        ItemStack Character0 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        // Account 1 has no permission gate. It starts with the inactive lore and switches to the
        // active lore plus glow when the stored index is 0. Because a missing key reads as 0, a
        // player with no record sees account 1 as active.
        ItemMeta Character0Meta = Character0.getItemMeta();
        Character0Meta.setDisplayName(ChatColor.DARK_GREEN + "账户 1");
        List<String> Character0Lore = Arrays.asList(ChatColor.RED + "未激活");
        Character0Meta.setLore(Character0Lore);
        Character0.setItemMeta(Character0Meta);
        if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") == 0) {
            Character0Lore = Arrays.asList(ChatColor.GREEN + "已激活");
            Character0Meta.setLore(Character0Lore);
            Character0.setItemMeta(Character0Meta);
            // The stack returned by addGlow is the one placed in the menu, so its result must be
            // assigned back to the variable.
            Character0 = Methods.addGlow(Character0);
        }
        inv.setItem(12, Character0);

        ItemStack Character1 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta Character1Meta = Character1.getItemMeta();
        Character1Meta.setDisplayName(ChatColor.DARK_GREEN + "账户 2");
        List<String> Character1Lore = Arrays.asList(ChatColor.RED + "未激活");
        // Accounts 2–8 follow one pattern. Account N needs Kosmic.CharacterN and is active when
        // the stored index equals N-1. For example, account 2 is active at index 1.
        if (player.hasPermission("Kosmic.Character2")) {
            Character1Meta.setLore(Character1Lore);
            Character1.setItemMeta(Character1Meta);
            if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") == 1) {
                Character1Lore = Arrays.asList(ChatColor.GREEN + "已激活");
                Character1Meta.setLore(Character1Lore);
                Character1.setItemMeta(Character1Meta);
                Character1 = Methods.addGlow(Character1);
            }
        } else {
            // Without the permission, the lore shows the no-permission text and the head never
            // glows, even if the stored index matches this account.
            Character1Lore = Arrays.asList(Messages.noPermMenu());
            Character1Meta.setLore(Character1Lore);
            Character1.setItemMeta(Character1Meta);
        }
        // Row layout: accounts 1–3 sit in slots 12–14 and accounts 4–8 in slots 20–24.
        // CharacterMenuLogic relies on the same mapping.
        inv.setItem(13, Character1);

        ItemStack Character2 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta Character2Meta = Character2.getItemMeta();
        Character2Meta.setDisplayName(ChatColor.DARK_GREEN + "账户 3");
        List<String> Character2Lore = Arrays.asList(ChatColor.RED + "未激活");
        if (player.hasPermission("Kosmic.Character3")) {
            // Index 2 corresponds to account 3, which sits in slot 14.
            if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") == 2) {
                Character2Lore = Arrays.asList(ChatColor.GREEN + "已激活");
                Character2Meta.setLore(Character2Lore);
                Character2.setItemMeta(Character2Meta);
                Character2 = Methods.addGlow(Character2);
            } else {
                Character2Lore = Arrays.asList(ChatColor.RED + "未激活");
                Character2Meta.setLore(Character2Lore);
                Character2.setItemMeta(Character2Meta);
            }
        } else {
            Character2Lore = Arrays.asList(Messages.noPermMenu());
            Character2Meta.setLore(Character2Lore);
            Character2.setItemMeta(Character2Meta);
        }
        inv.setItem(14, Character2);

        ItemStack Character3 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta Character3Meta = Character3.getItemMeta();
        Character3Meta.setDisplayName(ChatColor.DARK_GREEN + "账户 4");
        List<String> Character3Lore = Arrays.asList(ChatColor.RED + "未激活");
        if (player.hasPermission("Kosmic.Character4")) {
            if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") == 3) {
                Character3Lore = Arrays.asList(ChatColor.GREEN + "已激活");
                Character3Meta.setLore(Character3Lore);
                Character3.setItemMeta(Character3Meta);
                Character3 = Methods.addGlow(Character3);
            } else {
                Character3Lore = Arrays.asList(ChatColor.RED + "未激活");
                Character3Meta.setLore(Character3Lore);
                Character3.setItemMeta(Character3Meta);
            }
        } else {
            Character3Lore = Arrays.asList(Messages.noPermMenu());
            Character3Meta.setLore(Character3Lore);
            Character3.setItemMeta(Character3Meta);
        }
        // Account 4 starts the second row at slot 20, so slot 20 maps to index 3.
        inv.setItem(20, Character3);

        ItemStack Character4 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta Character4Meta = Character4.getItemMeta();
        Character4Meta.setDisplayName(ChatColor.DARK_GREEN + "账户 5");
        List<String> Character4Lore = Arrays.asList(ChatColor.RED + "未激活");
        if (player.hasPermission("Kosmic.Character5")) {
            if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") == 4) {
                Character4Lore = Arrays.asList(ChatColor.GREEN + "已激活");
                Character4Meta.setLore(Character4Lore);
                Character4.setItemMeta(Character4Meta);
                Character4 = Methods.addGlow(Character4);
            } else {
                Character4Lore = Arrays.asList(ChatColor.RED + "未激活");
                Character4Meta.setLore(Character4Lore);
                Character4.setItemMeta(Character4Meta);
            }
        } else {
            Character4Lore = Arrays.asList(Messages.noPermMenu());
            Character4Meta.setLore(Character4Lore);
            Character4.setItemMeta(Character4Meta);
        }
        inv.setItem(21, Character4);

        ItemStack Character5 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta Character5Meta = Character5.getItemMeta();
        Character5Meta.setDisplayName(ChatColor.DARK_GREEN + "账户 6");
        List<String> Character5Lore = Arrays.asList(ChatColor.RED + "未激活");
        if (player.hasPermission("Kosmic.Character6")) {
            if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") == 5) {
                Character5Lore = Arrays.asList(ChatColor.GREEN + "已激活");
                Character5Meta.setLore(Character5Lore);
                Character5.setItemMeta(Character5Meta);
                Character5 = Methods.addGlow(Character5);
            } else {
                Character5Lore = Arrays.asList(ChatColor.RED + "未激活");
                Character5Meta.setLore(Character5Lore);
                Character5.setItemMeta(Character5Meta);
            }
        } else {
            Character5Lore = Arrays.asList(Messages.noPermMenu());
            Character5Meta.setLore(Character5Lore);
            Character5.setItemMeta(Character5Meta);
        }
        inv.setItem(22, Character5);

        ItemStack Character6 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta Character6Meta = Character6.getItemMeta();
        Character6Meta.setDisplayName(ChatColor.DARK_GREEN + "账户 7");
        List<String> Character6Lore = Arrays.asList(ChatColor.RED + "未激活");
        if (player.hasPermission("Kosmic.Character7")) {
            if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") == 6) {
                Character6Lore = Arrays.asList(ChatColor.GREEN + "已激活");
                Character6Meta.setLore(Character6Lore);
                Character6.setItemMeta(Character6Meta);
                Character6 = Methods.addGlow(Character6);
            } else {
                Character6Lore = Arrays.asList(ChatColor.RED + "未激活");
                Character6Meta.setLore(Character6Lore);
                Character6.setItemMeta(Character6Meta);
            }
        } else {
            Character6Lore = Arrays.asList(Messages.noPermMenu());
            Character6Meta.setLore(Character6Lore);
            Character6.setItemMeta(Character6Meta);
        }
        inv.setItem(23, Character6);

        ItemStack Character7 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta Character7Meta = Character7.getItemMeta();
        Character7Meta.setDisplayName(ChatColor.DARK_GREEN + "账户 8");
        List<String> Character7Lore = Arrays.asList(ChatColor.RED + "未激活");
        if (player.hasPermission("Kosmic.Character8")) {
            if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") == 7) {
                Character7Lore = Arrays.asList(ChatColor.GREEN + "已激活");
                Character7Meta.setLore(Character7Lore);
                Character7.setItemMeta(Character7Meta);
                Character7 = Methods.addGlow(Character7);
            } else {
                Character7Lore = Arrays.asList(ChatColor.RED + "未激活");
                Character7Meta.setLore(Character7Lore);
                Character7.setItemMeta(Character7Meta);
            }
        } else {
            Character7Lore = Arrays.asList(Messages.noPermMenu());
            Character7Meta.setLore(Character7Lore);
            Character7.setItemMeta(Character7Meta);
        }
        inv.setItem(24, Character7);

        // Opened only after every slot is set, so the player never sees a partly built menu.
        player.openInventory(inv);


    }

    /**
     * The slot comes from a click in this menu. Any slot other than the eight head slots matches
     * none of the checks below and does nothing. Mapping: 12→0, 13→1, 14→2, 20→3, 21→4, 22→5, 23→6
     * and 24→7.
     */
    public static void CharacterMenuLogic(Player player, int slot) {


        if (slot == 12) {
            // The switch runs only when the stored index differs from the target. This keeps
            // SetCharacter from being asked to swap a character with itself, which would make its
            // old and new stash keys the same.
            if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") != 0) {
                SetCharacter(player, 0);
                // The menu closes after the switch. The chat message shows the 1-based account
                // number while the stored index is 0-based, so slot 12 stores 0 and prints 1.
                player.closeInventory();
                player.sendMessage(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 1 + ChatColor.BLUE + ".");
            } else {
                // When the account is already active, the menu stays open and only this message is
                // sent.
                player.sendMessage(ChatColor.RED + "Character already activated.");
            }
        }

        if (slot == 13) {
            // The permission checked for each slot matches the one the menu used to draw that
            // head, so a head showing the no-permission lore also refuses the click.
            if (player.hasPermission("Kosmic.Character2")) {
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") != 1) {
                    SetCharacter(player, 1);
                    player.closeInventory();
                    player.sendMessage(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 2 + ChatColor.BLUE + ".");
                } else {
                    player.sendMessage(ChatColor.RED + "Character already activated.");
                }
            } else {
                // The chat uses Messages.noPerm(), while the menu lore uses Messages.noPermMenu().
                player.sendMessage(Messages.noPerm());
            }
        }

        if (slot == 14) {
            if (player.hasPermission("Kosmic.Character3")) {
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") != 2) {
                    SetCharacter(player, 2);
                    player.closeInventory();
                    player.sendMessage(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 3 + ChatColor.BLUE + ".");
                } else {
                    player.sendMessage(ChatColor.RED + "Character already activated.");
                }
            } else {
                player.sendMessage(Messages.noPerm());
            }
        }

        // The second row begins here. Slot 20 stores index 3 and prints account 4.
        if (slot == 20) {
            if (player.hasPermission("Kosmic.Character4")) {
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") != 3) {
                    SetCharacter(player, 3);
                    player.closeInventory();
                    player.sendMessage(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 4 + ChatColor.BLUE + ".");
                } else {
                    player.sendMessage(ChatColor.RED + "Character already activated.");
                }
            } else {
                player.sendMessage(Messages.noPerm());
            }
        }

        if (slot == 21) {
            if (player.hasPermission("Kosmic.Character5")) {
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") != 4) {
                    SetCharacter(player, 4);
                    player.closeInventory();
                    player.sendMessage(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 5 + ChatColor.BLUE + ".");
                } else {
                    player.sendMessage(ChatColor.RED + "Character already activated.");
                }
            } else {
                player.sendMessage(Messages.noPerm());
            }
        }

        if (slot == 22) {
            if (player.hasPermission("Kosmic.Character6")) {
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") != 5) {
                    SetCharacter(player, 5);
                    player.closeInventory();
                    player.sendMessage(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 6 + ChatColor.BLUE + ".");
                } else {
                    player.sendMessage(ChatColor.RED + "Character already activated.");
                }
            } else {
                player.sendMessage(Messages.noPerm());
            }
        }

        if (slot == 23) {
            if (player.hasPermission("Kosmic.Character7")) {
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") != 6) {
                    SetCharacter(player, 6);
                    player.closeInventory();
                    player.sendMessage(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 7 + ChatColor.BLUE + ".");
                } else {
                    player.sendMessage(ChatColor.RED + "Character already activated.");
                }
            } else {
                player.sendMessage(Messages.noPerm());
            }
        }

        // The last head: slot 24 stores index 7 and prints account 8.
        if (slot == 24) {
            if (player.hasPermission("Kosmic.Character8")) {
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character") != 7) {
                    SetCharacter(player, 7);
                    player.closeInventory();
                    player.sendMessage(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 8 + ChatColor.BLUE + ".");
                } else {
                    player.sendMessage(ChatColor.RED + "Character already activated.");
                }
            } else {
                player.sendMessage(Messages.noPerm());
            }
        }

    }

    /**
     * Swaps four pieces of state: PlayerPersisted and the inventory and ender items in the Forge
     * data, plus the balance in the YAML file. Each one follows the same pattern. The live value
     * is parked under the old index's key. The target index's stash, if present, becomes live and
     * its key is given null. With no stash, a fresh empty value becomes live. The caller must pass
     * an index other than the stored one.
     */
    public static void SetCharacter(Player player, int CharacterNumber) {

        // Runs before any data is read, so every snapshot taken below reflects the player after
        // Deform.
        if (PlayerManager.isPlayerFormed(player)) {
            PlayerManager.Deform(player);
        }

        // Read once and changed through all three NBT swaps. Each writeForgeData call writes the
        // compound with every change made so far, so the final write holds all three.
        NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);

        // This must be read before the last step overwrites it, because it is the key the outgoing
        // data is parked under. A player with no stored value reads as 0.
        int OldCharacterNumber = Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".Character");

        NBTCompound NewPlayerPersisted = null;
        NBTCompound OldPlayerPersisted = null;
        // Example: switching from 0 to 2 with a stash for 2. The live PlayerPersisted moves to
        // PlayerPersisted_Character_0, PlayerPersisted_Character_2 becomes the live
        // PlayerPersisted, and key 2 is given null.
        if (Forgadata.containsKey("PlayerPersisted_Character_" + CharacterNumber)) {

            NewPlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted_Character_" + CharacterNumber);
            // This value must be captured before PlayerPersisted is overwritten on the next lines,
            // or the outgoing character's data would be lost.
            OldPlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");

            Forgadata.put("PlayerPersisted_Character_" + OldCharacterNumber, OldPlayerPersisted);
            Forgadata.put("PlayerPersisted_Character_" + CharacterNumber, null);
            Forgadata.put("PlayerPersisted", NewPlayerPersisted);

            NBTManager.getInstance().writeForgeData(player, Forgadata);
        } else {
            // On the first switch to an index, an empty compound becomes live, so that character
            // starts with no persisted data.
            NewPlayerPersisted = new NBTCompound();
            OldPlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");

            Forgadata.put("PlayerPersisted_Character_" + OldCharacterNumber, OldPlayerPersisted);
            Forgadata.put("PlayerPersisted", NewPlayerPersisted);

            NBTManager.getInstance().writeForgeData(player, Forgadata);
        }

        // Data is the player's regular NBT, read after the Forge write above. The live Inventory
        // and EnderItems are taken from it, while their stashes stay in Forgadata.
        NBTCompound Data = NBTManager.getInstance().read(player);
        NBTList NewInventory = null;
        NBTList OldInventory = null;

        // This check runs on the same Forgadata object, which already holds the PlayerPersisted
        // swap.
        if (Forgadata.containsKey("Inventory_Character_" + CharacterNumber)) {


            NewInventory = (NBTList) Forgadata.get("Inventory_Character_" + CharacterNumber);
            // The outgoing inventory is taken from Data before Data's Inventory is replaced.
            OldInventory = (NBTList) Data.get("Inventory");

            //set forge nbt data and save
            Forgadata.put("Inventory_Character_" + OldCharacterNumber, OldInventory);
            Forgadata.put("Inventory_Character_" + CharacterNumber, null);
            Data.put("Inventory", NewInventory);
            // Both writes are needed. Data carries the new live inventory and Forgadata carries
            // the parked one, so skipping either would drop or duplicate items.
            NBTManager.getInstance().write(player, Data);
            NBTManager.getInstance().writeForgeData(player, Forgadata);

        } else {
            // An empty list gives a character visited for the first time an empty inventory.
            NewInventory = new NBTList();
            OldInventory = (NBTList) Data.get("Inventory");
            Forgadata.put("Inventory_Character_" + OldCharacterNumber, OldInventory);
            Data.put("Inventory", NewInventory);
            NBTManager.getInstance().write(player, Data);
            NBTManager.getInstance().writeForgeData(player, Forgadata);
        }

        NBTList NewEnderItems = null;
        NBTList OldEnderItems = null;
        // The ender chest uses the same swap as the inventory. Data and Forgadata still hold the
        // inventory changes, so the writes below resave them along with this swap.
        if (Forgadata.containsKey("EnderItems_Character_" + CharacterNumber)) {

            NewEnderItems = (NBTList) Forgadata.get("EnderItems_Character_" + CharacterNumber);
            // The outgoing ender items must be captured before the EnderItems key is replaced.
            OldEnderItems = (NBTList) Data.get("EnderItems");

            //set forge nbt data and save
            Forgadata.put("EnderItems_Character_" + OldCharacterNumber, OldEnderItems);
            Forgadata.put("EnderItems_Character_" + CharacterNumber, null);
            Data.put("EnderItems", NewEnderItems);
            NBTManager.getInstance().write(player, Data);
            NBTManager.getInstance().writeForgeData(player, Forgadata);
        } else {
            NewEnderItems = new NBTList();
            OldEnderItems = (NBTList) Data.get("EnderItems");

            Forgadata.put("EnderItems_Character_" + OldCharacterNumber, OldEnderItems);
            Data.put("EnderItems", NewEnderItems);
            NBTManager.getInstance().write(player, Data);
            NBTManager.getInstance().writeForgeData(player, Forgadata);
        }

        // Whether the target index has a stored balance decides between restoring it and starting
        // from 0.0.
        if (Yamls.PlayerData.getPlayerData().contains("PlayerData." + player.getUniqueId() + ".Characters.Bal.Character_" + CharacterNumber)) {

            double NewBal = Yamls.PlayerData.getPlayerData().getDouble("PlayerData." + player.getUniqueId() + ".Characters.Bal.Character_" + CharacterNumber);

            // The outgoing balance is read through Vault and saved under the old index. Only then
            // is the new balance set through the Essentials API by player name.
            double OldBal = econ.getBalance(player);

            Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".Characters.Bal.Character_" + OldCharacterNumber, OldBal);
            // Setting a Bukkit config path to null removes it. Only characters that are not live
            // keep a stored balance, and the old index's key is written again when the player
            // switches away.
            Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".Characters.Bal.Character_" + CharacterNumber, null);

            // A failed setMoney is only printed. The switch still completes, and the last step
            // records the new character.
            try {
                com.earth2me.essentials.api.Economy.setMoney(player.getName(), NewBal);
            } catch (NoLoanPermittedException e) {
                e.printStackTrace();
            } catch (UserDoesNotExistException e) {
                e.printStackTrace();
            }
        } else {
            // A character with no stored balance starts at 0.0.
            double NewBal = 0.0;

            // With econ unset, the outgoing balance is recorded as 0.0.
            double OldBal = econ != null ? econ.getBalance(player) : 0.0;

            Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".Characters.Bal.Character_" + OldCharacterNumber, OldBal);
            try {
                com.earth2me.essentials.api.Economy.setMoney(player.getName(), NewBal);
            } catch (NoLoanPermittedException e) {
                e.printStackTrace();
            } catch (UserDoesNotExistException e) {
                e.printStackTrace();
            }
        }

        // Recorded last, since every step above needs the old index read at the start. After this
        // the menu shows the new account as active, and savePlayerData is called once all balance
        // keys for the switch are set.
        Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".Character", CharacterNumber);
        Yamls.PlayerData.savePlayerData();

    }

}
