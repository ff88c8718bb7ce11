/*
 * Builds a new DNS string for a player by taking the jrmcDNS value stored in the player's Forge
 * data under PlayerPersisted and overwriting fixed character ranges with characters from a
 * supplied string dnsU. splice reads the player's jrmcRace byte and picks a race-specific method.
 * Each flag in the parts array enables one range. The race methods re-read the stored DNS
 * themselves and return the result without writing it back. Each range copies dnsU's characters at
 * the same indices, so both strings must be long enough for every enabled range.
 */
package org.NorvaVia.KosmicAllForms.utils;

import me.dpohvar.powernbt.api.NBTCompound;
import me.dpohvar.powernbt.api.NBTManager;

import org.bukkit.entity.Player;

public class DNSSplicer {
	/**
	 * Races 3 and 4 get their own layouts; 0, 1, 2 and any other value, e.g. 5, fall through to
	 * spliceHuman.
	 */
	public static String splice(Player player, String dnsU, byte form,boolean[][][] parts) {
		NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
		NBTCompound nbt = (NBTCompound) Forgadata.get("PlayerPersisted");
		byte race = nbt.getByte("jrmcRace");
		switch(race) {
			case 0:
				return spliceHuman(player,dnsU,form,parts);
			case 1:
				return spliceHuman(player,dnsU,form,parts);
			case 2:
				return spliceHuman(player,dnsU,form,parts);
			case 3:
				return spliceNamek(player,dnsU,form,parts);
			case 4:
				return spliceArco(player,dnsU,form,parts);
			default:
				return spliceHuman(player,dnsU,form,parts);
		}
	}
	
	/**
	 * Uses flags parts[2][0][0..3]: eyes copies indices 42–51, skin 16–20, circleInner 21–25 and
	 * circleOuter 26–30. With eyes set, both strings need at least 52 characters.
	 */
	public static String spliceNamek(Player player,String dnsU,byte form,boolean[][][] parts) {
		NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
		NBTCompound nbt = (NBTCompound) Forgadata.get("PlayerPersisted");
		char[] dnsC = dnsU.toCharArray();
		// Starting from the stored DNS means every position not covered by an enabled flag keeps
		// its current value.
		StringBuilder dns = new StringBuilder(nbt.getString("jrmcDNS"));
		
		boolean eyes = parts[2][0][0];
		boolean skin = parts[2][0][1];
		boolean circleInner = parts[2][0][2];
		boolean circleOuter = parts[2][0][3];
		
			if(eyes == true) {
				dns.setCharAt(42, dnsC[42]);
				dns.setCharAt(43, dnsC[43]);
				dns.setCharAt(44, dnsC[44]);
				dns.setCharAt(45, dnsC[45]);
				dns.setCharAt(46, dnsC[46]);
				dns.setCharAt(47, dnsC[47]);
				dns.setCharAt(48, dnsC[48]);
				dns.setCharAt(49, dnsC[49]);
				dns.setCharAt(50, dnsC[50]);
				dns.setCharAt(51, dnsC[51]);
			}
			if(skin == true) {
				dns.setCharAt(16, dnsC[16]);
				dns.setCharAt(17, dnsC[17]);
				dns.setCharAt(18, dnsC[18]);
				dns.setCharAt(19, dnsC[19]);
				dns.setCharAt(20, dnsC[20]);
			}
			if(circleInner == true) {
				dns.setCharAt(21, dnsC[21]);
				dns.setCharAt(22, dnsC[22]);
				dns.setCharAt(23, dnsC[23]);
				dns.setCharAt(24, dnsC[24]);
				dns.setCharAt(25, dnsC[25]);
			}
			if(circleOuter == true) {
				dns.setCharAt(26, dnsC[26]);
				dns.setCharAt(27, dnsC[27]);
				dns.setCharAt(28, dnsC[28]);
				dns.setCharAt(29, dnsC[29]);
				dns.setCharAt(30, dnsC[30]);
			}
		
		return dns.toString();
	}
	
	/**
	 * Uses flags parts[1][0][0..4]: eyes copies 42–51, armor 16–20, mouth 21–25, crystal 26–30 and
	 * skin 31–35.
	 */
	public static String spliceArco(Player player,String dnsU,byte form,boolean[][][] parts) {
		NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
		NBTCompound nbt = (NBTCompound) Forgadata.get("PlayerPersisted");
		char[] dnsC = dnsU.toCharArray();
		StringBuilder dns = new StringBuilder(nbt.getString("jrmcDNS"));
		
		boolean eyes = parts[1][0][0];
		boolean armor = parts[1][0][1];
		boolean mouth = parts[1][0][2];
		boolean crystal = parts[1][0][3];
		boolean skin = parts[1][0][4];
		
		// Index 15 is copied before any flag is checked, so it always takes dnsU's value even when
		// all five flags are false.
		dns.setCharAt(15, dnsC[15]);
		
			if(eyes == true) {
				dns.setCharAt(42, dnsC[42]);
				dns.setCharAt(43, dnsC[43]);
				dns.setCharAt(44, dnsC[44]);
				dns.setCharAt(45, dnsC[45]);
				dns.setCharAt(46, dnsC[46]);
				dns.setCharAt(47, dnsC[47]);
				dns.setCharAt(48, dnsC[48]);
				dns.setCharAt(49, dnsC[49]);
				dns.setCharAt(50, dnsC[50]);
				dns.setCharAt(51, dnsC[51]);
			}
			if(armor == true) {
				dns.setCharAt(16, dnsC[16]);
				dns.setCharAt(17, dnsC[17]);
				dns.setCharAt(18, dnsC[18]);
				dns.setCharAt(19, dnsC[19]);
				dns.setCharAt(20, dnsC[20]);
			}
			if(mouth == true) {
				dns.setCharAt(21, dnsC[21]);
				dns.setCharAt(22, dnsC[22]);
				dns.setCharAt(23, dnsC[23]);
				dns.setCharAt(24, dnsC[24]);
				dns.setCharAt(25, dnsC[25]);
			}
			if(crystal == true) {
				dns.setCharAt(26, dnsC[26]);
				dns.setCharAt(27, dnsC[27]);
				dns.setCharAt(28, dnsC[28]);
				dns.setCharAt(29, dnsC[29]);
				dns.setCharAt(30, dnsC[30]);
			}
			if(skin == true) {
				dns.setCharAt(31, dnsC[31]);
				dns.setCharAt(32, dnsC[32]);
				dns.setCharAt(33, dnsC[33]);
				dns.setCharAt(34, dnsC[34]);
				dns.setCharAt(35, dnsC[35]);
			}
		
		return dns.toString();
	}
	
