package me.dpohvar.powernbt.api;

import java.util.Map;

import net.minecraft.server.v1_7_R4.NBTTagCompound;
import net.minecraft.server.v1_7_R4.NBTTagList;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for PowerNBT's manager (PowerNBT on CraftBukkit 1.7.10): reads hand out copies of a player's Forge
 * data or NBT, and only a write changes the player. The player NBT holds its "Inventory" and "EnderItems".
 */
public class NBTManager {
    private static final NBTManager INSTANCE = new NBTManager();

    public static NBTManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(Object value, Class<? extends Map<String, Object>> compound, Class<?> list) {
        return (T) NBTCompound.copy(value, compound, (Class) list);
    }

    public NBTCompound readForgeData(Entity entity) {
        return copy(((CraftPlayer) entity).getHandle().getEntityData(), NBTCompound.class, NBTList.class);
    }

    public void writeForgeData(Entity entity, NBTCompound data) {
        ((CraftPlayer) entity).getHandle().setEntityData(NBTManager.<NBTTagCompound>copy(data, NBTTagCompound.class, NBTTagList.class));
    }

    /**
     * Only players work here, and only their "Inventory" and "EnderItems" are read; PowerNBT's
     * read returns the entity's whole NBT compound.
     */
    public NBTCompound read(Entity entity) {
        CraftPlayer player = (CraftPlayer) entity;
        NBTCompound data = new NBTCompound();
        data.put("Inventory", items(player.getInventory()));
        data.put("EnderItems", items(player.getEnderChest()));
        return data;
    }

    /**
     * Only those two lists are written back and other keys are ignored, whereas PowerNBT writes
     * the whole compound.
     */
    public void write(Entity entity, NBTCompound data) {
        CraftPlayer player = (CraftPlayer) entity;
        setItems(player.getInventory(), (NBTList) data.get("Inventory"));
        setItems(player.getEnderChest(), (NBTList) data.get("EnderItems"));
    }

    private static NBTList items(Inventory inventory) {
        NBTList list = new NBTList();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                net.minecraft.server.v1_7_R4.ItemStack nms = CraftItemStack.asNMSCopy(item);
                NBTCompound compound = new NBTCompound();
                compound.put("Slot", (byte) slot);
                compound.put("id", (short) nms.id);
                compound.put("Count", (byte) nms.count);
                compound.put("Damage", (short) nms.damage);
                if (nms.hasTag()) {
                    compound.put("tag", copy(nms.getTag(), NBTCompound.class, NBTList.class));
                }
                list.add(compound);
            }
        }
        return list;
    }

    private static void setItems(Inventory inventory, NBTList list) {
        inventory.clear();
        for (Object entry : list == null ? new NBTList() : list) {
            NBTCompound compound = (NBTCompound) entry;
            net.minecraft.server.v1_7_R4.ItemStack nms = new net.minecraft.server.v1_7_R4.ItemStack(compound.getInt("id"), compound.getInt("Count"), compound.getInt("Damage"));
            if (compound.containsKey("tag")) {
                nms.setTag(NBTManager.<NBTTagCompound>copy(compound.get("tag"), NBTTagCompound.class, NBTTagList.class));
            }
            inventory.setItem(compound.getInt("Slot"), CraftItemStack.asCraftMirror(nms));
        }
    }
}
