package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for a Bukkit item stack (host: CraftBukkit 1.7.10): numeric id, data value, amount and meta. Two
 * stacks are equal when all four are, the meta's NBT tags included.
 */
public class ItemStack implements Cloneable {
    private int typeId;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this(type.getId(), amount, damage);
    }

    @Deprecated
    public ItemStack(int type, int amount, short damage) {
        this.typeId = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return Material.getMaterial(typeId);
    }

    public int getTypeId() {
        return typeId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy of the meta; changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        // Never null here, not even for AIR, where Bukkit gives null.
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        // Always true here, where Bukkit returns false when the meta does not suit the item's
        // type.
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(new ItemMeta());
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && typeId == other.typeId && durability == other.durability && getItemMeta().equals(other.getItemMeta());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return ((typeId * 31 + durability) * 31 + amount) * 31 + getItemMeta().hashCode();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(typeId, amount, durability);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return "ItemStack{" + getType() + "(" + typeId + ":" + durability + ") x " + amount + (meta == null ? "" : ", " + meta.getDisplayName() + " " + meta.getLore() + " " + meta.getUnhandledTags()) + "}";
    }
}
