package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;

/**
 * Stand-in for Minecraft's player entity (host: CraftBukkit 1.7.10, Forge, Dragon Block C): its connection,
 * and Forge data holding the PlayerPersisted compound in which Dragon Block C keeps the player's values.
 */
public class EntityPlayer extends Entity {
    public final PlayerConnection playerConnection;
    private final CraftPlayer bukkitEntity;

    public EntityPlayer(CraftPlayer bukkitEntity) {
        super(bukkitEntity.getEntityId());
        this.bukkitEntity = bukkitEntity;
        this.playerConnection = new PlayerConnection(this);
        getEntityData().put("PlayerPersisted", new NBTTagCompound());
    }

    public CraftPlayer getBukkitEntity() {
        return bukkitEntity;
    }
}
