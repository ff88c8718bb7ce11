/*
 * Changes the race of one online player chosen by name. It scans the online players for a
 * case-insensitive match on args[1], and args[2] picks the Majin, Demon or Kai branch. Each branch
 * ends any active form, zeroes the state and race values, writes two appearance strings, sends a
 * resource pack, stores three race flags under the player's UUID in the player-data YAML, saves
 * that file and messages the target. The scan stops at the first matching name, whether or not a
 * race branch ran.
 */
package org.NorvaVia.KosmicAllForms.Commands;

import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.NBT;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetRace {
	/**
	 * The method expects at least three arguments: args[1] is the target name and args[2] the race
	 * name, while args[0] is never read. No reply is sent back to the sender.
	 */
	public static void run(CommandSender sender, String[] args) {
		// Only online players can be found, so an offline name matches nothing and the method
		// returns without any change.
		for(Player target : Bukkit.getOnlinePlayers()) {
			// The name comparison ignores case, so "steve" selects a player named Steve.
			if(args[1].equalsIgnoreCase(target.getName())) {
				if (args[2].equalsIgnoreCase("Majin")) {
					// An active form is ended through PlayerManager before jrmcState is set to 0
					// on the following lines. An unformed player skips this step.
					if(PlayerManager.isPlayerFormed(target)) {
						PlayerManager.Deform(target);
					}
					// Every branch writes 0 to both jrmcState and jrmcRace, so the race value
					// itself is the same for all three races.
					NBT.EditInt(target, "jrmcState", 0);
					NBT.EditInt(target, "jrmcRace", 0);
					// The appearance strings are fixed per-race constants and replace the stored
					// values wholesale; nothing in the code builds or reads them.
					NBT.EditString(target, "jrmcDNS", "0000c0018jbH410018j3C0rgre00000000000002000U6770U677");
					NBT.EditString(target, "jrmcDNSH", "008080185050000018191950500000191919505000001819195050000050505550500000505055505000005050555050000050505550500000505055505000015050505050000050505550500000505055505000005050555050000050505550500000505045505000005050455050000050504550500000505045505000005050455050000150505050500000505045505000005050455050000050504550500000505045505000005550505050000078505050500000785050505000005550505050000055505050500000745050505000007450505050000055505050500000555050505000007150505050000071505050500000555050505000005550505050000055505050500000555050505000005550505050000032505050500000255050505000002550505050000034505050500000305050505000002350505050000023505050500000385050505000003450505050009719345067540097193249675000003450505050000069505050500000195050505000001950505050000028505050500020");
					target.setResourcePack("https://resourcepacks.example/MaleMajin.zip");
					// The flags live at PlayerData.<uuid>.isMajin, .isDemon and .isAndroid. Each
					// branch writes all three, so values left from an earlier race are overwritten
					// rather than kept.
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isMajin", true);
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isDemon", false);
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isAndroid", false);
					// The file is saved once per race change, right after the three flags are set
					// in memory.
					Yamls.PlayerData.savePlayerData();
					target.sendMessage(Messages.prefix + ChatColor.LIGHT_PURPLE + "You are now a Majin!");
				}
				// The race checks are separate ifs, but one args[2] value can equal at most one of
				// the race names, so at most one branch runs. Any other value changes nothing.
				if (args[2].equalsIgnoreCase("Demon")) {
					if(PlayerManager.isPlayerFormed(target)) {
						PlayerManager.Deform(target);
					}
					NBT.EditInt(target, "jrmcState", 0);
					NBT.EditInt(target, "jrmcRace", 0);
					NBT.EditString(target, "jrmcDNS", "0000c00188td410018owf0rgre0000000000000002187Gl187Gl");
					NBT.EditString(target, "jrmcDNSH", "822854491965000045505660500000454954545050822845521865000043547650500000475078505000005050765050000050507850500000475074505000004950765050000050507650500000475074505000004950765050000047507650500000675036505000004945525050000049455250500000504152505000004945565050000049475650500000494754505000004947565050000049455650500000494958505000004950765050000049507650500000505078505000004950785050000080494950500000804949505000008049495050000080494950500000494949505000004949495050000049494950500000494949505000005550505050000055505050500000555050505000005050505050000045507150500000495474505000004960745050000049547650500000505674505000004958725050000050567450500000505076505000005058765050000049567250500000505474505000005049765050000049547150500000495876505000004954765050000050497650500020");
					target.setResourcePack("https://resourcepacks.example/MaleDemon.zip");
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isMajin", false);
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isDemon", true);
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isAndroid", false);
					Yamls.PlayerData.savePlayerData();
					target.sendMessage(Messages.prefix + ChatColor.DARK_RED + "You are now a Demon!");
					
				}
				// This branch saves the player data before sending the resource pack, while the
				// other two branches send the pack first. Either order produces the same end
				// state.
				if (args[2].equalsIgnoreCase("Kai")) {
					if(PlayerManager.isPlayerFormed(target)) {
						PlayerManager.Deform(target);
					}
					NBT.EditInt(target, "jrmcState", 0);
					NBT.Edit(target, "jrmcRace", 0);
					NBT.EditString(target, "jrmcDNS", "0000c0013YNV410011Zcr0rgre00000000000000000000100001");
					NBT.EditString(target, "jrmcDNSH", "008080185050002063304538390000191919505000001819195050000050505550500000505055505000005050555050000050505550500000505055505000005050555050000050505550500000505055505000005050555050000050505550500000505045505000005050455050000050504550500000505045505000005050455050000050504550500000505045505000005050455050000050504550500000505045505000005550505050005180505041500051805047395000005550505050000055505050500014744550325000147454503950000055505050500000555050505000017150505050000271505050500000555050505000005550505050000055505050500000555050505000005550505050000023494739410040235452233900372358473941000023494739410000234947394100572149523941005421505039410000234947394100002349473941005723434558410057214743613900002349473941000023494739410054214349564100542143456141000023494739410020");
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isMajin", false);
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isDemon", false);
					Yamls.PlayerData.getPlayerData().set("PlayerData." + target.getUniqueId() + ".isAndroid", true);
					Yamls.PlayerData.savePlayerData();
					target.setResourcePack("https://resourcepacks.example/MaleKai.zip");
					target.sendMessage(Messages.prefix + ChatColor.GOLD + "You are now a Kaioshin!");
				}
				// The loop ends after the first name match, even when args[2] matched no race, so
				// later players with the same name are never checked.
				break;
			}
		}

	}

}
