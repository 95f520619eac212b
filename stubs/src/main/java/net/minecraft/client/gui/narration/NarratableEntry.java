// Stand-in for Minecraft: a widget the narrator can read (nothing is narrated here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
