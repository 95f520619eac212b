/*
 * Presents an enchanting-table style menu over the first three slots of an ItemStackHandler kept
 * in a tablet stack, plus the player's 36 inventory slots. Changes to the handler-backed slots
 * call m_6199_, which on the server works out three option costs and clues from a seeded random
 * and the bookshelf slot count, and publishes them through data slots that the client reads.
 * m_6366_ rebuilds the chosen option's enchantments from the same seed, applies them, takes lapis,
 * reseeds and recomputes. Each m_38946_ call on the server stamps Open and OpenTick into the
 * tablet's tag, and m_6877_ clears Open, which the item's inventory tick also clears 40 ticks
 * after the last stamp.
 */
package com.lorlalia.portabletablets.item.EnchantingTablet;

import com.lorlalia.portabletablets.registry.ModItems;
import com.lorlalia.portabletablets.registry.ModMenuTypes;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Enchanting table clone backed by an external ItemStackHandler (tablet storage).
 * Slots mapped to the handler for Player GUI and remain persistent.
 */
public class EnchantingTabletMenu extends AbstractContainerMenu {
    public static final int SLOT_ITEM = 0;      // enchant item
    public static final int SLOT_LAPIS = 1;     // lapis stack
    public static final int SLOT_BOOKSHELF = 2; // optional: bookshelves

    private final Player player;
    private ItemStack tabletStack = ItemStack.f_41583_;
    private ItemStackHandler handler;

    private final Container enchantSlots; // wraps handler subset
    private final Container bookshelfSlot; // wraps handler subset
    private final ContainerLevelAccess access;

    private final RandomSource random = RandomSource.m_216327_();
    private final DataSlot enchantmentSeed = DataSlot.m_39401_();

    /**
     * These are indexed by option 0 to 2. A cost of 0 marks a disabled option, and -1 in either
     * clue array means no clue to show.
     */
    public final int[] costs = new int[3];
    public final int[] enchantClue = new int[]{-1, -1, -1};
    public final int[] levelClue = new int[]{-1, -1, -1};

    // Client-side convenience with an empty handler (UI only)
    public EnchantingTabletMenu(int id, Inventory inv) {
        // The empty tablet stack and fresh handler are only placeholders: slot contents and option
        // values arrive from the server's sync.
        this(id, inv, ItemStack.f_41583_, new ItemStackHandler(EnchantingTableTabletItem.SIZE));
    }

