package net.minecraft.server.v1_7_R4;

/** Stand-in for Minecraft's item stack (host: CraftBukkit 1.7.10): id, count, damage and an NBT tag. */
public class ItemStack {
    public final int id;
    public final int count;
    public final int damage;
    private NBTTagCompound tag;

    public ItemStack(int id, int count, int damage) {
        this.id = id;
        this.count = count;
        this.damage = damage;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
