// Stand-in for Minecraft's CompoundTag (not the game's code): named NBT values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public int typeId() {
        return 10;
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) {
        return values.put(key, value) instanceof Tag old ? old : null;
    }

    /**
     * Only an int-stored value is read here. Unlike Minecraft, which reads any numeric tag, a long
     * under the key gives 0.
     */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && list.stream().allMatch(t -> t.typeId() == type)
                ? list : new ListTag();
    }
}
