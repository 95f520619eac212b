/*
 * Defines the three cooking modes a tablet can run in, each with a stored numeric id and a
 * translatable title, and maps stored ids back to modes.
 */
package com.lorlalia.portabletablets.item.AutoSmeltingTablet;

import net.minecraft.network.chat.Component;

public enum AutoSmeltingMode {
    FURNACE(0, "item.portabletablets.auto_smelting_tablet.furnace"),
    BLAST(1, "item.portabletablets.auto_smelting_tablet.blast"),
    SMOKER(2, "item.portabletablets.auto_smelting_tablet.smoker");

    public final int id;
    private final String titleKey;

    AutoSmeltingMode(int id, String titleKey) {
        this.id = id;
        this.titleKey = titleKey;
    }

    public Component title() {
        return Component.m_237115_(this.titleKey);
    }

    /**
     * Any id other than 1 or 2 falls back to FURNACE, including the 0 read from a missing tag.
     */
    public static AutoSmeltingMode fromId(int id) {
        return switch (id) {
            case 1 -> BLAST;
            case 2 -> SMOKER;
            default -> FURNACE;
        };
    }
}
