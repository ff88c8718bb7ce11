package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/** Stand-in for a Bukkit world (host: CraftBukkit 1.7.10): flat air unless a caller places blocks. */
public class World {
    private final String name;
    /**
     * Only the chosen type is kept here; Bukkit's block reads and writes the world itself.
     */
    private final Map<String, Block> blocks = new HashMap<String, Block>();
    private final List<Entity> entities = new ArrayList<Entity>();
    /** Effects played, for whoever watches the world. */
    public final List<String> playedEffects = new ArrayList<String>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        // An empty path is treated as an ordinary key here, whereas Bukkit's get returns the
        // section itself for it.
        String key = x + "," + y + "," + z;
        Block block = blocks.get(key);
        if (block == null) {
            block = new Block(this, x, y, z);
            blocks.put(key, block);
        }
        return block;
    }

    public List<Entity> getEntities() {
        // Returns the live list that entities add themselves to, whereas CraftBukkit returns a new
        // list.
        return entities;
    }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<LivingEntity>();
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity) {
                living.add((LivingEntity) entity);
            }
        }
        return living;
    }

    public <T> void playEffect(Location location, Effect effect, T data) {
        // The effect is only recorded in playedEffects and no player sees it, unlike Bukkit.
        playedEffects.add(effect + " " + data + " at " + location);
    }
}
