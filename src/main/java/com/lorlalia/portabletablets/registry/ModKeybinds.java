/*
 * Declares one client key mapping for the chest tablet, in the mod's own key category.
 */
package com.lorlalia.portabletablets.registry;

import net.minecraft.client.KeyMapping;

public class ModKeybinds {

   public static final KeyMapping OPEN_CHEST_TABLET = new KeyMapping("key.portabletablets.open_chest", 67, "key.categories.portabletablets");
}
