package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for a player's inventory (host: CraftBukkit 1.7.10); the hand is the first hotbar slot. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36, "container.inventory");
    }

    /** An empty hand is an AIR stack, never null. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }
}
