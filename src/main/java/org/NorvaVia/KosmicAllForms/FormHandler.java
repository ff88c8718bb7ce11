/*
 * Keeps a registry of forms as parallel static lists, where position i in every list describes the
 * same form because Create appends to all of them in one call. The getters below do not read those
 * lists except for names. Each getter takes the name at the given index, uppercases it, and reads
 * a key under "Forms.<NAME>." from the plugin's configuration, so the live values always come from
 * config. Create must run for a form before any getter uses its index, and the config needs a
 * section under the uppercased name. The three predicates combine getters to classify a form.
 */
package org.NorvaVia.KosmicAllForms;

import java.util.ArrayList;
import java.util.List;

import org.NorvaVia.KosmicAllForms.utils.BooleanArray;
import org.apache.commons.lang.math.IntRange;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

/**
 * All members are static, so the registry is shared by every caller and never instantiated.
 */
public class FormHandler {
	
	/**
	 * Resolved once when the class first loads; every config-backed getter reads through this
	 * reference, so its config is the only source those getters consult.
	 */
	static Plugin plugin = MainClass.getPlugin(MainClass.class);
	
	/**
	 * The index into this list is the form number used by every getter; config keys use the
	 * uppercased name, so names differing only in case share one config section, and Create does
	 * not reject a repeated name, which would get a second index reading the same section.
	 */
	public static ArrayList<String> names = new ArrayList<String>();
	public static ArrayList<String>  formattedNames = new ArrayList<String>();
	public static ArrayList<String>  colors = new ArrayList<String>();
	/**
	 * One string per form for each of the three race groups whose config keys end in Human, Namek
	 * and Arco, filled from the DNSH, DNSN and DNSA arguments.
	 */
	public static ArrayList<String>  DNSHs = new ArrayList<String>();
	public static ArrayList<String>  DNSNs = new ArrayList<String>();
	public static ArrayList<String>  DNSAs = new ArrayList<String>();
	/**
	 * Create receives these as BAH, BAN, BAA but appends BAA before BAN; each still lands in its
	 * matching list, so positions stay aligned.
	 */
	public static ArrayList<BooleanArray> BAHs = new ArrayList<BooleanArray>();
	public static ArrayList<BooleanArray> BAAs = new ArrayList<BooleanArray>();
	public static ArrayList<BooleanArray> BANs = new ArrayList<BooleanArray>();

	/**
	 * Per-level stats are split by level: element 0 of each list passed to Create goes to the
	 * lists ending in 1, element 1 to those ending in 2, element 2 to those ending in 3.
	 */
	public static ArrayList<Double> Damage1 = new ArrayList<Double>();
	public static ArrayList<Integer> Regens1 = new ArrayList<Integer>();
	public static ArrayList<Double> Defenses1 = new ArrayList<Double>();
	public static ArrayList<Integer> Costs1 = new ArrayList<Integer>();
	public static ArrayList<Double> StaminaRegen1 = new ArrayList<Double>();
	public static ArrayList<Double> DodgeChance1 = new ArrayList<Double>();
	public static ArrayList<Double> KiRegen1 = new ArrayList<Double>();
	
	public static ArrayList<Double> Damage2 = new ArrayList<Double>();
	public static ArrayList<Integer> Regens2 = new ArrayList<Integer>();
	public static ArrayList<Double> Defenses2 = new ArrayList<Double>();
	public static ArrayList<Integer> Costs2 = new ArrayList<Integer>();
	public static ArrayList<Double> StaminaRegen2 = new ArrayList<Double>();
	public static ArrayList<Double> DodgeChance2 = new ArrayList<Double>();
	public static ArrayList<Double> KiRegen2 = new ArrayList<Double>();
	
	public static ArrayList<Double> Damage3 = new ArrayList<Double>();
	public static ArrayList<Integer> Regens3 = new ArrayList<Integer>();
	public static ArrayList<Double> Defenses3 = new ArrayList<Double>();
	public static ArrayList<Integer> Costs3 = new ArrayList<Integer>();
	public static ArrayList<Double> StaminaRegen3 = new ArrayList<Double>();
	public static ArrayList<Double> DodgeChance3 = new ArrayList<Double>();
	public static ArrayList<Double> KiRegen3 = new ArrayList<Double>();
	
