package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for a Bukkit player (host: CraftBukkit 1.7.10, offline mode): inventories, op and permissions,
 * chat and commands, messages, sounds, resource pack, ban flag, sneaking and walk speed.
 */
public class Player extends LivingEntity implements CommandSender, InventoryHolder {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory enderChest = new Inventory(27, "container.enderchest");
    private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
    private Inventory openInventory;
    private boolean op;
    private boolean banned;
    private boolean sneaking;
    private float walkSpeed = 0.2f;
    private String resourcePack;
    /** Messages received, oldest first. */
    public final List<String> messages = new ArrayList<String>();
    /** Sounds played to this player, by name. */
    public final List<String> sounds = new ArrayList<String>();

    public Player(Server server, String name, Location location) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** A line starting with "/" runs as this player's command; anything else is said to everyone. */
    public void chat(String message) {
        if (message.startsWith("/")) {
            server.dispatchCommand(this, message.substring(1));
        } else {
            server.broadcastMessage("<" + name + "> " + message);
        }
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Granted or denied nodes win; otherwise the node's registered default decides (OP when unregistered). */
    @Override
    public boolean hasPermission(String node) {
        if (permissions.containsKey(node)) {
            return permissions.get(node);
        }
        Permission registered = server.getPluginManager().getPermission(node);
        PermissionDefault def = registered == null ? PermissionDefault.OP : registered.getDefault();
        return def == PermissionDefault.TRUE || (def == PermissionDefault.OP && op) || (def == PermissionDefault.NOT_OP && !op);
    }

    public void addAttachment(Plugin plugin, String node, boolean value) {
        // The plugin is ignored and the node is set straight on the player, whereas Bukkit returns
        // a PermissionAttachment owned by that plugin.
        permissions.put(node, value);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    /** The inventory this player has open, or null. */
    public Inventory getOpenInventory() {
        // This is null when nothing is open, whereas Bukkit returns an InventoryView, which is the
        // player's own view when no other is open.
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        // Only the sound name is recorded, and the location, volume and pitch are ignored; no
        // client hears it, as one would in Bukkit.
        sounds.add(sound);
    }

    public void setResourcePack(String url) {
        resourcePack = url;
    }

    public String getResourcePack() {
        return resourcePack;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /** Bukkit accepts -1 to 1. */
    public void setWalkSpeed(float value) {
        if (value < -1 || value > 1) {
            throw new IllegalArgumentException(value + " is too high");
        }
        walkSpeed = value;
    }
}
