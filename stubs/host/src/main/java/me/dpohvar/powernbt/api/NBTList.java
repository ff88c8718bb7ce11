package me.dpohvar.powernbt.api;

import java.util.ArrayList;

/** Stand-in for PowerNBT's list (PowerNBT on CraftBukkit 1.7.10). */
public class NBTList extends ArrayList<Object> {
}
