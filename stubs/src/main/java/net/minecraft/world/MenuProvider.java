// Stand-in for Minecraft: a menu constructor with a title, handed to Player.openMenu.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
