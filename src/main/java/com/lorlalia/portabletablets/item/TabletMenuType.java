package com.lorlalia.portabletablets.item;

import java.util.Locale;

/**
 * One constant per workstation tablet. registryName() is the item id, for example crafting_tablet.
 */
public enum TabletMenuType {
    CRAFTING, CARTOGRAPHY, ENDERCHEST, GRINDSTONE, SMITHING, STONECUTTER, ANVIL;

    public String registryName() {
        return name().toLowerCase(Locale.ROOT) + "_tablet";
    }
}
