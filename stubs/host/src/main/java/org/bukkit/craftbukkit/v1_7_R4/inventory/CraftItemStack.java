package org.bukkit.craftbukkit.v1_7_R4.inventory;

import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R4.NBTTagCompound;
import net.minecraft.server.v1_7_R4.NBTTagList;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for CraftBukkit's item stack (host: CraftBukkit 1.7.10): copies between Bukkit and Minecraft stacks,
 * the meta's name and lore in the tag's "display" compound and its other tags beside it.
 */
public class CraftItemStack extends ItemStack {
    private CraftItemStack(net.minecraft.server.v1_7_R4.ItemStack item) {
        super(item.id, item.count, (short) item.damage);
        if (item.hasTag()) {
            ItemMeta meta = new ItemMeta();
            for (Map.Entry<String, Object> entry : item.getTag().entrySet()) {
                if (entry.getKey().equals("display")) {
                    Map<?, ?> display = (Map<?, ?>) entry.getValue();
                    meta.setDisplayName((String) display.get("Name"));
                    @SuppressWarnings("unchecked")
                    List<String> lore = (List<String>) display.get("Lore");
                    meta.setLore(lore);
                } else {
                    meta.getUnhandledTags().put(entry.getKey(), entry.getValue());
                }
            }
            setItemMeta(meta);
        }
    }

    public static net.minecraft.server.v1_7_R4.ItemStack asNMSCopy(ItemStack original) {
        // An AIR stack still gives a Minecraft stack here, whereas CraftBukkit returns null for
        // it.
        net.minecraft.server.v1_7_R4.ItemStack item = new net.minecraft.server.v1_7_R4.ItemStack(original.getTypeId(), original.getAmount(), original.getDurability());
        if (original.hasItemMeta()) {
            ItemMeta meta = original.getItemMeta();
            NBTTagCompound tag = new NBTTagCompound();
            NBTTagCompound display = new NBTTagCompound();
            if (meta.hasDisplayName()) {
                display.setString("Name", meta.getDisplayName());
            }
            if (meta.hasLore()) {
                NBTTagList lore = new NBTTagList();
                lore.addAll(meta.getLore());
                display.set("Lore", lore);
            }
            if (!display.isEmpty()) {
                tag.set("display", display);
            }
            tag.putAll(meta.getUnhandledTags());
            item.setTag(tag);
        }
        return item;
    }

    public static CraftItemStack asCraftMirror(net.minecraft.server.v1_7_R4.ItemStack original) {
        // This builds an independent copy, so later changes never reach the Minecraft stack,
        // unlike CraftBukkit's mirror, which wraps it.
        return new CraftItemStack(original);
    }
}
