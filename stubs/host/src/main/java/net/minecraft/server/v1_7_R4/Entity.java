package net.minecraft.server.v1_7_R4;

/** Stand-in for Minecraft's entity (host: CraftBukkit 1.7.10, Forge): its id and Forge's entity data. */
public class Entity {
    private final int id;
    private NBTTagCompound entityData = new NBTTagCompound();

    public Entity(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Forge's per-entity data compound. */
    public NBTTagCompound getEntityData() {
        return entityData;
    }

    public void setEntityData(NBTTagCompound entityData) {
        this.entityData = entityData;
    }
}
