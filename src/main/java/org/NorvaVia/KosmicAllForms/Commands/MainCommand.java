/*
 * Dispatches the plugin's slash commands by command name. A console check and a Kosmic.CP
 * permission check run first. The main command then handles help, forms and setrace, and a switch
 * handles the menu, admin and money commands. Menu commands open inventories for the sender. Admin
 * commands change a named online player's form level, character or universe, or run a command as
 * that player. The money commands move balances between the Essentials economy and the Dragon
 * Block C Zeni value, and any NumberFormatException from parsing becomes a false return.
 */
package org.NorvaVia.KosmicAllForms.Commands;

import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.NorvaVia.KosmicAllForms.FormHandler;
import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.MainMenu;
import org.NorvaVia.KosmicAllForms.Menus.CharacterMenu;
import org.NorvaVia.KosmicAllForms.Menus.PrestigeMenu;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.NBT;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

/**
 * Executor of every plugin command and tab completer of the main command. Returning false makes
 * the server send the command's usage line from plugin.yml.
 */
public class MainCommand implements CommandExecutor, TabCompleter {

    /**
     * Name of the main command, compared ignoring case with the executed command's name, both for
     * dispatch and for the setrace permission check.
     */
    public static String Command = "kosmic";
    /**
     * The only race words setrace accepts, matched ignoring case; tab completion offers them as
     * written here.
     */
    private static List<String> races = Arrays.asList("Majin", "Demon", "Kai");
    private MainClass plugin;

    public MainCommand(MainClass plugin) {
        this.plugin = plugin;
    }

