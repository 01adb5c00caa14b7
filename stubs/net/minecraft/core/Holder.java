// Stand-in for Minecraft's Holder (not the game's code): a registry entry with its key and tags.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean m_203656_(TagKey<T> tag);

    Optional<ResourceKey<T>> m_203543_();

    /** An entry with its registry key (null for none) and the tags that it carries. */
    record Reference<T>(ResourceKey<T> key, Set<TagKey<T>> tags) implements Holder<T> {
        public boolean m_203656_(TagKey<T> tag) {
            return tags.contains(tag);
        }

        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.ofNullable(key);
        }
    }
}
