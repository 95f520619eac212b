/*
 * Opens a workstation menu from a held tablet. On the server, use hands the player a
 * SimpleMenuProvider whose factory, createMenu, builds the menu that matches the stored
 * TabletMenuType. The crafting, cartography and anvil menus are anonymous subclasses whose
 * validity check always returns true. The grindstone, smithing and stonecutter menus are the mod's
 * own, and smithing and stonecutter also receive the hand that used the tablet.
 */
package com.lorlalia.portabletablets.item;

import com.lorlalia.portabletablets.item.GrindstoneTablet.PortableGrindstoneMenu;
import com.lorlalia.portabletablets.item.SmithingTablet.PortableSmithingMenu;
import com.lorlalia.portabletablets.item.StonecutterTablet.PortableStonecutterMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A tablet that opens one workstation menu anywhere. The menu is chosen by its TabletMenuType.
 */
public class PortableMenuTabletItem extends Item {
    /**
     * Fixed at construction; it picks both the title key and the menu that createMenu builds.
     */
    private final TabletMenuType type;

    public PortableMenuTabletItem(Properties props, TabletMenuType type) {
        super(props);
        this.type = type;
    }

    public TabletMenuType getType() {
        return type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server opens the menu. The result passed back depends on level.f_46443_.
        if (!level.f_46443_) {
            // The factory runs when the menu opens and captures hand. The title key is
            // item.portabletablets. plus the registry name, so ANVIL gives
            // item.portabletablets.anvil_tablet.
            player.m_5893_(new SimpleMenuProvider((id, inv, p) -> createMenu(id, inv, p, hand),
                    Component.m_237115_("item.portabletablets." + type.registryName())));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private AbstractContainerMenu createMenu(int id, Inventory inv, Player p, InteractionHand hand) {
        // The access points at the player's position, where no workstation block stands. The
        // vanilla menus are therefore kept valid here, as the Portable* menus keep themselves.
        ContainerLevelAccess access = ContainerLevelAccess.m_39289_(p.m_9236_(), p.m_20183_());
        // This is a switch expression over the enum with no default, so each TabletMenuType
        // constant needs a case or this does not compile.
        return switch (type) {
            case CRAFTING -> new CraftingMenu(id, inv, access) {
                @Override public boolean m_6875_(Player pl) { return true; }
            };
            case CARTOGRAPHY -> new CartographyTableMenu(id, inv, access) {
                @Override public boolean m_6875_(Player pl) { return true; }
            };
            case ANVIL -> new AnvilMenu(id, inv, access) {
                @Override public boolean m_6875_(Player pl) { return true; }
            };
            // Builds a three-row ChestMenu directly over p.m_36327_(), with no level access and no
            // validity override.
            case ENDERCHEST -> new ChestMenu(MenuType.f_39959_, id, inv, p.m_36327_(), 3);
            case GRINDSTONE -> new PortableGrindstoneMenu(id, inv, access);
            // Smithing and stonecutter also get the hand, which the other menus do not take.
            case SMITHING -> new PortableSmithingMenu(id, inv, access, hand);
            case STONECUTTER -> new PortableStonecutterMenu(id, inv, access, hand);
        };
    }
}
