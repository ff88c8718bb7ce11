/*
 * Registers a Bukkit plugin that, on enable, downloads a text list of allowed servers and
 * continues only if a line matches this server's IP, its host part or its server id. After a match
 * it ensures a config exists, then registers six built-in forms through FormHandler.Create,
 * subject to a settings flag, and afterwards one form per key under "Forms". It also registers
 * commands, starts runnables, sets up economy and listeners, loads player data, and hands itself
 * to whichever addon classes can be loaded. The static effectManager is created during that enable
 * path and disposed on disable.
 */
package org.NorvaVia.KosmicAllForms;

import de.slikey.effectlib.EffectManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.NorvaVia.KosmicAddonP1.Main;
import org.NorvaVia.KosmicAllForms.Commands.MainCommand;
import org.NorvaVia.KosmicAllForms.Menus.CharacterMenu;
import org.NorvaVia.KosmicAllForms.Menus.PrestigeRewardsMenu;
import org.NorvaVia.KosmicAllForms.Menus.RaceMenu;
import org.NorvaVia.KosmicAllForms.utils.BooleanArray;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry class whose static helpers look the live instance up through
 * getPlugin(MainClass.class), so they are only usable after Bukkit has loaded this plugin.
 */
public class MainClass extends JavaPlugin {

    /**
     * Shared through a static field so other classes can reach it without a plugin reference; it
     * stays null when the server check fails, which is why onDisable tests for null.
     */
    public static EffectManager effectManager;



