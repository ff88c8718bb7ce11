package org.bukkit.inventory;

import java.util.HashMap;

/** Stand-in for a Bukkit inventory (host: CraftBukkit 1.7.10): slots with a title, matched by item equality. */
public class Inventory {
    private final String name;
    private ItemStack[] contents;

    public Inventory(int size, String name) {
        this.contents = new ItemStack[size];
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear() {
        contents = new ItemStack[contents.length];
    }

    /** True when a slot holds a stack equal to this one, amount included. */
    public boolean contains(ItemStack item) {
        // A null item throws a NullPointerException here, where CraftBukkit returns false.
        for (ItemStack slot : contents) {
            if (item.equals(slot)) {
                return true;
            }
        }
        return false;
    }

    /** Tops up similar stacks to 64, then fills empty slots; what does not fit is handed back by index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                // Every stack tops out at 64 here, where CraftBukkit uses the item's own maximum,
                // such as 16 for ender pearls.
                if (contents[slot] != null && contents[slot].isSimilar(items[i]) && contents[slot].getAmount() < 64) {
                    int moved = Math.min(amount, 64 - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (contents[slot] == null || contents[slot].getType() == org.bukkit.Material.AIR) {
                    // All of what is left goes into one empty slot, even past 64, where
                    // CraftBukkit splits it over several slots.
                    contents[slot] = items[i].clone();
                    contents[slot].setAmount(amount);
                    amount = 0;
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    /** Takes the amount of each stack from similar stacks; what was not there is handed back by index. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (contents[slot] != null && contents[slot].isSimilar(items[i])) {
                    int taken = Math.min(amount, contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() - taken);
                    if (contents[slot].getAmount() == 0) {
                        contents[slot] = null;
                    }
                    amount -= taken;
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }
}
