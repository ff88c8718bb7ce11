package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;

/** Stand-in for a Bukkit living entity (host: CraftBukkit 1.7.10): health, potion effects, sight and projectiles. */
public class LivingEntity extends Entity implements Damageable {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private double health = 20;
    private int noDamageTicks;
    /** Projectiles launched, newest last. */
    public final List<Entity> launched = new ArrayList<Entity>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public void damage(double amount) {
        // noDamageTicks is ignored, unlike Bukkit, which holds back damage during the no-damage
        // window.
        health = Math.max(0, health - amount);
    }

    @Override
    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public void setNoDamageTicks(int ticks) {
        noDamageTicks = ticks;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    /** The blocks along the line of sight, up to and including the first one that is not transparent. */
    public List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance) {
        List<Block> blocks = new ArrayList<Block>();
        BlockIterator iterator = new BlockIterator(getEyeLocation(), 0, maxDistance);
        while (iterator.hasNext()) {
            Block block = iterator.next();
            blocks.add(block);
            boolean see = transparent == null ? block.getType() == Material.AIR : transparent.contains((byte) block.getType().getId());
            if (!see) {
                break;
            }
        }
        return blocks;
    }

    public <T extends Entity> T launchProjectile(Class<? extends T> projectile) {
        // A snowball is always made, whatever class is asked for, so other types fail the cast;
        // Bukkit launches the kind requested.
        T launchedEntity = projectile.cast(new org.bukkit.craftbukkit.v1_7_R4.entity.CraftSnowball(getEyeLocation()));
        launched.add(launchedEntity);
        return launchedEntity;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        // An effect of the same type is replaced and true is returned, whereas Bukkit's
        // one-argument form returns false while one is active.
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    /** One server tick: effect durations run down and spent effects end. */
    public void tickEffects() {
        Iterator<Map.Entry<PotionEffectType, PotionEffect>> it = effects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<PotionEffectType, PotionEffect> entry = it.next();
            PotionEffect effect = entry.getValue();
            if (effect.getDuration() <= 1) {
                it.remove();
            } else {
                entry.setValue(new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
            }
        }
    }
}
