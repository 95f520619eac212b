// Stand-in for Minecraft: the stonecutter: one input, the stonecutting recipes for it, a chosen recipe's result.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class StonecutterMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final DataSlot selectedRecipeIndex = DataSlot.m_39401_();
    private final Level level;
    private List<StonecutterRecipe> recipes = new ArrayList<>();
    private ItemStack input = ItemStack.f_41583_;
    final Slot inputSlot;
    final Slot resultSlot;
    public final Container container = new SimpleContainer(1) {
        // Vanilla also runs a registered update listener here so the open screen redraws; this
        // stub has no such listener.
        @Override public void m_6596_() {
            super.m_6596_();
            StonecutterMenu.this.m_6199_(this);
        }
    };
    final ResultContainer resultContainer = new ResultContainer();

    public StonecutterMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }

    public StonecutterMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.STONECUTTER, id);
        this.access = access;
        this.level = inv.f_35978_.m_9236_();
        this.inputSlot = m_38897_(new Slot(container, 0, 20, 33));
        this.resultSlot = m_38897_(new Slot(resultContainer, 1, 143, 33) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            // Unlike vanilla, taking a result plays no stonecutter sound and awards no used
            // recipe.
            @Override public void m_142406_(Player player, ItemStack stack) {
                stack.m_41678_(player.m_9236_(), player, stack.m_41613_());
                if (!inputSlot.remove(1).m_41619_()) setupResultSlot();
                super.m_142406_(player, stack);
            }
        });
        addPlayerInventory(inv, 8, 84);
        m_38895_(selectedRecipeIndex);
    }

    private boolean isValidRecipeIndex(int index) { return index >= 0 && index < recipes.size(); }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (isValidRecipeIndex(id)) {
            selectedRecipeIndex.m_6422_(id);
            setupResultSlot();
        }
        return true;
    }

    @Override
    public void m_6199_(Container changed) {
        ItemStack now = inputSlot.m_7993_();
        if (now.m_41720_() == input.m_41720_()) return;
        input = now.m_41777_();
        recipes = new ArrayList<>();
        selectedRecipeIndex.m_6422_(-1);
        resultSlot.m_5852_(ItemStack.f_41583_);
        if (!now.m_41619_()) recipes = new ArrayList<>(level.m_7465_().getRecipesFor(RecipeType.STONECUTTING, changed, level));
    }

    /**
     * Unlike vanilla, the chosen recipe is not recorded on the result container as the recipe
     * used.
     */
    void setupResultSlot() {
        if (!recipes.isEmpty() && isValidRecipeIndex(selectedRecipeIndex.m_6501_())) {
            StonecutterRecipe recipe = recipes.get(selectedRecipeIndex.m_6501_());
            resultSlot.m_5852_(recipe.m_5874_(container, level.m_9598_()));
        } else {
            resultSlot.m_5852_(ItemStack.f_41583_);
        }
        m_38946_();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        resultContainer.m_8016_(1);
        access.m_39292_((level, pos) -> clearContainer(player, container));
    }

    @Override public boolean m_6875_(Player player) { return stillValid(access, player, Blocks.STONECUTTER); }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index == 1) return quickMoveRanges(player, 1, true, true, 2, 38);
        if (index == 0) return quickMoveRanges(player, 0, false, false, 2, 38);
        ItemStack stack = m_38853_(index).m_7993_();
        if (level.m_7465_().m_44015_(RecipeType.STONECUTTING, new SimpleContainer(stack), level).isPresent())
            return quickMoveRanges(player, index, false, false, 0, 1);
        return index < 29 ? quickMoveRanges(player, index, false, false, 29, 38) : quickMoveRanges(player, index, false, false, 2, 29);
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) { return slot.f_40218_ != resultContainer && super.m_5882_(stack, slot); }
}
