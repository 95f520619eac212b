/*
 * The three smelting modes, each with an id used for stack storage, data-slot sync and menu button
 * ids, and a translation key for its title.
 */
package com.lorlalia.portabletablets.item.SmeltingTablet;

import net.minecraft.network.chat.Component;

public enum SmeltingTabletMode {
    FURNACE(0, "item.portabletablets.smelting_tablet.furnace"),
    BLAST(1,   "item.portabletablets.smelting_tablet.blast"),
    SMOKER(2,  "item.portabletablets.smelting_tablet.smoker");

    public final int id;
    public final String titleKey;

    SmeltingTabletMode(int id, String titleKey) {
        this.id = id;
        this.titleKey = titleKey;
    }

    /**
     * Any id other than 1 or 2, including 0 or a stale value, yields FURNACE.
     */
    public static SmeltingTabletMode byId(int id) {
        if (id == 1) return BLAST;
        if (id == 2) return SMOKER;
        return FURNACE;
    }

    public Component title() {
        return Component.m_237115_(titleKey);
    }
}
