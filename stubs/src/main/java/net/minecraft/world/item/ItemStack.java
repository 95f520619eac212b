// Stand-in for Minecraft: a stack of one item with a count and an NBT tag, plus Forge capabilities.
package net.minecraft.world.item;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;
    // Forge: the item's capability provider, asked for once on first use
    @Nullable private ICapabilityProvider caps;
    private boolean capsAsked;
    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag t) {
        try {
            Item it = Items.byId(ResourceLocation.parse(t.m_128461_("id")));
            if (it == null) return f_41583_;
            ItemStack s = new ItemStack(it, t.m_128445_("Count"));
            if (t.m_128425_("tag", 10)) s.tag = t.m_128469_("tag").m_6426_();
            return s.m_41619_() ? f_41583_ : s;
        } catch (RuntimeException e) {
            return f_41583_;
        }
    }

    public CompoundTag m_41739_(CompoundTag t) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(m_41720_());
        t.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        t.putByte("Count", (byte) count);
        // Capability data is neither saved here nor read back by m_41712_, unlike Forge, which
        // keeps it under "ForgeCaps".
        if (tag != null) t.m_128365_("tag", tag.m_6426_());
        return t;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41769_(int n) { m_41764_(count + n); }
    public void m_41774_(int n) { m_41769_(-n); }
    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    /** Takes up to n items off this stack and returns them. */
    public ItemStack split(int n) {
        int i = Math.min(n, m_41613_());
        ItemStack s = m_255036_(i);
        m_41774_(i);
        return s;
    }

    /**
     * The "Unbreakable" tag is ignored here, unlike Minecraft, where a stack with it set is not
     * damageable.
     */
    public boolean isDamageableItem() { return !m_41619_() && m_41720_().canBeDepleted(); }
    public int getMaxDamage() { return m_41720_().getMaxDamage(); }
    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void setDamageValue(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }

    public ItemStack m_255036_(int n) {
        if (m_41619_()) return f_41583_;
        ItemStack s = m_41777_();
        s.m_41764_(n);
        return s;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        // Capabilities are not compared here, unlike Forge, which also requires both stacks'
        // capabilities to be compatible.
        return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag);
    }

    /** Same item, count and tag. */
    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }

    @Nullable
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag t) { tag = t; }
    public boolean m_41792_() { return m_41720_().isEnchantable(this) && !isEnchanted(); }
    public boolean isEnchanted() { return tag != null && tag.m_128425_("Enchantments", 9) && !tag.m_128437_("Enchantments", 10).isEmpty(); }

    public void m_41663_(Enchantment ench, int level) {
        CompoundTag t = m_41784_();
        ListTag list = t.m_128437_("Enchantments", 10);
        list.add(EnchantmentHelper.storeEnchantment(BuiltInRegistries.f_256876_.getKey(ench), level));
        t.m_128365_("Enchantments", list);
    }

    // Vanilla awards the crafted-item stat and calls Item.onCraftedBy; neither is modelled here.
    public void m_41678_(Level level, Player player, int amount) { }

    // Forge (IForgeItemStack / CapabilityProvider)
    public boolean hasCraftingRemainingItem() { return m_41720_().hasCraftingRemainingItem(this); }
    public ItemStack getCraftingRemainingItem() { return m_41720_().getCraftingRemainingItem(this); }
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Capabilities are made lazily on the first ask and with no saved data, unlike Forge,
        // which gathers them when the stack is built and lets other code attach more by event.
        if (!capsAsked && item != null && item != Items.AIR) {
            capsAsked = true;
            caps = item.initCapabilities(this, null);
        }
        return caps == null ? LazyOptional.empty() : caps.getCapability(cap, side);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