    @Override
    public void onEnable() {

        //online checker
        String IP4 = Bukkit.getServer().getIp();
        // Logs through a named java.util.logging logger rather than the plugin's own logger, so
        // the line carries that name instead of the plugin prefix.
        Logger.getLogger("Kosmic Core").info("This is your server ip: " + IP4);
        // Stays false unless the loop below finds a matching line; when it stays false none of the
        // setup inside the if block runs and the plugin enables with no commands, listeners or
        // forms.
        boolean authentication = false;

        // Holds the whole downloaded text; it remains null if the URL is malformed or the read
        // throws, because both catch blocks only print the stack trace.
        String urls = null;
        try {
            // IOUtils.toString with a URL opens the stream and reads it fully into one string.
            urls = IOUtils.toString(new URL("http://licenses.example/servers/Server.txt"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Starts empty so the loop has a list to iterate even when the download failed.
        ArrayList<String> lines = new ArrayList<String>();

        try {
            // Splits the download into lines on "\n"; a null download throws NullPointerException
            // here, which is caught, leaving lines empty so the loop runs zero times.
            lines = new ArrayList<String>(Arrays.asList(urls.split("\n")));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Stops at the first matching line; lines after it are never checked.
        for (int i = 0; i < lines.size(); ++i) {
            if ((lines.get(i).contains(Bukkit.getServer().getIp())) || lines.get(i).contains((Bukkit.getServer().getIp().split(":")[0])) || lines.get(i).contains(Bukkit.getServerId())) {
                authentication = true;
                break;
            }
            if (IP4 == "" || IP4 == " ") {
                authentication = true;
                break;
            }
        }


        // Everything below depends on the check having passed; the order matters because forms are
        // created from config before the addon hooks and the config-driven AddForms run.
        if (authentication) {

            //CONFIG
            if (getConfig().get("Forms") == null || getConfig().get("Forms") == ""){
                // saveDefaultConfig writes the bundled config.yml only when no config file exists
                // yet, so an existing file that lacks a Forms section is left unchanged.
                saveDefaultConfig();
            }
            // Built-in forms are created before AddForms, which skips any config key already
            // present in FormHandler.names.
            CreateForms();


            //EFFECTS
            effectManager = new EffectManager(this);

            //COMMANDS
            getCommands();

            //RUNNABLES
            Runnables.StartRunnables();

            //PERMISSIONS
            MainCommand.permissions();

            //ECONOMY
            CharacterMenu.setupEconomy();

            //LISTENERS
            new ListenerClass(this);
            new RaceMenu(this);
            new PrestigeRewardsMenu(this);



            //CONFIG
            loadConfigManager();


            //ADDONS (only run when present)
            try {
                Class.forName("org.NorvaVia.KosmicAddonP1.Main");
                // The first three addons receive this plugin instance; the fourth entry point
                // takes no arguments.
                Main.run(this);
            } catch( ClassNotFoundException ignored) {
            }
            try {
                Class.forName("org.NorvaVia.KosmicAddonP2.Main");
                org.NorvaVia.KosmicAddonP2.Main.run(this);
            } catch( ClassNotFoundException ignored) {
            }
            try {
                Class.forName("org.NorvaVia.KosmicAddonP3.Main");
                org.NorvaVia.KosmicAddonP3.Main.run(this);
            } catch( ClassNotFoundException ignored) {
            }
            try {
                Class.forName("org.NorvaVia.KosmicAddonC.Main");
                org.NorvaVia.KosmicAddonC.Main.MainRun();
            } catch( ClassNotFoundException ignored) {
            }

            // AddForms is invoked twice; each pass skips keys whose names are already in
            // FormHandler.names.
            AddForms();
            AddForms();
        }
    }
    /**
     * Releases the effect manager only if onEnable got far enough to create it.
     */
    @Override
    public void onDisable() {
        if (effectManager != null) {
            effectManager.dispose();
        }
    }

    /**
     * Registers the six built-in forms unless the config explicitly turns them off.
     */
    public static void CreateForms() {
        // Creation runs when Settings.AddForms is absent or true, so only an explicit false
        // disables the built-in forms.
        if (!MainClass.getPlugin(MainClass.class).getConfig().isSet("Settings.AddForms") || MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Settings.AddForms")) {

            // Each list holds three values, one per level, matching the Level1 to Level3 layout
            // that AddForms reads from config; the same list instances are passed to all six
            // Create calls below.
            List<Double> defaultDamageMultiplier = Arrays.asList(8.0, 12.0, 25.0);
            List<Integer> defaultRegen = Arrays.asList(3500, 5000, 10000);
            List<Double> defaultDefense = Arrays.asList(0.0, 0.0, 0.0);
            List<Integer> defaultCost = Arrays.asList(100, 200, 300);
            List<Double> defaultStaminaRegen = Arrays.asList(0.0, 0.0, 0.0);
            List<Double> defaultDodgeChance = Arrays.asList(0.0, 0.0, 0.0);
            List<Double> defaultKiRegen = Arrays.asList(0.0, 0.0, 0.0);

            // Arguments follow the same positional order as the call in AddForms; for this form
            // false and true are stackWithDBCMystic and stackWithDBCUltraInstinct, 13, 351 and 15
            // are menuLocation, menuItemID and menuItemDamage, 1.0f is speed, -1 is race, then
            // auraColor, buyable true, alignment -1, hair "-1", statusEff "$N", state 0, state2 0,
            // level 25000, chair "-1", change true, the human, namek and arco DNS strings, their
            // part flags, and 12.0 as BPMulti.
            FormHandler.Create("UI", "Ultra Instinct ~Mastered~", "&f&l", defaultDamageMultiplier, defaultRegen, defaultDefense, defaultCost, defaultStaminaRegen, defaultDodgeChance, defaultKiRegen, false, true, 13, 351, 15, 1.0f, -1, 0xcccce8, true, -1, "-1", "$N", 0, 0, 25000, "-1", true, "0200c0017QhV910016nKR0rgre00000000000000000000100001", "0300a000000041010lnun0VTee0RW7Q000000000000TLs00TLnS", "0400a0000000410112RWm15Bmr0zNRj17rpJ0000000EiPN0EA15", new BooleanArray(true, false, false, false), new BooleanArray(false, false, false, false), new BooleanArray(false, false, false, false, false), 12.0);
            FormHandler.Create("STORM", "Tempest Mastery", "&7&l", defaultDamageMultiplier, defaultRegen, defaultDefense, defaultCost, defaultStaminaRegen, defaultDodgeChance, defaultKiRegen, false, false, 20, 351, 8, 1.0f, -1, 0xcccce8, true, -1, "-1", "/", 0, 0, 25000, "-1", true, "020030010GSI91000ivCX0Z2sj000000000000000018owf18owf", "020030010GSI91000ivCX0Z2sj000000000000000018owf18owf","0400a000000091010ivCX0Z2sj000000000000000018owf18owf", new BooleanArray(true, true, true, true), new BooleanArray(true, true, true, true), new BooleanArray(true, true, true, true, true), 10.0);
            // This entry passes empty human and arco DNS strings and sets only the namek part
            // flags to true, with race 3 and a BPMulti of 7.0.
            FormHandler.Create("NAMEKGOD", "Namekian Potential", "&7&l", defaultDamageMultiplier, defaultRegen, defaultDefense, defaultCost, defaultStaminaRegen, defaultDodgeChance, defaultKiRegen, false, false, 21, 388, 0, 1.0f, 3, 0xcccce8, true, -1, "-1", "/", 0, 0, 25000, "-1", true, "", "0300a0000000410009fVZ0ZAKP17z6D0000000000017Qqb18owf", "", new BooleanArray(false, false, false, false), new BooleanArray(true, true, true, true), new BooleanArray(false, false, false, false, false), 7.0);
            FormHandler.Create("GOD", "Destruction Mastered", "&5", defaultDamageMultiplier, defaultRegen, defaultDefense, defaultCost, defaultStaminaRegen, defaultDodgeChance, defaultKiRegen, false, false, 13, 351, 15, 1.0f, -1, 0xcccce8, true, -1, "-1", "%", 0, 0, 25000, "-1", true, "0000c000lJ9R41001533a0rgre00000000000000000OC3Z0Ljd5", "0300a000000041000jfEt0oKDj18ofX000000000000FMHt0E8JV", "0400a0000000410118lR90Hs7R0pzQV0CeZL0000000xyer0xh39", new BooleanArray(true, true, true, true), new BooleanArray(true, true, true, true), new BooleanArray(true, true, true, true, true), 7.0);
            // Speed here is 1.5f instead of 1.0f, and state is 5, which differs from the other
            // built-ins.
            FormHandler.Create("GOLDCOOLER", "Golden 5th Form", "&6", defaultDamageMultiplier, defaultRegen, defaultDefense, defaultCost, defaultStaminaRegen, defaultDodgeChance, defaultKiRegen, false, false, 24, 351, 11, 1.5f, 4, 0xfbb205, true, -1, "-1", "B", 5, 0, 25000, "-1", true, "", "", "0400a0000000410017dVF0HOBX0fd7T0T4x10000000ZkHW0ZkHW", new BooleanArray(true, true, true, true), new BooleanArray(true, true, true, true), new BooleanArray(true, true, true, true, true), 7.0);
            FormHandler.Create("KF", "Kosmic Alignment", "&d", defaultDamageMultiplier, defaultRegen, defaultDefense, defaultCost, defaultStaminaRegen, defaultDodgeChance, defaultKiRegen, false, false, 23, 399, 5, 1.5f, 3, 0x9b03fb, true, -1, "-1", "B", 0, 0, 25000, "-1", true, "0200c000tHJy41000gMcW0xhU000000000000000000000000000", "0300a000000041000fG0H0tezV17bJv000000000000QOUt0QOUt", "0400a0000000410007YyX0zcAf0pzNe0t9ul00000003AaE03AaE", new BooleanArray(true, true, true, true), new BooleanArray(true, true, true, true), new BooleanArray(true, true, true, true, true), 7.0);
        }
    }

    /**
     * Builds one form per top-level key under "Forms", filling each field from config when its key
     * is set and otherwise from the local defaults below.
     */
    public static void AddForms() {
        // Without a Forms section nothing is created; a Forms key holding a plain value instead of
        // a section is also skipped.
        if (MainClass.getPlugin(MainClass.class).getConfig().isConfigurationSection("Forms")) {
            // getKeys(false) returns only the direct children of Forms, so each child name becomes
            // one form id; nested keys such as Regen.Level1 are not listed here.
            Object[] formKeys = MainClass.getPlugin(MainClass.class).getConfig().getConfigurationSection("Forms").getKeys(false).toArray();
            // Arrays.copyOf with String[].class copies the Object[] into a String array, which
            // works because configuration keys are strings.
            String[] formKeyArray = Arrays.copyOf(formKeys, formKeys.length, String[].class);


            List<String> FormList = new ArrayList<String>(Arrays.asList(formKeyArray));

            int FormAmount = FormList.size();

            // Every setting for one form is read under the path "Forms.<key>.", so a misspelled
            // key leaves that field at its default.
            for (int i = 0; i<FormAmount; i++) {

                // Fresh default lists are made on every pass so a value set for one form cannot
                // carry into the next; Arrays.asList lists allow set but not add, which is all the
                // level loops below use.
                List<Double> defaultDamageMultiplier = Arrays.asList(0.0, 0.0, 0.0);
                List<Integer> defaultRegen = Arrays.asList(0, 0, 0);
                List<Double> defaultDefense = Arrays.asList(0.0, 0.0, 0.0);
                List<Integer> defaultCost = Arrays.asList(0, 0, 0);
                List<Double> defaultStaminaRegen = Arrays.asList(0.0, 0.0, 0.0);
                List<Double> defaultDodgeChance = Arrays.asList(0.0, 0.0, 0.0);
                List<Double> defaultKiRegen = Arrays.asList(0.0, 0.0, 0.0);

                String name = FormList.get(i);
                // The display name defaults to the config key itself when formattedName is absent.
                String formattedName = FormList.get(i);
                String color = "&0";
                Integer menuLocation = 0;
                int menuItemID = 351;
                Integer menuItemDamage = 0;
                float speed = 0.2f;
                int race = -1;
                boolean stackWithDBCMystic = false;
                boolean stackWithDBCUltraInstinct = false;
                int auraColor = -1;
                boolean buyable = false;
                int alignment = -1;
                String hair = "-1";
                // No config key is read for chair, so every config-driven form passes "-1" for it.
                String chair = "-1";
                String statusEff = "";
                int state = -1;
                int state2 = -1;
                int level = 0;
                Double BPMulti = 1.0;


                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".formattedName")){
                    formattedName = MainClass.getPlugin(MainClass.class).getConfig().getString("Forms." + FormList.get(i) + ".formattedName");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".color")) {
                    color = MainClass.getPlugin(MainClass.class).getConfig().getString("Forms." + FormList.get(i) + ".color");
                }


                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".menuLocation")) {
                    menuLocation = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".menuLocation");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".menuItemID")) {
                    menuItemID = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".menuItemID");
                }
                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".menuItemDamage")) {
                    menuItemDamage = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".menuItemDamage");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".speed")) {
                    // The config value is read as a double and narrowed to float, since the Create
                    // signature takes speed as float.
                    speed = (float) MainClass.getPlugin(MainClass.class).getConfig().getDouble("Forms." + FormList.get(i) + ".speed");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".race")) {
                    race = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".race");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".stackWithDBCMystic")) {
                    stackWithDBCMystic = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".stackWithDBCMystic");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".stackWithDBCUltraInstinct")) {
                    stackWithDBCUltraInstinct = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".stackWithDBCUltraInstinct");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".auraColor")) {
                    auraColor = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".auraColor");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".buyable")) {
                    buyable = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".buyable");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".alignment")) {
                    alignment = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".alignment");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".hair")) {
                    hair = MainClass.getPlugin(MainClass.class).getConfig().getString("Forms." + FormList.get(i) + ".hair");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".statusEff")) {
                    statusEff = MainClass.getPlugin(MainClass.class).getConfig().getString("Forms." + FormList.get(i) + ".statusEff");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".state")) {
                    state = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".state");
                }

                // The config key is "kaio" but the value lands in state2, the argument that
                // follows state in the Create call.
                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".kaio")) {
                    state2 = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".kaio");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".level")) {
                    level = MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".level");
                }


                // Only checks that the DamageMultiplier section exists; Level1, Level2 and Level3
                // are each read with getDouble, so a level missing inside an existing section
                // takes getDouble's fallback instead of the 0.0 default.
                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".DamageMultiplier")){
                    // p runs 1, 2 and 3 and writes to index p-1, so "DamageMultiplier.Level2"
                    // fills the second slot.
                    for (int p = 1; p<4;p++) {
                        defaultDamageMultiplier.set(p-1, MainClass.getPlugin(MainClass.class).getConfig().getDouble("Forms." + FormList.get(i) + ".DamageMultiplier.Level" + p));
                    }
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Regen")){
                    for (int p = 1; p<4;p++) {
                        // Regen and Cost are read with getInt, so a decimal value in config is
                        // truncated to whole units.
                        defaultRegen.set(p-1, MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".Regen.Level" + p));
                    }
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Defense")){
                    for (int p = 1; p<4;p++) {
                        defaultDefense.set(p-1, MainClass.getPlugin(MainClass.class).getConfig().getDouble("Forms." + FormList.get(i) + ".Defense.Level" + p));
                    }
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Cost")){
                    for (int p = 1; p<4;p++) {
                        defaultCost.set(p-1, MainClass.getPlugin(MainClass.class).getConfig().getInt("Forms." + FormList.get(i) + ".Cost.Level" + p));
                    }
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".StaminaRegen")){
                    for (int p = 1; p<4;p++) {
                        defaultStaminaRegen.set(p-1, MainClass.getPlugin(MainClass.class).getConfig().getDouble("Forms." + FormList.get(i) + ".StaminaRegen.Level" + p));
                    }
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".DodgeChance")){
                    for (int p = 1; p<4;p++) {
                        defaultDodgeChance.set(p-1, MainClass.getPlugin(MainClass.class).getConfig().getDouble("Forms." + FormList.get(i) + ".DodgeChance.Level" + p));
                    }
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".KiRegen")){
                    for (int p = 1; p<4;p++) {
                        defaultKiRegen.set(p-1, MainClass.getPlugin(MainClass.class).getConfig().getDouble("Forms." + FormList.get(i) + ".KiRegen.Level" + p));
                    }
                }

                // Boxed Booleans and empty DNS strings are the defaults when a form defines no
                // ChangeDNS, DNS or Parts keys.
                Boolean change = false;
                String DNSH = ""; String DNSN = ""; String DNSA = "";
                Boolean PartsHH = false; Boolean PartsHE = false; Boolean PartsHB = false; Boolean PartsHT = false;
                Boolean PartsNE = false; Boolean PartsNS = false; Boolean PartsNCI = false; Boolean PartsNCO = false;
                Boolean PartsAE = false; Boolean PartsAA = false; Boolean PartsAM = false; Boolean PartsAC = false; Boolean PartsAS = false;

                // Each part flag is read on its own path under Parts.Arco, Parts.Namek or
                // Parts.Human, so a form can enable any subset; Namek Circle uses the nested keys
                // Inner and Outer.
                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Arco.Eyes")){
                    PartsAE = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Arco.Eyes");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Arco.Armor")){
                    PartsAA = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Arco.Armor");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Arco.Mouth")){
                    PartsAM = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Arco.Mouth");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Arco.Crystal")){
                    PartsAC = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Arco.Crystal");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Arco.Skin")){
                    PartsAS = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Arco.Skin");
                }


                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Namek.Eyes")){
                    PartsNE = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Namek.Eyes");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Namek.Skin")){
                    PartsNS = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Namek.Skin");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Namek.Circle.Inner")){
                    PartsNCI = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Namek.Circle.Inner");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Namek.Circle.Outer")){
                    PartsNCO = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Namek.Circle.Outer");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Human.Hair")){
                    PartsHH = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Human.Hair");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Human.Eyes")){
                    PartsHE = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Human.Eyes");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Human.Body")){
                    PartsHB = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Human.Body");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".Parts.Human.Tail")){
                    PartsHT = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".Parts.Human.Tail");
                }




                // ChangeDNS is read separately from the three DNS strings, so a form may supply
                // strings while leaving change false.
                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".ChangeDNS")) {
                    change = MainClass.getPlugin(MainClass.class).getConfig().getBoolean("Forms." + FormList.get(i) + ".ChangeDNS");
                }

                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".DNSHuman")) {
                    DNSH = MainClass.getPlugin(MainClass.class).getConfig().getString("Forms." + FormList.get(i) + ".DNSHuman");
                }
                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".DNSNamek")) {
                    DNSN = MainClass.getPlugin(MainClass.class).getConfig().getString("Forms." + FormList.get(i) + ".DNSNamek");
                }
                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".DNSArco")) {
                    DNSA = MainClass.getPlugin(MainClass.class).getConfig().getString("Forms." + FormList.get(i) + ".DNSArco");
                }
                // BPMulti defaults to 1.0 here, while every built-in form in CreateForms passes
                // 7.0 or more.
                if (MainClass.getPlugin(MainClass.class).getConfig().isSet("Forms." + FormList.get(i) + ".BPMulti")) {
                    BPMulti = MainClass.getPlugin(MainClass.class).getConfig().getDouble("Forms." + FormList.get(i) + ".BPMulti");
                }


                // Parts follow the same human, namek, arco order as the DNS strings
                if (!(FormHandler.names.contains(name))) {
                    FormHandler.Create(name, formattedName, color, defaultDamageMultiplier, defaultRegen, defaultDefense, defaultCost, defaultStaminaRegen, defaultDodgeChance, defaultKiRegen, stackWithDBCMystic, stackWithDBCUltraInstinct, menuLocation, menuItemID, menuItemDamage, speed, race, auraColor, buyable, alignment, hair, statusEff, state, state2, level, chair, change, DNSH, DNSN, DNSA, new BooleanArray(PartsHH, PartsHE, PartsHB, PartsHT), new BooleanArray(PartsNE, PartsNS, PartsNCI, PartsNCO), new BooleanArray(PartsAE, PartsAA, PartsAM, PartsAC, PartsAS), BPMulti);
                }

            }
        }
    }





    /**
     * Each command gets its own MainCommand instance; getCommand returns null for a name missing
     * from plugin.yml, which would throw before the remaining commands are bound.
     */
    private void getCommands() {
        getCommand("kmenu").setExecutor(new MainCommand(this));
        getCommand("ksetform").setExecutor(new MainCommand(this));
        getCommand("SetUniverse").setExecutor(new MainCommand(this));
        getCommand("ConvertBalToZeni").setExecutor(new MainCommand(this));
        getCommand("GimmeMoney").setExecutor(new MainCommand(this));
        getCommand("SuperSudo").setExecutor(new MainCommand(this));
        getCommand("Prestige").setExecutor(new MainCommand(this));
        getCommand("SetCharacter").setExecutor(new MainCommand(this));
        getCommand("Characters").setExecutor(new MainCommand(this));
        // The command named by MainCommand.Command is the only one given a tab completer, and that
        // completer is a separate MainCommand instance from its executor.
        getCommand(MainCommand.Command).setExecutor(new MainCommand(this));
        getCommand(MainCommand.Command).setTabCompleter(new MainCommand(this));
    }

    /**
     * Replaces the static Yamls.PlayerData with a new instance before calling setup,
     * savePlayerData and reloadPlayerData in that order, so all three calls act on the new object.
     */
    public void loadConfigManager() {
        Yamls.PlayerData = new Yamls();
        Yamls.PlayerData.setup();
        Yamls.PlayerData.savePlayerData();
        Yamls.PlayerData.reloadPlayerData();
    }


}
