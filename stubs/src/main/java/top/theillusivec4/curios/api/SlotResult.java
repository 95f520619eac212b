// Stand-in for Curios API: a found curio — the slot it is in and its stack.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(String identifier, int index, ItemStack stack) {}
