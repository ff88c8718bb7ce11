package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Bukkit's item meta (host: CraftBukkit 1.7.10): display name and lore, plus the item's other NBT
 * tags (such as the "ench" list a glow sets), which CraftBukkit keeps as unhandled tags.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<String, Object> unhandledTags = new LinkedHashMap<String, Object>();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasDisplayName() {
        // An empty name counts as set here, where CraftBukkit treats it as no name.
        return displayName != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    public boolean hasLore() {
        return lore != null;
    }

    /**
     * Bukkit's ItemMeta has no such getter, and CraftBukkit keeps these tags private.
     */
    public Map<String, Object> getUnhandledTags() {
        return unhandledTags;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.unhandledTags = new LinkedHashMap<String, Object>(unhandledTags);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemMeta)) {
            return false;
        }
        ItemMeta meta = (ItemMeta) other;
        return eq(displayName, meta.displayName) && eq(lore, meta.lore) && unhandledTags.equals(meta.unhandledTags);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (displayName == null ? 0 : displayName.hashCode()) * 31 + (lore == null ? 0 : lore.hashCode()) + unhandledTags.hashCode();
    }
}
