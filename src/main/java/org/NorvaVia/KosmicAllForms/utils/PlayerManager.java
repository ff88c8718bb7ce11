/*
 * Keeps a player's form state in two stores. Levels, the selected, active and passive forms, and a
 * BeforeForm snapshot go to PlayerData.yml. State, status effects, DNS, KFBP and Kosmic TP go to
 * the Dragon Block C data. Transform and Deform work as a pair: Transform snapshots the values it
 * will change before writing the form's values, and Deform writes the snapshot back. Form indexes
 * are positions in FormHandler.names.
 */
package org.NorvaVia.KosmicAllForms.utils;

import org.NorvaVia.KosmicAllForms.FormHandler;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Per-player form data. Plugin values live in PlayerData.yml under "PlayerData.<uuid>." and are
 * saved on each write; Dragon Block C values live in PlayerPersisted through NBT.
 */
public class PlayerManager {

    /**
     * The trailing dot lets callers append a key directly, as in path + "SelectedForm".
     */
    private static String path(Player player) {
        return "PlayerData." + player.getUniqueId() + ".";
    }

    /**
     * Writing null removes the key, which removeSelectedForm and Deform rely on; each write saves
     * the whole file.
     */
    private static void set(Player player, String key, Object value) {
        Yamls.PlayerData.getPlayerData().set(path(player) + key, value);
        Yamls.PlayerData.savePlayerData();
    }

    // Form levels, at the path FormMenu.buyNextLevel reads. 0 when unset.
    public static Integer getFormLevel(Player player, int i) {
        // For a form named X the key is PlayerData.<uuid>.XForm.X等级.
        return Yamls.PlayerData.getPlayerData().getInt(path(player) + FormHandler.getFormName(i) + "Form." + FormHandler.getFormName(i) + "等级");
    }

    public static void setFormLevel(Player player, int i, int level) {
        set(player, FormHandler.getFormName(i) + "Form." + FormHandler.getFormName(i) + "等级", level);
    }

    public static boolean hasForm(Player player, int i) {
        // True once the form's section exists, for example after any setFormLevel call, even at
        // level 0.
        return Yamls.PlayerData.getPlayerData().contains(path(player) + FormHandler.getFormName(i) + "Form");
    }

    // Kosmic TP is one PlayerPersisted int for all forms, so the form index is not used.
    public static Integer getFormTP(Player player, int i) {
        return NBT.getInt(player, "MShao588");
    }

    public static void setFormTP(Player player, int i, int tp) {
        NBT.EditInt(player, "MShao588", tp);
    }

    public static void addKosmicTP(Player player, int tp) {
        // Two separate Forge reads and one write; a negative tp subtracts with no floor.
        NBT.EditInt(player, "MShao588", NBT.getInt(player, "MShao588") + tp);
    }

    // The selection is stored by name. getSelectedForm hands back FormHandler's own String.
    public static String getSelectedForm(Player player) {
        int i = getSelectedFormInt(player);
        return i == -1 ? null : FormHandler.getFormName(i);
    }

    public static int getSelectedFormInt(Player player) {
        // indexOf compares with equals, so a stored name that is not in the list gives -1, which
        // getSelectedForm turns into null.
        return FormHandler.names.indexOf(Yamls.PlayerData.getPlayerData().getString(path(player) + "SelectedForm"));
    }

    /**
     * Storing the name keeps the selection on the same form if the order of FormHandler.names
     * changes.
     */
    public static void setSelectedForm(Player player, int i) {
        set(player, "SelectedForm", FormHandler.getFormName(i));
    }

    public static void removeSelectedForm(Player player) {
        set(player, "SelectedForm", null);
    }

