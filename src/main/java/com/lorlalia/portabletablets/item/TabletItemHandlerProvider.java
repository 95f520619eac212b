/*
 * Gives a tablet stack an item handler capability of a chosen size whose contents live in the
 * stack's own tag under a chosen key. The handler loads from that key when the provider is built
 * and rewrites the key after every slot change, so the tag holds the stored copy. Its validity
 * check rejects empty stacks, chest tablets found by registry id and anything matching the owning
 * stack, all before the base checks. serializeNBT and deserializeNBT wrap the contents under the
 * same key.
 */
package com.lorlalia.portabletablets.item;

import javax.annotation.Nonnull;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class TabletItemHandlerProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    private final ItemStack stack;
    private final ItemStackHandler handler;
    private final LazyOptional<ItemStackHandler> opt;
    private final String nbtKey;

    public TabletItemHandlerProvider(ItemStack stack, int size, String nbtKey) {
        this.stack = stack;
        this.nbtKey = nbtKey;

        this.handler = new ItemStackHandler(size) {
            @Override
            protected void onContentsChanged(int slot) {
                // Rewrites the whole inventory compound on every change; one insert into slot 3
                // still saves all slots.
                stack.m_41784_().m_128365_(nbtKey, serializeNBT());
            }

            @Override
            public boolean isItemValid(int slot, ItemStack candidate) {
                // The chest tablet test goes by the registry id portabletablets:chest_tablet, and
                // the second test compares item and tag with the owning stack.
                if (candidate.m_41619_()) return false;

                // 1) Prohibir Chest Tablet dentro
                if (isChestTablet(candidate)) return false;

                // 2) Prohibir meter el mismo item del tablet dentro (evita inception raro)
                if (ItemStack.m_150942_(candidate, stack)) return false;

                return super.isItemValid(slot, candidate);
            }
        };

        // One LazyOptional for the handler's whole life, handed out on every item-handler request.
        this.opt = LazyOptional.of(() -> handler);

        // Load from NBT
        if (stack.m_41782_() && stack.m_41783_().m_128441_(nbtKey)) {
            // Loads only when the tag already has the key; a fresh stack starts with every slot
            // empty.
            handler.deserializeNBT(stack.m_41783_().m_128469_(nbtKey));
        }
    }

    private static boolean isChestTablet(ItemStack s) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        return key != null && key.m_135827_().equals("portabletablets") && key.m_135815_().equals("chest_tablet");
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        // The side is ignored; any other capability gets an empty optional.
        return cap == ForgeCapabilities.ITEM_HANDLER ? opt.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Nests the handler data under nbtKey, which deserializeNBT expects to find again.
        tag.m_128365_(nbtKey, handler.serializeNBT());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // A compound without nbtKey leaves the current contents as they are.
        if (nbt.m_128441_(nbtKey)) handler.deserializeNBT(nbt.m_128469_(nbtKey));
    }
}
