// Stand-in for Minecraft: the brewing stand menu (bottles 0-2, ingredient 3, fuel 4; data: brew time, fuel).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

public class BrewingStandMenu extends AbstractContainerMenu {
    private final Container brewingStand;

    public BrewingStandMenu(int id, Inventory inv) { this(id, inv, new SimpleContainer(5), new SimpleContainerData(2)); }

    public BrewingStandMenu(int id, Inventory inv, Container brewingStand, ContainerData data) {
        super(MenuType.BREWING_STAND, id);
        m_38869_(brewingStand, 5);
        this.brewingStand = brewingStand;
        int[][] bottles = {{56, 51}, {79, 58}, {102, 51}};
        for (int i = 0; i < 3; i++)
            m_38897_(new Slot(brewingStand, i, bottles[i][0], bottles[i][1]) {
                // Taking a potion from a bottle slot fires no brewed-potion trigger or event here,
                // unlike Minecraft.
                @Override public boolean m_5857_(ItemStack stack) { return BrewingRecipeRegistry.isValidInput(stack); }
                @Override public int m_6641_() { return 1; }
            });
        m_38897_(new Slot(brewingStand, 3, 79, 17) {
            @Override public boolean m_5857_(ItemStack stack) { return BrewingRecipeRegistry.isValidIngredient(stack); }
        });
        m_38897_(new Slot(brewingStand, 4, 17, 17) {
            @Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.f_42593_); }
        });
        // Nothing checks that the data holds two values, unlike Minecraft, which checks this along
        // with the five-slot container size.
        addDataSlots(data);
        addPlayerInventory(inv, 8, 84);
    }

    @Override public boolean m_6875_(Player player) { return brewingStand.m_6542_(player); }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 5) return quickMoveRanges(player, index, true, true, 5, 41);
        ItemStack stack = m_38853_(index).m_7993_();
        if (stack.m_150930_(Items.f_42593_)) return quickMoveRanges(player, index, false, false, 4, 5, 3, 4);
        if (BrewingRecipeRegistry.isValidIngredient(stack)) return quickMoveRanges(player, index, false, false, 3, 4);
        if (BrewingRecipeRegistry.isValidInput(stack)) return quickMoveRanges(player, index, false, false, 0, 3);
        return index < 32 ? quickMoveRanges(player, index, false, false, 32, 41) : quickMoveRanges(player, index, false, false, 5, 32);
    }
}
