package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for a player's inventory (host: CraftBukkit 1.7.10); the hand is the held hotbar slot. */
public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(36, "container.inventory");
    }

    /** An empty hand is an AIR stack, never null. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
