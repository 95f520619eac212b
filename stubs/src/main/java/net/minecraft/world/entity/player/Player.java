// Stand-in for Minecraft: a player — inventory, menus, abilities, experience, stats and messages.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public abstract class Player extends LivingEntity implements Nameable {
    public final String name;
    private final Inventory inventory;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public int f_36078_;
    protected int enchantmentSeed;
    private final Abilities abilities = new Abilities();
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    /** Records a run can read. */
    public final Map<ResourceLocation, Integer> stats = new HashMap<>();
    public final Set<Recipe<?>> recipes = new HashSet<>();
    public final List<Component> messages = new ArrayList<>(), actionBar = new ArrayList<>();

    protected Player(Level level, String name) {
        super(level, 0.6F, 1.8F);
        this.name = name;
        inventory = new Inventory(this);
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
        enchantmentSeed = level.f_46441_.m_188503_(Integer.MAX_VALUE);
        addCapability(CuriosCapability.INVENTORY, ICuriosItemHandler.create());
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public PlayerEnderChestContainer m_36327_() { return enderChest; }
    public int m_36322_() { return enchantmentSeed; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public float getEyeHeight() { return m_6144_() ? 1.27F : 1.62F; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(inventory.f_35977_) : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.f_35977_, stack);
        else inventory.offhand.set(0, stack);
    }

    /** Where a held lead attaches: by the main hand, turned with the body. */
    @Override
    public Vec3 m_7398_(float partialTick) {
        double side = m_5737_() == HumanoidArm.RIGHT ? -0.22 : 0.22, fwd = m_6144_() ? -0.2 : 0.07;
        double yaw = Math.toRadians(f_20884_ + (f_20883_ - f_20884_) * partialTick), c = Math.cos(yaw), s = Math.sin(yaw);
        return new Vec3(x + side * c - fwd * s, y + m_20206_() - 1.0, z + fwd * c + side * s);
    }

    /** Throws a stack from eye height; on the server it joins the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // includeThrowerName is ignored here; vanilla records the player as the thrower when it is
        // true, and also gives the dropped item a pickup delay and a thrown motion.
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(level, x, y + getEyeHeight() - 0.3, z, stack);
        if (!level.f_46443_) level.addFreshEntity(e);
        return e;
    }

    public void m_36220_(ResourceLocation stat) { stats.merge(stat, 1, Integer::sum); }

    public int m_7281_(Collection<Recipe<?>> rs) {
        int n = 0;
        for (Recipe<?> r : rs) if (recipes.add(r)) n++;
        return n;
    }

    public void m_7408_(ItemStack stack, int levels) {
        f_36078_ = Math.max(0, f_36078_ - levels);
        enchantmentSeed = level.f_46441_.m_188503_(Integer.MAX_VALUE);
    }

    public void m_5661_(Component message, boolean onActionBar) { (onActionBar ? actionBar : messages).add(message); }

    public OptionalInt m_5893_(MenuProvider provider) { return OptionalInt.empty(); }

    public void closeContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        inventory.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
