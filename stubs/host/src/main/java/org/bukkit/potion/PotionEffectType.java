package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bukkit's potion effect types with their 1.7.10 ids (host: CraftBukkit 1.7.10). */
public final class PotionEffectType {
    private static final Map<Integer, PotionEffectType> BY_ID = new HashMap<Integer, PotionEffectType>();

    public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED");
    public static final PotionEffectType SLOW = new PotionEffectType(2, "SLOW");
    public static final PotionEffectType HEAL = new PotionEffectType(6, "HEAL");
    public static final PotionEffectType REGENERATION = new PotionEffectType(10, "REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType(11, "DAMAGE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = new PotionEffectType(13, "WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType(14, "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = new PotionEffectType(15, "BLINDNESS");
    public static final PotionEffectType WEAKNESS = new PotionEffectType(18, "WEAKNESS");
    public static final PotionEffectType HEALTH_BOOST = new PotionEffectType(21, "HEALTH_BOOST");

    private final int id;
    private final String name;

    private PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
        BY_ID.put(id, this);
    }

    public int getId() {
        return id;
    }

    public static PotionEffectType getById(int id) {
        return BY_ID.get(id);
    }

    @Override
    public String toString() {
        // Only the name here, where Bukkit's toString also shows the id, in brackets.
        return name;
    }
}