    /**
     * Applies form i. The values it changes are kept under BeforeForm in PlayerData.yml so Deform
     * can restore them, also after a restart.
     */
    public static void Transform(Player player, int i) {
        if (isPlayerFormed(player)) {
            // Deforming first makes the snapshot below hold the unformed values; otherwise
            // switching forms would snapshot the old form, and Deform would return to it.
            Deform(player);
        }
        // The BeforeForm values go into the in-memory config only; the file is saved by the set of
        // ActiveForm at the end of this method.
        FileConfiguration data = Yamls.PlayerData.getPlayerData();
        data.set(path(player) + "BeforeForm.jrmcState", NBT.getInt(player, "jrmcState"));
        data.set(path(player) + "BeforeForm.jrmcState2", NBT.getInt(player, "jrmcState2"));
        data.set(path(player) + "BeforeForm.jrmcStatusEff", GetStats.getStatusEffects(player));
        data.set(path(player) + "BeforeForm.WalkSpeed", player.getWalkSpeed());
        data.set(path(player) + "BeforeForm.jrmcDNS", NBT.getString(player, "jrmcDNS"));

        // -1 from FormHandler means the form leaves that value as it is.
        if (FormHandler.getState(i) != -1) {
            NBT.EditInt(player, "jrmcState", FormHandler.getState(i));
        }
        if (FormHandler.getKaio(i) != -1) {
            NBT.EditInt(player, "jrmcState2", FormHandler.getKaio(i));
        }
        // The form's effects are appended to the current string, and Deform puts the whole saved
        // string back.
        NBT.EditString(player, "jrmcStatusEff", GetStats.getStatusEffects(player) + FormHandler.getStatusEffs(i));
        utils.setDamage(player, FormHandler.getBPMulti(i));
        if (FormHandler.hasSpeed(i)) {
            // Bukkit accepts walk speeds up to 1.0.
            player.setWalkSpeed(Math.min(FormHandler.getSpeed(i), 1.0f));
        }
        if (FormHandler.getChangeDNS(i)) {
            int race = NBT.getInt(player, "jrmcRace");
            // jrmcRace 3 takes the Namek DNS, 4 the Arco DNS, and every other race the human DNS;
            // an empty DNS for the race skips the change.
            String dns = race == 3 ? FormHandler.getDNSNamek(i) : race == 4 ? FormHandler.getDNSArco(i) : FormHandler.getDNSHuman(i);
            if (!dns.isEmpty()) {
                BooleanArray h = FormHandler.BAHs.get(i);
                BooleanArray a = FormHandler.BAAs.get(i);
                BooleanArray n = FormHandler.BANs.get(i);
                // DNSSplicer reads human flags at parts[0][0], arco at parts[1][0], namek at parts[2][0].
                boolean[][][] parts = {{{h.getarg1(), h.getarg2(), h.getarg3(), h.getarg4()}},
                        {{a.getarg1(), a.getarg2(), a.getarg3(), a.getarg4(), a.getarg5()}},
                        {{n.getarg1(), n.getarg2(), n.getarg3(), n.getarg4()}}};
                NBT.EditString(player, "jrmcDNS", DNSSplicer.splice(player, dns, (byte) i, parts));
            }
        }
        set(player, "ActiveForm", i);
    }

    /**
     * Restores what Transform changed, sets KFBP back to 1.0 and clears the active form.
     */
    public static void Deform(Player player) {
        FileConfiguration data = Yamls.PlayerData.getPlayerData();
        // With no BeforeForm snapshot the reads fall back to 0, 0.0 and null, so callers check
        // isPlayerFormed first, as Transform does.
        NBT.EditInt(player, "jrmcState", data.getInt(path(player) + "BeforeForm.jrmcState"));
        NBT.EditInt(player, "jrmcState2", data.getInt(path(player) + "BeforeForm.jrmcState2"));
        NBT.EditString(player, "jrmcStatusEff", data.getString(path(player) + "BeforeForm.jrmcStatusEff"));
        // Saved as a float, read back as a double and cast back to float.
        player.setWalkSpeed((float) data.getDouble(path(player) + "BeforeForm.WalkSpeed"));
        NBT.EditString(player, "jrmcDNS", data.getString(path(player) + "BeforeForm.jrmcDNS"));
        utils.setDamage(player, 1.0);
        set(player, "ActiveForm", null);
    }

    public static boolean isPlayerFormed(Player player) {
        return Yamls.PlayerData.getPlayerData().contains(path(player) + "ActiveForm");
    }

    /**
     * Reads 0 when no form is active, the same as form 0, so isPlayerFormed is the check for being
     * formed.
     */
    public static int getActiveForm(Player player) {
        return Yamls.PlayerData.getPlayerData().getInt(path(player) + "ActiveForm");
    }

    public static boolean ValidateRace(Player player, int race) {
        return NBT.getInt(player, "jrmcRace") == race;
    }

    /**
     * jrmcAlign runs 0 to 100: 0-33 is Evil (0), 34-66 Neutral (1), 67-100 Good (2).
     */
    public static boolean ValidateAlignment(Player player, int alignment) {
        int align = NBT.getInt(player, "jrmcAlign");
        // For example, align 33 is Evil, 34 is Neutral and 67 is Good.
        return (align <= 33 ? 0 : align <= 66 ? 1 : 2) == alignment;
    }

    public static boolean hasPassiveForm(Player player, String form) {
        // False when the form was never set.
        return Yamls.PlayerData.getPlayerData().getBoolean(path(player) + "PassiveForms." + form);
    }

    public static void setPassiveForm(Player player, String form) {
        set(player, "PassiveForms." + form, true);
    }

    public static String getActivePassiveForm(Player player) {
        return Yamls.PlayerData.getPlayerData().getString(path(player) + "ActivePassiveForm");
    }

    public static void setActivePassiveForm(Player player, String form) {
        set(player, "ActivePassiveForm", form);
    }

    public static boolean isPlayerPFormed(Player player) {
        // Cleared only by setActivePassiveForm(player, null), which removes the key.
        return getActivePassiveForm(player) != null;
    }

    public static Integer getRelease(Player player) {
        return GetStats.getCurRelease(player);
    }

    public static int getCON(Player player) {
        return NBT.getInt(player, "jrmcCnsI");
    }

    public static int getDEX(Player player) {
        return NBT.getInt(player, "jrmcDexI");
    }

    public static int getMND(Player player) {
        return GetStats.getMND(player);
    }

    public static int getSPI(Player player) {
        return NBT.getInt(player, "jrmcCncI");
    }

    public static int getSTR(Player player) {
        return GetStats.getSTR(player);
    }

    public static int getWIL(Player player) {
        return NBT.getInt(player, "jrmcWilI");
    }
}
