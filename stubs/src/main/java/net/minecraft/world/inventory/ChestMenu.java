// Stand-in for Minecraft: chest-style menu, rows of 9 container slots over the player inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int containerRows;

    public ChestMenu(MenuType<?> type, int id, Inventory inv, Container container, int rows) {
        super(type, id);
        m_38869_(container, rows * 9);
        this.container = container;
        this.containerRows = rows;
        container.m_5856_(inv.f_35978_);
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
        addPlayerInventory(inv, 8, 103 + (rows - 4) * 18);
    }

    /**
     * Only the three-row factories exist here; Minecraft also has one-, two-, four-, five- and
     * six-row ones.
     */
    public static ChestMenu threeRows(int id, Inventory inv) { return threeRows(id, inv, new SimpleContainer(27)); }

    public static ChestMenu threeRows(int id, Inventory inv, Container container) {
        return new ChestMenu(MenuType.f_39959_, id, inv, container, 3);
    }

    @Override public boolean m_6875_(Player player) { return container.m_6542_(player); }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        int size = containerRows * 9;
        return index < size ? quickMoveRanges(player, index, true, false, size, f_38839_.size())
                : quickMoveRanges(player, index, false, false, 0, size);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }
}
