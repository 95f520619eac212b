// Stand-in for Minecraft: a potion type; its effects are reduced to their mixed colour (-1 when it has none).
package net.minecraft.world.item.alchemy;
import net.minecraft.core.registries.BuiltInRegistries;

public class Potion {
    final int effectColor;
    public Potion(int effectColor) { this.effectColor = effectColor; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.POTION.getKey(this)); }
}
