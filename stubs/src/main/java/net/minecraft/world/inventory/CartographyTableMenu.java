// Stand-in for Minecraft: the cartography table: filled map + paper (zoom out), empty map (copy) or glass pane (lock).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class CartographyTableMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    public final Container container = new SimpleContainer(2) {
        @Override public void m_6596_() {
            super.m_6596_();
            CartographyTableMenu.this.m_6199_(this);
        }
    };
    private final ResultContainer resultContainer = new ResultContainer();

    public CartographyTableMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }

    public CartographyTableMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.CARTOGRAPHY_TABLE, id);
        this.access = access;
        m_38897_(new Slot(container, 0, 15, 15) {
            @Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.FILLED_MAP); }
        });
        m_38897_(new Slot(container, 1, 15, 52) {
            @Override public boolean m_5857_(ItemStack stack) { return isAdditional(stack); }
        });
        m_38897_(new Slot(resultContainer, 2, 145, 39) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            // Taking the result plays no sound here, unlike Minecraft.
            @Override public void m_142406_(Player player, ItemStack stack) {
                f_38839_.get(0).remove(1);
                f_38839_.get(1).remove(1);
                super.m_142406_(player, stack);
            }
        });
        addPlayerInventory(inv, 8, 84);
    }

    private static boolean isAdditional(ItemStack stack) {
        return stack.m_150930_(Items.PAPER) || stack.m_150930_(Items.MAP) || stack.m_150930_(Items.GLASS_PANE);
    }

    @Override
    public void m_6199_(Container changed) {
        ItemStack map = container.m_8020_(0), extra = container.m_8020_(1);
        ItemStack out = ItemStack.f_41583_;
        // Any filled map gives a result here. Minecraft reads the map's data and gives nothing
        // when zooming out a map already at the largest scale or a locked map, or when locking a
        // map that is already locked.
        if (!map.m_41619_() && !extra.m_41619_()) {
            if (extra.m_150930_(Items.PAPER)) {
                out = map.m_255036_(1);
                out.m_41784_().m_128405_("map_scale_direction", 1);
            } else if (extra.m_150930_(Items.GLASS_PANE)) {
                out = map.m_255036_(1);
                out.m_41784_().m_128379_("map_to_lock", true);
            } else if (extra.m_150930_(Items.MAP)) {
                out = map.m_255036_(2);
            }
        }
        resultContainer.m_6836_(2, out);
        m_38946_();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        resultContainer.m_8016_(2);
        access.m_39292_((level, pos) -> clearContainer(player, container));
    }

    @Override public boolean m_6875_(Player player) { return stillValid(access, player, Blocks.CARTOGRAPHY_TABLE); }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index == 2) return quickMoveRanges(player, 2, true, true, 3, 39);
        if (index < 2) return quickMoveRanges(player, index, false, false, 3, 39);
        ItemStack stack = m_38853_(index).m_7993_();
        if (stack.m_150930_(Items.FILLED_MAP)) return quickMoveRanges(player, index, false, false, 0, 1);
        if (isAdditional(stack)) return quickMoveRanges(player, index, false, false, 1, 2);
        return index < 30 ? quickMoveRanges(player, index, false, false, 30, 39) : quickMoveRanges(player, index, false, false, 3, 30);
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) { return slot.f_40218_ != resultContainer && super.m_5882_(stack, slot); }
}
