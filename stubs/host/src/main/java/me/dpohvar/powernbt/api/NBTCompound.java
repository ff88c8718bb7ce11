package me.dpohvar.powernbt.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for PowerNBT's compound (PowerNBT on CraftBukkit 1.7.10): a map of named values with typed reads
 * that give 0 or "" for a missing or other-typed value.
 */
public class NBTCompound extends LinkedHashMap<String, Object> {
    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public byte getByte(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).byteValue() : 0;
    }

    public double getDouble(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : "";
    }

    /** A deep copy of an NBT value: maps into the given compound type, lists into the given list type; null entries are dropped as NBT has none. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value, Class<? extends Map<String, Object>> compound, Class<? extends List<Object>> list) {
        try {
            if (value instanceof Map) {
                Map<String, Object> copy = compound.newInstance();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    if (entry.getValue() != null) {
                        copy.put(entry.getKey(), copy(entry.getValue(), compound, list));
                    }
                }
                return copy;
            }
            if (value instanceof List) {
                List<Object> copy = list.newInstance();
                for (Object item : (List<Object>) value) {
                    copy.add(copy(item, compound, list));
                }
                return copy;
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
