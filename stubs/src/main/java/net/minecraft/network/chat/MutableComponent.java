// Stand-in for Minecraft: a component whose formatting can be added.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    /**
     * Formats only pile up in a set, so two colours both stay and their order is lost; in vanilla
     * a later colour replaces the earlier one in the style.
     */
    public MutableComponent m_130944_(ChatFormatting... formats) { Collections.addAll(style, formats); return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.m_237113_(s)); }
    @Override public String getString() {
        StringBuilder b = new StringBuilder(text);
        siblings.forEach(c -> b.append(c.getString()));
        return b.toString();
    }
    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.text.equals(text) && c.translatable == translatable && c.style.equals(style)
                && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, translatable, style, siblings); }
}