    public EnchantingTabletMenu(int id, Inventory inv, ItemStack tabletStack, ItemStackHandler handler) {
        super(ModMenuTypes.ENCHANTING_TABLET_MENU.get(), id);
        this.player = inv.f_35978_;
        this.tabletStack = tabletStack;
        this.handler = handler;

        // The Forge level event and the enchant sound use the player's position at the time the
        // menu opens. The client menu has no level access, as the vanilla one: its costs and
        // clues come from the server's data slots only.
        this.access = player.m_9236_().f_46443_ ? ContainerLevelAccess.NULL : ContainerLevelAccess.m_39289_(player.m_9236_(), player.m_20183_());

        // wrap handler slots
        this.enchantSlots = new ItemHandlerSubContainer(handler, SLOT_ITEM, 2) {
            // Any change to the item or lapis slot marks the handler and then recomputes the
            // options.
            @Override public void m_6596_() {
                super.m_6596_();
                EnchantingTabletMenu.this.m_6199_(this);
            }
        };
        // Wraps handler index 2 as a one-slot container. Because m_6199_ ignores every container
        // but enchantSlots, this override passes enchantSlots so that a bookshelf change also
        // triggers a recompute.
        this.bookshelfSlot = new ItemHandlerSubContainer(handler, SLOT_BOOKSHELF, 1) {
            @Override public void m_6596_() {
                super.m_6596_();
                EnchantingTabletMenu.this.m_6199_(EnchantingTabletMenu.this.enchantSlots);
            }
        };

        // Item slot (only enchantable)
        this.m_38897_(new Slot(enchantSlots, SLOT_ITEM, 15, 47) {
            // The checks run in order: empty stacks, f_42100_ stacks and any portabletablets item
            // whose path ends in "_tablet" are refused before the enchantability test, so a tablet
            // can't be stored inside itself.
            @Override public boolean m_5857_(ItemStack stack) {
                if (stack.m_41619_()) return false;

                if (stack.m_150930_(Items.f_42100_)) return false;

                // Never allow any portable tablet inside this.
                if (isAnyPortableTablet(stack)) return false;

                return stack.m_41792_();
            }
            // Holds one item at a time, which is why quick-move moves a single item into this
            // slot.
            @Override public int m_6641_() { return 1; }
        });

        // Lapis slot
        this.m_38897_(new Slot(enchantSlots, SLOT_LAPIS, 35, 47) {
            @Override public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42534_);
            }
        });

        // Optional bookshelf slot
        this.m_38897_(new Slot(bookshelfSlot, 0, 179, 6) {
            @Override public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_41997_);
            }
            // The cap of 15 matches the 15 clamp in getBookshelfPower, so extra shelves could add
            // no power.
            @Override public int m_6641_() { return 15; }
        });

        // Player inventory
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9 to 35 form the three main rows, which become menu slots 3 to
                // 29. The hotbar below (inventory 0 to 8) becomes menu slots 30 to 38.
                this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inv, col, 8 + col * 18, 142));
        }

        // Enchant option datasets
        this.m_38895_(DataSlot.m_39406_(costs, 0));
        this.m_38895_(DataSlot.m_39406_(costs, 1));
        this.m_38895_(DataSlot.m_39406_(costs, 2));
        // The seed slot starts from the player's m_36322_ value. The data slots are registered in
        // a fixed order (costs, seed, enchant clues, level clues), and the client menu, built by
        // the same constructor, matches them by that order.
        this.m_38895_(enchantmentSeed).m_6422_(inv.f_35978_.m_36322_());
        this.m_38895_(DataSlot.m_39406_(enchantClue, 0));
        this.m_38895_(DataSlot.m_39406_(enchantClue, 1));
        this.m_38895_(DataSlot.m_39406_(enchantClue, 2));
        this.m_38895_(DataSlot.m_39406_(levelClue, 0));
        this.m_38895_(DataSlot.m_39406_(levelClue, 1));
        this.m_38895_(DataSlot.m_39406_(levelClue, 2));

        // Computes the options once on open, so an item already stored in the tablet shows costs
        // straight away.
        this.m_6199_(this.enchantSlots);
    }

    private static boolean isAnyPortableTablet(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // A stack matches when its registry key has namespace "portabletablets" and a path ending
        // in "_tablet", e.g. "portabletablets:foo_tablet". An item with no key never matches.
        return key != null && key.m_135827_().equals("portabletablets") && key.m_135815_().endsWith("_tablet");
    }

    @Override
    public void m_6199_(Container changed) {
        if (changed != this.enchantSlots) return;
        ItemStack itemstack = this.enchantSlots.m_8020_(SLOT_ITEM);
        // With no usable item, all three options are cleared: cost 0 and clues -1.
        if (itemstack.m_41619_() || !itemstack.m_41792_()) {
            for (int i = 0; i < 3; ++i) {
                costs[i] = 0;
                enchantClue[i] = -1;
                levelClue[i] = -1;
            }
            return;
        }

        // On the client the access is NULL, so this body is skipped and the values stay as synced
        // from the server.
        access.m_39292_((level, pos) -> {
            int power = this.getBookshelfPower();
            // Reseeding with the stored seed makes repeated recomputes give the same costs for the
            // same item and shelf count.
            random.m_188584_(enchantmentSeed.m_6501_());
            for (int k = 0; k < 3; ++k) {
                costs[k] = EnchantmentHelper.m_220287_(random, k, power, itemstack);
                enchantClue[k] = -1;
                levelClue[k] = -1;
                // An option whose cost is below its 1-based position is disabled. For example,
                // option 2 with cost 2 is set to 0, since it needs at least 3. The Forge event may
                // then replace the value.
                if (costs[k] < k + 1) costs[k] = 0;
                costs[k] = ForgeEventFactory.onEnchantmentLevelSet(level, pos, k, power, itemstack, costs[k]);
            }
            for (int l = 0; l < 3; ++l) {
                if (costs[l] > 0) {
                    // getEnchantmentList reseeds with seed + option, so this list equals the one
                    // m_6366_ later applies, and the clue is one of the enchantments actually
                    // given.
                    List<EnchantmentInstance> list = getEnchantmentList(itemstack, l, costs[l]);
                    if (list != null && !list.isEmpty()) {
                        EnchantmentInstance pick = list.get(random.m_188503_(list.size()));
                        // The clue holds the enchantment's numeric id in registry f_256876_, which
                        // fits in an int data slot.
                        enchantClue[l] = BuiltInRegistries.f_256876_.m_7447_(pick.f_44947_);
                        levelClue[l] = pick.f_44948_;
                    }
                }
            }
            // Pushes the new costs and clues to the client right away. It also refreshes the
            // tablet's Open stamp.
            this.m_38946_();
        });
    }

    /**
     * Counts the bookshelf slot's stack as power, 0 if it holds anything else, capped at 15: e.g.
     * 12 shelves give 12.
     */
    private int getBookshelfPower() {
        ItemStack shelf = this.bookshelfSlot.m_8020_(0);
        if (!shelf.m_150930_(Items.f_41997_)) return 0;
        return Math.min(15, shelf.m_41613_());
    }

    private List<EnchantmentInstance> getEnchantmentList(ItemStack stack, int option, int cost) {
        // The option index is added to the seed so that each of the three options draws its own,
        // repeatable enchantment set.
        random.m_188584_(enchantmentSeed.m_6501_() + option);
        List<EnchantmentInstance> list = EnchantmentHelper.m_220297_(random, stack, cost, false);
        // For f_42517_ stacks with more than one result, one entry is dropped at random, which
        // leaves the enchanted book with fewer enchantments.
        if (stack.m_150930_(Items.f_42517_) && list.size() > 1) {
            list.remove(random.m_188503_(list.size()));
        }
        return list;
    }

    @SuppressWarnings("removal")
    @Override
    public boolean m_6366_(Player p, int button) {
        // Only buttons 0 to 2 exist. Any other id is logged through Util.m_143785_ and refused.
        if (button < 0 || button >= this.costs.length) {
            Util.m_143785_(p.m_7755_() + " pressed invalid button id: " + button);
            return false;
        }

        ItemStack item = this.enchantSlots.m_8020_(SLOT_ITEM);
        ItemStack lapis = this.enchantSlots.m_8020_(SLOT_LAPIS);
        int lapisCost = button + 1;
        // Option n costs n + 1 lapis: button 2 needs at least 3. The ability flag f_35937_ skips
        // both this check and the experience check.
        if ((lapis.m_41619_() || lapis.m_41613_() < lapisCost) && !p.m_150110_().f_35937_) {
            return false;
        }
        if (this.costs[button] <= 0 || item.m_41619_()) {
            return false;
        }
        // The player's f_36078_ must reach both the lapis count and the option's cost. For
        // example, button 1 with cost 20 needs 20, not 2.
        boolean lacksXp = (p.f_36078_ < lapisCost || p.f_36078_ < this.costs[button]) && !p.m_150110_().f_35937_;
        if (lacksXp) return false;

        access.m_39292_((level, pos) -> {
            ItemStack target = item;
            List<EnchantmentInstance> list = getEnchantmentList(item, button, this.costs[button]);
            // Returning here happens before anything is charged or changed, so nothing is taken
            // from the player.
            if (list.isEmpty()) return; // safety

            // p.m_7408_ receives the original item and the lapis count, not the option's full
            // cost.
            p.m_7408_(item, lapisCost);
            boolean book = item.m_150930_(Items.f_42517_);
            if (book) {
                // For f_42517_ stacks a new f_42690_ stack is built, takes a copy of the old tag,
                // and replaces the input in the item slot. The enchantments below are then added
                // to this new stack.
                target = new ItemStack(Items.f_42690_);
                CompoundTag tag = item.m_41783_();
                if (tag != null) target.m_41751_(tag.m_6426_());
                // Put the converted book back into the item slot
                this.enchantSlots.m_6836_(SLOT_ITEM, target);
            }

            for (EnchantmentInstance e : list) {
                if (book) EnchantedBookItem.m_41153_(target, e);
                else target.m_41663_(e.f_44947_, e.f_44948_);
            }

            if (!p.m_150110_().f_35937_) {
                lapis.m_41774_(lapisCost);
                // Shrinking can leave a zero-count stack. Putting the empty constant back makes
                // the handler store a real empty slot.
                if (lapis.m_41619_()) this.enchantSlots.m_6836_(SLOT_LAPIS, ItemStack.f_41583_);
            }

            p.m_36220_(Stats.f_12964_);
            if (p instanceof ServerPlayer sp) {
                CriteriaTriggers.f_10575_.m_27668_(sp, target, lapisCost);
            }

            enchantSlots.m_6596_();
            // A fresh seed from the player, followed by the recompute, gives new options for the
            // next enchant instead of repeating these.
            this.enchantmentSeed.m_6422_(p.m_36322_());
            this.m_6199_(enchantSlots);
            level.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
            // Server: play particles at the tablet front.
            if (level instanceof ServerLevel sLevel) {
                // Only the server level spawns the burst, so the particles are sent to clients
                // rather than drawn locally.
                spawnEnchantParticles(sLevel, p, this.tabletStack);
            }

        });

        return true;
    }

    // --- Particles  ---
    private static void spawnEnchantParticles(ServerLevel level, Player p, ItemStack tablet) {
        Vec3 pos = getTabletFrontPos(p, tablet);

        // Small burst around the tablet.
        RandomSource r = level.f_46441_;
        // Each of the 28 particles starts within ±0.09 blocks of the tablet point on each axis.
        // Its upward speed lies between 0.35 and 0.6.
        int count = 28;

        for (int i = 0; i < count; i++) {
            // Small center-ish jitter
            double x = pos.f_82479_ + (r.m_188500_() - 0.5D) * 0.18D;
            double y = pos.f_82480_ + (r.m_188500_() - 0.5D) * 0.18D;
            double z = pos.f_82481_ + (r.m_188500_() - 0.5D) * 0.18D;

            // Randomized motion with an upward bias. A count of 0 sends these, times the speed
            // 1, as the particle's motion.
            double mx = (r.m_188500_() - 0.5D) * 0.15D;
            double my = 0.35D + r.m_188500_() * 0.25D; // mostly up, but varied
            double mz = (r.m_188500_() - 0.5D) * 0.15D;

            level.m_8767_(ParticleTypes.f_123809_, x, y, z, 0, mx, my, mz, 1.0D);
        }
    }
    /**
     * Works out a world point in front of the player where the held tablet sits. It moves 1.12 up
     * and 0.55 forward along the horizontal yaw direction, then, when held, a further 0.10 forward
     * and 0.26 toward the holding side.
     */
    private static Vec3 getTabletFrontPos(Player p, ItemStack tablet) {
        float yawDeg = p.m_146908_();
        double yawRad = Math.toRadians(yawDeg);

        // Minecraft yaw: 0 = south (+Z), 90 = west (-X)
        Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0D, Math.cos(yawRad));
        // This vector is the player's right-hand side on the ground plane. At yaw 0 forward is
        // (0,0,1) and right is (-1,0,0). At yaw 90 forward is (-1,0,0) and right is (0,0,-1).
        Vec3 right   = new Vec3(-Math.cos(yawRad), 0.0D, -Math.sin(yawRad));

        // "On the tablet": fixed height above the feet, forward of the player.
        Vec3 base = p.m_20182_()
                .m_82520_(0.0D, 1.12D, 0.0D)         // waist-ish (tablet UI area)
                .m_82549_(forward.m_82490_(0.55D));   // forward from where we look

        // These checks compare references, so only the very stack the menu was opened with counts
        // as held. An equal copy does not.
        boolean heldMain = (p.m_21205_() == tablet);
        boolean heldOff  = (p.m_21206_() == tablet);

        // If not held, fall back to front position (placed tablet / unknown).
        if (!heldMain && !heldOff) {
            return base.m_82520_(0.0D, 0.02D, 0.0D);
        }

        // Pick the hand that is actually holding this tablet.
        HumanoidArm mainArm = p.m_5737_();
        boolean isRightHand;
        if (heldMain) {
            // For the off hand the side is flipped: a player whose main arm is left gets
            // isRightHand true, so the shift is +0.26 toward the right.
            isRightHand = (mainArm == HumanoidArm.RIGHT);
        } else { // heldOff
            isRightHand = (mainArm != HumanoidArm.RIGHT);
        }

        // Shift toward the holding arm (left/right).
        double side = isRightHand ? +0.26D : -0.26D;

        // Nudge slightly forward so it sits a bit away from the body/face.
        base = base.m_82549_(forward.m_82490_(0.10D));

        return base.m_82549_(right.m_82490_(side)).m_82520_(0.0D, 0.02D, 0.0D);
    }

    /**
     * Shift-click: tablet slots (0 to 2) move to menu slots 3 to 38, filling from the end.
     * Inventory stacks go to the lapis slot, the bookshelf slot, or a single item into the item
     * slot, whichever their item fits.
     */
    @Override
    public ItemStack m_7648_(Player p, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            // The copy is returned so the caller can compare it with what is left. An empty result
            // stops further quick-move attempts.
            itemstack = stack.m_41777_();
            final int PLAYER_INV_START = 3;
            final int PLAYER_INV_END = 39;

            if (index == SLOT_ITEM || index == SLOT_LAPIS || index == SLOT_BOOKSHELF) {
                if (!this.m_38903_(stack, PLAYER_INV_START, PLAYER_INV_END, true)) return ItemStack.f_41583_;
            } else {
                if (stack.m_150930_(Items.f_42534_)) {
                    if (!this.m_38903_(stack, SLOT_LAPIS, SLOT_LAPIS + 1, false)) return ItemStack.f_41583_;
                } else if (stack.m_150930_(Items.f_41997_)) {
                    if (!this.m_38903_(stack, SLOT_BOOKSHELF, SLOT_BOOKSHELF + 1, false)) return ItemStack.f_41583_;
                } else {
                    Slot itemSlot = this.f_38839_.get(SLOT_ITEM);
                    // The item slot can't merge stacks, so the move only happens when the slot is
                    // empty and accepts this stack. Exactly one item is split off.
                    if (itemSlot.m_6657_() || !itemSlot.m_5857_(stack)) return ItemStack.f_41583_;
                    ItemStack one = stack.m_255036_(1);
                    stack.m_41774_(1);
                    itemSlot.m_269060_(one);
                }
            }

            if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_); else slot.m_6654_();
            // If nothing moved, returning empty stops the caller from retrying the same slot.
            if (stack.m_41613_() == itemstack.m_41613_()) return ItemStack.f_41583_;
            slot.m_142406_(p, stack);
        }
        return itemstack;
    }

    /**
     * The menu stays open only while its tablet stack is non-empty.
     */
    @Override
    public boolean m_6875_(Player p) { return !this.tabletStack.m_41619_(); }

    @Override
    public void m_6877_(Player p) {
        super.m_6877_(p);
        // Clearing Open on close, on the server only, lets the tablet show as closed at once,
        // without waiting for the inventory-tick timeout.
        if (!p.m_9236_().f_46443_ && !this.tabletStack.m_41619_()) {
            this.tabletStack.m_41784_().m_128379_("Open", false);
        }
    }

    private static boolean isEnchantingTablet(ItemStack stack) {
        Item item = stack.m_41720_();
        return item == ModItems.ENCHANTING_TABLET.get();
    }

    // Number of items in the lapis slot
    public int getLapisCount() {
        // Returns the lapis slot's stack size, 0 when the slot is empty.
        ItemStack s = this.enchantSlots.m_8020_(SLOT_LAPIS);
        return s.m_41619_() ? 0 : s.m_41613_();
    }
    public int getEnchantmentSeed() { return this.enchantmentSeed.m_6501_(); }

    // Failsafe Open tag setter
    @Override
    public void m_38946_() {
        // Each sync while open re-stamps Open and the current game time. The item's inventory tick
        // clears Open once more than 40 ticks pass without a stamp, so the flag outlives the menu
        // by about two seconds at most.
        if (!this.player.m_9236_().f_46443_ && !tabletStack.m_41619_()) {
            tabletStack.m_41784_().m_128379_("Open", true);
            tabletStack.m_41784_().m_128356_("OpenTick", player.m_9236_().m_46467_());
        }
        super.m_38946_();
    }

}