	/**
	 * The choice depends on the stored DNS, not on dnsU. A stored value longer than 25 characters,
	 * e.g. 52, uses the custom layout. One of 25 or fewer, e.g. 20, uses the vanilla layout.
	 */
	public static String spliceHuman(Player player,String dnsU,byte form,boolean[][][] parts) {
		NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
		NBTCompound nbt = (NBTCompound) Forgadata.get("PlayerPersisted");
		if(nbt.getString("jrmcDNS").length() > 25) {
			return spliceHumanCustom(player,dnsU,form,parts);
		}else {
			return spliceHumanVanilla(player,dnsU,form,parts);
		}
	}
	
	/**
	 * Uses parts[0][0][0..3]: tail copies 21–26, eyes 42–51, body 16–20 and hair 7–15. Ranges are
	 * applied in that order and do not overlap, so the order does not change the result.
	 */
	public static String spliceHumanCustom(Player player,String dnsU,byte form,boolean[][][] parts) {
		NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
		NBTCompound nbt = (NBTCompound) Forgadata.get("PlayerPersisted");
		char[] dnsC = dnsU.toCharArray();
		StringBuilder dns = new StringBuilder(nbt.getString("jrmcDNS"));
		
		boolean hair = parts[0][0][0];
		boolean eyes = parts[0][0][1];
		boolean body = parts[0][0][2];
		boolean tail = parts[0][0][3];
		
			// Every block repeats the dnsU length test, so a dnsU of 19 characters or fewer
			// returns the stored DNS unchanged whatever the flags say.
			if(dnsU.length() > 19 && tail == true) {
				dns.setCharAt(21, dnsC[21]);
				dns.setCharAt(22, dnsC[22]);
				dns.setCharAt(23, dnsC[23]);
				dns.setCharAt(24, dnsC[24]);
				dns.setCharAt(25, dnsC[25]);
				dns.setCharAt(26, dnsC[26]);
			}
			if(dnsU.length() > 19 && eyes == true) {
				dns.setCharAt(42, dnsC[42]);
				dns.setCharAt(43, dnsC[43]);
				dns.setCharAt(44, dnsC[44]);
				dns.setCharAt(45, dnsC[45]);
				dns.setCharAt(46, dnsC[46]);
				dns.setCharAt(47, dnsC[47]);
				dns.setCharAt(48, dnsC[48]);
				dns.setCharAt(49, dnsC[49]);
				dns.setCharAt(50, dnsC[50]);
				dns.setCharAt(51, dnsC[51]);
			}
			if(dnsU.length() > 19 && body == true) {
				dns.setCharAt(16, dnsC[16]);
				dns.setCharAt(17, dnsC[17]);
				dns.setCharAt(18, dnsC[18]);
				dns.setCharAt(19, dnsC[19]);
				dns.setCharAt(20, dnsC[20]);
			}
			if(dnsU.length() > 19 && hair == true) {
				dns.setCharAt(7, dnsC[7]);
				dns.setCharAt(8, dnsC[8]);
				dns.setCharAt(9, dnsC[9]);
				dns.setCharAt(10, dnsC[10]);
				dns.setCharAt(11, dnsC[11]);
				dns.setCharAt(12, dnsC[12]);
				dns.setCharAt(13, dnsC[13]);
				dns.setCharAt(14, dnsC[14]);
				dns.setCharAt(15, dnsC[15]);
			}
		
		return dns.toString();
	}
	/**
	 * Only the hair and tail flags are read here; the eyes and body flags at parts[0][0][1] and
	 * [2] have no effect.
	 */
	public static String spliceHumanVanilla(Player player,String dnsU,byte form,boolean[][][] parts) {
		NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
		NBTCompound nbt = (NBTCompound) Forgadata.get("PlayerPersisted");
		char[] dnsC = dnsU.toCharArray();
		StringBuilder dns = new StringBuilder(nbt.getString("jrmcDNS"));
		
		boolean hair = parts[0][0][0];
		boolean tail = parts[0][0][3];
		
			// In this layout tail covers 14–18 and hair 7–12, so dnsU needs at least 19 characters
			// when tail is set.
			if(tail == true) {
				dns.setCharAt(14, dnsC[14]);
				dns.setCharAt(15, dnsC[15]);
				dns.setCharAt(16, dnsC[16]);
				dns.setCharAt(17, dnsC[17]);
				dns.setCharAt(18, dnsC[18]);
			}
			if(hair == true) {
				dns.setCharAt(7, dnsC[7]);
				dns.setCharAt(8, dnsC[8]);
				dns.setCharAt(9, dnsC[9]);
				dns.setCharAt(10, dnsC[10]);
				dns.setCharAt(11, dnsC[11]);
				dns.setCharAt(12, dnsC[12]);
			}
		
		return dns.toString();
	}
}
