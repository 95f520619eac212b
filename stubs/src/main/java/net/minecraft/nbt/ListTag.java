// Stand-in for Minecraft: the NBT list tag; all elements share one type id, as in vanilla.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public byte getElementType() { return type; }

    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    private void check(Tag t) {
        if (t.getId() == 0) throw new UnsupportedOperationException("Cannot add an end tag");
        if (type == 0) type = t.getId();
        else if (type != t.getId())
            throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) {
        // Replacing the only element clears the type first, so a tag of another type is accepted
        // here; vanilla's set throws unless the new tag's type matches the list's.
        if (list.size() == 1) type = 0;
        check(t);
        return list.set(i, t);
    }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }
    @Override public Tag remove(int i) {
        Tag t = list.remove(i);
        if (list.isEmpty()) type = 0;
        return t;
    }
    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag m_6426_() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.m_6426_());
        return c;
    }
}
