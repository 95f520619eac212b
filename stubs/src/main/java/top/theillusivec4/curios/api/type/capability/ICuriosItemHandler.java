// Stand-in for Curios API: an entity's curio inventory, slots grouped by identifier ("back", "belt", ...).
package top.theillusivec4.curios.api.type.capability;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter);

    /** Host-only: puts a stack in slot `index` of the slot type `identifier`. */
    void setStackInSlot(String identifier, int index, ItemStack stack);

    /** Host-only: the plain curio inventory every player gets. */
    static ICuriosItemHandler create() {
        Map<String, List<ItemStack>> slots = new LinkedHashMap<>();
        return new ICuriosItemHandler() {
            @Override
            public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
                for (Map.Entry<String, List<ItemStack>> e : slots.entrySet())
                    for (int i = 0; i < e.getValue().size(); i++) {
                        ItemStack s = e.getValue().get(i);
                        if (!s.m_41619_() && filter.test(s)) return Optional.of(new SlotResult(e.getKey(), i, s));
                    }
                return Optional.empty();
            }

            @Override
            public void setStackInSlot(String identifier, int index, ItemStack stack) {
                List<ItemStack> l = slots.computeIfAbsent(identifier, k -> new ArrayList<>());
                while (l.size() <= index) l.add(ItemStack.f_41583_);
                l.set(index, stack);
            }
        };
    }
}
