package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's numeric-id materials (host: CraftBukkit 1.7.10), with the Forge items of the mods the
 * plugin names (Forge adds them to this enum on a real server, with ids from its registry).
 */
public enum Material {
    AIR(0), STONE(1), DIAMOND_BLOCK(57), PORTAL(90), ENDER_PORTAL(119), ANVIL(145), STAINED_GLASS_PANE(160),
    COAL(263), DIAMOND(264), STRING(287), CLAY_BALL(337), BOOK(340), INK_SACK(351), GOLD_NUGGET(371),
    SPIDER_EYE(375), MAGMA_CREAM(378), EMERALD(388), SKULL_ITEM(397), NETHER_STAR(399), NETHER_BRICK_ITEM(405),
    JINRYUUDRAGONBLOCKC_TILEARTGRAVDEVBLOCK(2130), CUSTOMNPCS_NPCORB(4190);

    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();

    static {
        for (Material material : values()) {
            BY_ID.put(material.id, material);
        }
    }

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
