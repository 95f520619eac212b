// Stand-in for Minecraft: the Item class (one per kind of item, shared by its stacks), with Forge's item hooks.
package net.minecraft.world.item;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize, maxDamage;
    @Nullable private final Item craftRemainder;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize;
        maxDamage = p.maxDamage;
        craftRemainder = p.craftRemainder;
    }

    /** The item placing this block, AIR if none. */
    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    @Override public Item asItem() { return this; }

    /**
     * Unlike Minecraft, which starts eating when the item is edible, this only passes with the
     * held stack, as food is not modelled here.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public InteractionResult useOn(UseOnContext ctx) { return InteractionResult.PASS; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) { }
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { }
    public Optional<TooltipComponent> m_142422_(ItemStack stack) { return Optional.empty(); }
    public boolean m_142095_() { return true; }
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public boolean canBeDepleted() { return maxDamage > 0; }
    public boolean isEnchantable(ItemStack stack) { return getMaxStackSize() == 1 && canBeDepleted(); }
    public int getEnchantmentValue() { return 0; }

    // Forge hooks (IForgeItem)
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) { return null; }
    public boolean hasCraftingRemainingItem(ItemStack stack) { return craftRemainder != null; }
    public ItemStack getCraftingRemainingItem(ItemStack stack) { return craftRemainder == null ? ItemStack.f_41583_ : new ItemStack(craftRemainder); }
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return !oldStack.equals(newStack); }

    /** Called by ItemEntity each tick; true skips the entity's own update. */
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }
    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Item craftRemainder;

        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int durability) {
            maxDamage = durability;
            maxStackSize = 1;
            return this;
        }

        /**
         * The rarity is ignored here; Minecraft keeps it on the item to colour its name.
         */
        public Properties m_41497_(Rarity r) {
            return this;
        }

        public Properties craftRemainder(Item item) {
            craftRemainder = item;
            return this;
        }
    }
}
