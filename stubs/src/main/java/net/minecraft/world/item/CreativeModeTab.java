// Stand-in for Minecraft: a creative inventory tab; its items are filled by the host through BuildCreativeModeTabContentsEvent.
package net.minecraft.world.item;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    /**
     * The title and icon are dropped, so a built tab keeps neither; Minecraft's tab stores both to
     * draw its header.
     */
    CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator) {
    }

    public static Builder builder() { return new Builder(); }
    public List<ItemStack> getDisplayItems() { return displayItems; }

    public interface Output {
        void accept(ItemStack stack);
        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }

    public static class Builder {
        private Component title = Component.m_237113_("");
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon); }
    }
}