	/**
	 * Recorded from Create; the matching getters instead read the config keys stackWithDBCMystic
	 * and stackWithDBCUltraInstinct.
	 */
	public static ArrayList<Boolean> stackWithMystics = new ArrayList<Boolean>();
	public static ArrayList<Boolean> stackWithUIs = new ArrayList<Boolean>();
	
	public static ArrayList<Integer> menuLocations = new ArrayList<Integer>();
	
	/**
	 * Particle flag plus red, green and blue parts; Create never appends to these four lists, so
	 * they stay empty unless filled elsewhere.
	 */
	public static ArrayList<Boolean> particles = new ArrayList<Boolean>();
	public static ArrayList<Integer> particleRs = new ArrayList<Integer>();
	public static ArrayList<Integer> particleGs = new ArrayList<Integer>();
	public static ArrayList<Integer> particleBs = new ArrayList<Integer>();
	
	public static ArrayList<Integer> menuItemIDs = new ArrayList<Integer>();
	public static ArrayList<Integer> menuItemDamages = new ArrayList<Integer>();
	
	public static ArrayList<Float> speeds = new ArrayList<Float>();
	public static ArrayList<Integer> races = new ArrayList<Integer>();
	public static ArrayList<Integer> auraColors = new ArrayList<Integer>();
	public static ArrayList<Boolean> buyables = new ArrayList<Boolean>();
	public static ArrayList<Integer> alignments = new ArrayList<Integer>();
	public static ArrayList<String> hairs = new ArrayList<String>();
	public static ArrayList<String> chairs = new ArrayList<String>();
	public static ArrayList<String> statusEffs = new ArrayList<String>();
	public static ArrayList<Integer> states = new ArrayList<Integer>();
	public static ArrayList<Integer> kaios = new ArrayList<Integer>();
	public static ArrayList<Integer> levels = new ArrayList<Integer>();
	public static ArrayList<Boolean> changes = new ArrayList<Boolean>();
	
	/**
	 * Battle power multiplier as recorded at creation; getBPMulti reads the config value rather
	 * than this list.
	 */
	public static ArrayList<Double> BP = new ArrayList<Double>();
	
	/**
	 * Appends exactly one entry to every list it touches, which is what keeps indices aligned
	 * across them. Each of the seven per-level lists must hold at least three elements, since
	 * get(0), get(1) and get(2) are read. A shorter list throws IndexOutOfBoundsException partway
	 * through, after names, formattedNames and colors have already grown, so later lists end up
	 * one shorter. Null wrapper arguments are stored as given.
	 */
	public static void Create(String Name, String FormattedName, String Color, List<Double> DamageMulti, List<Integer> Regen, List<Double> Defense, List<Integer> Cost, List<Double> Stamina, List<Double> Dodge, List<Double> Ki, Boolean Mystic, Boolean UI, Integer MenuLoc, Integer MenuItem, Integer MenuItemDamage, Float Speed, Integer Races, Integer AuraColor, Boolean Buyable, Integer Alignment, String HairStyle, String StatusEff, Integer State, Integer Kaio, Integer Level, String CHair, Boolean Change, String DNSH, String DNSN, String DNSA, BooleanArray BAH, BooleanArray BAN, BooleanArray BAA, Double BPMulti){
		FormHandler.names.add(Name);
		FormHandler.formattedNames.add(FormattedName);
		FormHandler.colors.add(Color);
		FormHandler.Damage1.add(DamageMulti.get(0));
		FormHandler.Damage2.add(DamageMulti.get(1));
		FormHandler.Damage3.add(DamageMulti.get(2));
		FormHandler.Regens1.add(Regen.get(0));
		FormHandler.Regens2.add(Regen.get(1));
		FormHandler.Regens3.add(Regen.get(2));
		FormHandler.Defenses1.add(Defense.get(0));
		FormHandler.Defenses2.add(Defense.get(1));
		FormHandler.Defenses3.add(Defense.get(2));
		FormHandler.Costs1.add(Cost.get(0));
		FormHandler.Costs2.add(Cost.get(1));
		FormHandler.Costs3.add(Cost.get(2));
		FormHandler.StaminaRegen1.add(Stamina.get(0));
		FormHandler.StaminaRegen2.add(Stamina.get(1));
		FormHandler.StaminaRegen3.add(Stamina.get(2));
		FormHandler.DodgeChance1.add(Dodge.get(0));
		FormHandler.DodgeChance2.add(Dodge.get(1));
		FormHandler.DodgeChance3.add(Dodge.get(2));
		FormHandler.KiRegen1.add(Ki.get(0));
		FormHandler.KiRegen2.add(Ki.get(1));
		FormHandler.KiRegen3.add(Ki.get(2));
		FormHandler.stackWithMystics.add(Mystic);
		FormHandler.stackWithUIs.add(UI);
		FormHandler.menuLocations.add(MenuLoc);
		FormHandler.menuItemIDs.add(MenuItem);
		FormHandler.menuItemDamages.add(MenuItemDamage);
		FormHandler.speeds.add(Speed);
		FormHandler.races.add(Races);
		FormHandler.auraColors.add(AuraColor);
		FormHandler.buyables.add(Buyable);
		FormHandler.alignments.add(Alignment);
		FormHandler.hairs.add(HairStyle);
		FormHandler.chairs.add(CHair);
		FormHandler.statusEffs.add(StatusEff);
		FormHandler.states.add(State);
		FormHandler.kaios.add(Kaio);
		FormHandler.levels.add(Level);
		FormHandler.changes.add(Change);
		
		FormHandler.DNSHs.add(DNSH);
		FormHandler.DNSNs.add(DNSN);
		FormHandler.DNSAs.add(DNSA);
		FormHandler.BAHs.add(BAH);
		FormHandler.BAAs.add(BAA);
		FormHandler.BANs.add(BAN);
		
		FormHandler.BP.add(BPMulti);
	}
	
