// Stand-in for Minecraft 1.21.1's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public boolean add(Tag tag) {
        return elements.add(tag);
    }

    public int size() {
        return elements.size();
    }

    public CompoundTag getCompound(int index) {
        // An out-of-range index throws here, while the game returns an empty compound.
        return elements.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
