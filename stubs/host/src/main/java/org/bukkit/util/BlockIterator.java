package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;

/** Stand-in for Bukkit's block iterator (host: CraftBukkit 1.7.10): the blocks a ray passes, in order. */
public class BlockIterator implements Iterator<Block> {
    private final Iterator<Block> blocks;

    public BlockIterator(Location start, double yOffset, int maxDistance) {
        Vector direction = start.getDirection();
        List<Block> passed = new ArrayList<Block>();
        // Samples the ray every 0.1 blocks, unlike Bukkit's exact stepping; maxDistance 0 yields
        // only the start block, where Bukkit means no limit.
        for (double travelled = 0; travelled <= maxDistance; travelled += 0.1) {
            Block block = start.clone().add(direction.getX() * travelled, yOffset + direction.getY() * travelled, direction.getZ() * travelled).getBlock();
            if (passed.isEmpty() || passed.get(passed.size() - 1) != block) {
                passed.add(block);
            }
        }
        blocks = passed.iterator();
    }

    @Override
    public boolean hasNext() {
        return blocks.hasNext();
    }

    @Override
    public Block next() {
        return blocks.next();
    }
}