	/**
	 * IntRange(0,4) is inclusive, so race values 0 through 4 count as limited while -1 or 5 do
	 * not. A missing race key reads as 0 through getInt's default and therefore counts as limited.
	 */
	public static boolean isFormRaceLimited(int formNumber){
		return new IntRange(0,4).containsInteger(FormHandler.getRaces(formNumber));
	}
	/**
	 * Same pattern with the inclusive range 0 to 2; a missing alignment key reads as 0 and counts
	 * as limited.
	 */
	public static boolean isFormAlignLimited(int formNumber){
		return new IntRange(0,2).containsInteger(FormHandler.getAlignment(formNumber));
	}
	/**
	 * "-1" is the sentinel for no hair colour. A missing key makes getString return null, and
	 * "-1".equals(null) is false, so an unset value counts as coloured.
	 */
	public static boolean isFormHairColored(int formNumber){
		return !"-1".equals(FormHandler.getHairColor(formNumber));
	}
	
	/**
	 * The only getter served straight from the list; an index at or past names.size() throws
	 * IndexOutOfBoundsException.
	 */
	public static String getFormName(int formNumber){
		return FormHandler.names.get(formNumber);
	}
	/**
	 * Reads config rather than formattedNames, so edits to config show here even though the list
	 * keeps the value from Create; returns null if the key is absent.
	 */
	public static String getFormattedName(int formNumber){
		return plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".formattedName");
	}
	/**
	 * Turns '&' codes into Minecraft colour codes, for example "&c" becomes the section sign
	 * followed by c.
	 */
	public static String getColor(int formNumber){
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".color"));
	}
	/**
	 * The level is appended unchecked, so level 2 reads "DamageMultiplier.Level2". Any level
	 * without a key, such as 4, yields getDouble's default of 0.0 instead of an error. The other
	 * per-level getters below follow the same rule.
	 */
	public static Double getDamage(int formNumber, int level){
		return plugin.getConfig().getDouble("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".DamageMultiplier.Level" + level);
	}
	/**
	 * Returns 0 when the key for that level is absent.
	 */
	public static Integer getRegen(int formNumber, int level){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Regen.Level" + level);
	}
	public static Double getDefenses(int formNumber, int level){
		return plugin.getConfig().getDouble("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Defense.Level" + level);
	}
	/**
	 * As with Regen, an absent level key yields 0.
	 */
	public static Integer getCosts(int formNumber, int level){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Cost.Level" + level);
	}
	public static Double getStaminaRegen(int formNumber, int level){
		return plugin.getConfig().getDouble("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".StaminaRegen.Level" + level);
	}
	public static Double getDodgeChances(int formNumber, int level){
		return plugin.getConfig().getDouble("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".DodgeChance.Level" + level);
	}
	public static Double getKiRegen(int formNumber, int level){
		return plugin.getConfig().getDouble("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".KiRegen.Level" + level);
	}
	public static Integer getMenuLocation(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".menuLocation");
	}
	public static Integer getMenuItemID(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".menuItemID");
	}
	/**
	 * The cast keeps only the low 8 bits, so a configured 300 comes back as 44 and 200 as -56.
	 */
	public static Byte getMenuItemDamage(int formNumber){
		return (byte) plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".menuItemDamage");
	}
	/**
	 * The double is narrowed to float; an absent key gives 0.0.
	 */
	public static Float getSpeed(int formNumber){
		return (float) plugin.getConfig().getDouble("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".speed");
	}
	/**
	 * -1 is the "no speed" sentinel, and the comparison is exact against -1.0f. An absent key
	 * reads 0.0, which counts as having a speed.
	 */
	public static boolean hasSpeed(int formNumber){
		return FormHandler.getSpeed(formNumber) != -1;
	}
	/**
	 * A single int, not a list, so one race code per form; isFormRaceLimited tests it against 0 to
	 * 4.
	 */
	public static Integer getRaces(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".race");
	}
	/**
	 * Returns null when absent, which isFormHairColored treats as coloured.
	 */
	public static String getHairColor(int formNumber){
		return plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".hairColor");
	}
	public static Integer getAuraColor(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".auraColor");
	}
	/**
	 * getBoolean defaults to false, so a form without this key is not buyable.
	 */
	public static Boolean getBuyable(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".buyable");
	}
	public static Integer getAlignment(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".alignment");
	}
	public static String getHair(int formNumber){
		return plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".hair");
	}
	public static String getCHair(int formNumber){
		return plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".customHair");
	}
	/**
	 * Reads an eyes key for which Create keeps no list; 0 when absent.
	 */
	public static Integer getEyes(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".eyes");
	}
	public static String getStatusEffs(int formNumber){
		return plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".statusEff");
	}
	public static Integer getState(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".state");
	}
	public static Integer getKaio(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".kaio");
	}
	public static Integer getLevel(int formNumber){
		return plugin.getConfig().getInt("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".level");
	}
	/**
	 * The config key differs from the method name: it reads stackWithDBCMystic.
	 */
	public static Boolean getStackWithMystic(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".stackWithDBCMystic");
	}
	/**
	 * The key read is stackWithDBCUltraInstinct; false when absent.
	 */
	public static Boolean getStackWithUI(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".stackWithDBCUltraInstinct");
	}
	/**
	 * The key is ChangeDNS, matching the changes list filled by Create; false when absent.
	 */
	public static Boolean getChangeDNS(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".ChangeDNS");
	}
	/**
	 * The three DNS getters return null for an absent key rather than an empty string.
	 */
	public static String getDNSHuman(int formNumber){
		return plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".DNSHuman");
	}
	public static String getDNSNamek(int formNumber){
		return plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".DNSNamek");
	}
	public static String getDNSArco(int formNumber){
		return plugin.getConfig().getString("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".DNSArco");
	}
	/**
	 * The Parts.<Race>.<Part> getters each read one boolean flag, false when absent.
	 */
	public static Boolean getHairHuman(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Human.Hair");
	}
	public static Boolean getEyesHuman(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Human.Eyes");
	}
	public static Boolean getBodyHuman(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Human.Body");
	}
	public static Boolean getTailHuman(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Human.Tail");
	}
	public static Boolean getEyesNamek(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Namek.Eyes");
	}
	public static Boolean getSkinNamek(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Namek.Skin");
	}
	/**
	 * The Namek circle flags sit one level deeper, under Parts.Namek.Circle.Inner and
	 * Circle.Outer.
	 */
	public static Boolean getCircleInnerNamek(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Namek.Circle.Inner");
	}
	public static Boolean getCircleOuterNamek(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Namek.Circle.Outer");
	}
	public static Boolean getEyesArco(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Arco.Eyes");
	}
	public static Boolean getArmorArco(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Arco.Armor");
	}
	public static Boolean getMouthArco(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Arco.Mouth");
	}
	public static Boolean getCrystalArco(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Arco.Crystal");
	}
	public static Boolean getSkinArco(int formNumber){
		return plugin.getConfig().getBoolean("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".Parts.Arco.Skin");
	}
	/**
	 * An absent key yields 0.0 rather than a neutral multiplier of 1.0.
	 */
	public static Double getBPMulti(int formNumber){
		return plugin.getConfig().getDouble("Forms." + FormHandler.names.get(formNumber).toUpperCase() + ".BPMulti");
	}
	
}
