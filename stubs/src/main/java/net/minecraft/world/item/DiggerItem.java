// Stand-in for Minecraft: a digging tool, the kind of item efficiency fits.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(Properties props) {
        super(props);
    }
}