    /**
     * Registers the permission nodes the plugin checks, default op.
     */
    public static void permissions() {
        // Eleven nodes, each added through the plugin manager; Bukkit rejects a node that is
        // already registered, so this runs once per plugin load.
        for (String node : new String[] {"Kosmic.CP", "Kosmic.Race", "Kosmic.Shop", "Kosmic.Grav", "Kosmic.Character2", "Kosmic.Character3",
                "Kosmic.Character4", "Kosmic.Character5", "Kosmic.Character6", "Kosmic.Character7", "Kosmic.Character8"}) {
            MainClass.getPlugin(MainClass.class).getServer().getPluginManager().addPermission(new Permission(node, PermissionDefault.OP));
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String name = cmd.getName().toLowerCase();
        // The player check comes before the permission check, so a console sender of gimmemoney
        // gets the player message rather than the permission message.
        if (Arrays.asList("kmenu", "prestige", "characters", "convertbaltozeni", "gimmemoney").contains(name) && !(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }
        // Under the main command only setrace needs Kosmic.CP; help and forms are open to every
        // sender.
        if ((Arrays.asList("ksetform", "setcharacter", "setuniverse", "gimmemoney", "supersudo").contains(name)
                || (name.equalsIgnoreCase(Command) && args.length > 0 && args[0].equalsIgnoreCase("setrace"))) && !sender.hasPermission("Kosmic.CP")) {
            sender.sendMessage(Messages.noPerm());
            return true;
        }
        // Resolved from args[0] for every command, but the main command does not use it: its
        // args[0] is the sub-command, and setrace looks its player up in args[1].
        Player target = args.length > 0 ? getPlayer(args[0]) : null;
        try {
            if (name.equalsIgnoreCase(Command)) {
                if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
                    Messages.helpMessage(sender);
                } else if (args[0].equalsIgnoreCase("forms")) {
                    sender.sendMessage(Messages.formlist());
                } else if (args[0].equalsIgnoreCase("setrace") && args.length == 3 && getPlayer(args[1]) != null && races.stream().anyMatch(args[2]::equalsIgnoreCase)) {
                    SetRace.run(sender, args);
                } else {
                    return false;
                }
                return true;
            }
            switch (name) {
            case "kmenu":
                MainMenu.openMenu((Player) sender);
                return true;
            case "prestige":
                PrestigeMenu.openPrestigeMenu((Player) sender);
                return true;
            case "characters":
                CharacterMenu.openCharacterMenu((Player) sender);
                return true;
            case "ksetform":
                if (args.length != 3 || target == null) {
                    return false;
                }
                // Linear search for the form whose name equals args[1] ignoring case; its index i
                // is the key PlayerManager stores the level under, and an unknown name reaches
                // return false.
                for (int i = 0; i < FormHandler.names.size(); i++) {
                    if (FormHandler.getFormName(i).equalsIgnoreCase(args[1])) {
                        // A non-numeric level throws NumberFormatException, which the outer catch
                        // turns into the usage line.
                        PlayerManager.setFormLevel(target, i, Integer.parseInt(args[2]));
                        return true;
                    }
                }
                return false;
            case "setcharacter": {
                if (args.length != 2 || target == null) {
                    return false;
                }
                // The user gives 1 to 8, stored as 0 to 7: /setcharacter <player> 3 selects index
                // 2, while 0 or 9 show usage.
                int number = Integer.parseInt(args[1]) - 1;
                if (number < 0 || number > 7) {
                    return false;
                }
                // A missing Character entry reads as 0, so for a player with none stored,
                // character 1 is reported as already active.
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + target.getUniqueId() + ".Character") == number) {
                    sender.sendMessage(ChatColor.RED + "Character already activated.");
                } else {
                    CharacterMenu.SetCharacter(target, number);
                }
                return true;
            }
            case "setuniverse":
                if (args.length != 2 || target == null) {
                    return false;
                }
                // Stored as given with no range check, then the whole file is saved at once.
                Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".Universe", Integer.parseInt(args[1]));
                Yamls.PlayerData.savePlayerData();
                return true;
            case "convertbaltozeni": {
                Player player = (Player) sender;
                // The balance comes from Vault's registered provider; the Essentials API below
                // then zeroes the same account by name.
                double balance = plugin.getServer().getServicesManager().getRegistration(Economy.class).getProvider().getBalance(player);
                try {
                    // Zeroing comes first, so if it throws, the Zeni line is skipped and the
                    // balance stays. The balance is cut to an int: 1234.56 adds 1234 Zeni.
                    com.earth2me.essentials.api.Economy.setMoney(player.getName(), 0);
                    NBT.EditInt(player, "jrmcZenni", NBT.getInt(player, "jrmcZenni") + (int) balance);
                } catch (NoLoanPermittedException e) {
                    e.printStackTrace();
                } catch (UserDoesNotExistException e) {
                    e.printStackTrace();
                }
                return true;
            }
            case "gimmemoney":
                if (args.length != 1) {
                    return false;
                }
                try {
                    // Adds the parsed amount to the sender's own account; a non-number ends in the
                    // usage line.
                    com.earth2me.essentials.api.Economy.add(sender.getName(), Double.parseDouble(args[0]));
                } catch (NoLoanPermittedException e) {
                    e.printStackTrace();
                } catch (UserDoesNotExistException e) {
                    e.printStackTrace();
                }
                return true;
            case "supersudo": {
                if (args.length < 2 || target == null) {
                    return false;
                }
                // Op only for this one command, then the previous op state is restored.
                boolean wasOp = target.isOp();
                target.setOp(true);
                // The try/finally puts wasOp back even when chat throws, so the op grant does not
                // outlive this call.
                try {
                    // Joins args[1..] with spaces behind a slash: /supersudo <player> give x 1
                    // makes that player chat /give x 1.
                    target.chat("/" + String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                } finally {
                    target.setOp(wasOp);
                }
                return true;
            }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        // Reached for a command name the switch does not handle.
        return false;
    }

    /**
     * Main command: the sub-commands, then online player names, then the races for setrace.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        // cmd is not checked, so every command this completer is attached to gets the main
        // command's suggestions.
        List<String> options = new ArrayList<String>();
        if (args.length == 1) {
            options.addAll(Arrays.asList("help", "forms", "setrace"));
        } else if (args.length == 2 && args[0].equalsIgnoreCase("setrace")) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                options.add(player.getName());
            }
        } else if (args.length == 3 && args[0].equalsIgnoreCase("setrace")) {
            options.addAll(races);
        }
        // Keeps the options whose start matches the word being typed, ignoring case: "se" leaves
        // setrace, and an empty word keeps all of them.
        options.removeIf(option -> !option.toLowerCase().startsWith(args[args.length - 1].toLowerCase()));
        return options;
    }

    /**
     * The online player of that name, ignoring case, or null.
     */
    private static Player getPlayer(String name) {
        // Returns the first online player whose name matches ignoring case.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }
}
