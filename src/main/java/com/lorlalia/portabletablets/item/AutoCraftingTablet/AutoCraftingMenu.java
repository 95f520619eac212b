/*
 * Runs a handheld crafting tablet whose 3×3 grid holds one-count ghost copies of items, not real
 * stacks, next to a result slot that can never be taken from. While the tablet's Enabled flag is
 * off, clicks and drags place or clear ghosts, and the server recomputes the result preview after
 * each change. Turning the flag on saves the grid and pattern into the tablet's tag and runs one
 * crafting burst that pulls ingredients from the player's inventory. The flag lives in the
 * tablet's tag and reaches the client through a data slot. A drag that begins over the grid works
 * from a snapshot of the carried stack, so it only stamps ghosts and hands the stack back when it
 * ends.
 */
package com.lorlalia.portabletablets.item.AutoCraftingTablet;

import com.lorlalia.portabletablets.registry.ModMenuTypes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** Client grid mirrors as ghosts only after a drag starts on a grid slot. If dragging starts outside, everything behaves normally. */
public class AutoCraftingMenu extends RecipeBookMenu<CraftingContainer> {
    /**
     * Keys in the tablet's tag: Enabled holds the lock flag, Pattern is a snapshot written only
     * when locking, and GridContents holds the grid that is restored on each open.
     */
    private static final String NBT_ENABLED = "Enabled";
    private static final String NBT_PATTERN = "Pattern";
    private static final String NBT_GRID_CONTENTS = "GridContents";

    // --- drag state (only used when we've “consumed” a drag) ---
    private ItemStack dragSnapshot = ItemStack.f_41583_;
    /**
     * True only while a drag that began over a grid slot is running; the end phase uses it to
     * choose between restoring the snapshot and passing the event to the base menu.
     */
    private boolean dragActive = false;
    /**
     * Slots already visited in the current drag. An empty set with dragActive false marks a drag
     * whose start was held back and has not yet been placed.
     */
    private final Set<Integer> dragTouched = new HashSet<>();

    /**
     * Menu slot layout: 0 is the result, 1–9 are the grid in row-major order, 10–36 are the main
     * inventory and 37–45 the hotbar. The quick-move bounds and the click checks depend on this
     * order.
     */
    public static final int RESULT_INDEX = 0;
    public static final int GRID_START = 1;

    private final Player player;
    /**
     * The tablet stack whose tag holds the lock flag, the pattern and the grid; m_6875_ keeps the
     * menu valid only while this stack is not empty.
     */
    private final ItemStack tablet;

    private final TransientCraftingContainer craftGrid;
    private final ResultContainer result;

    /**
     * Carries the lock flag to the client as 1 or 0 for isLockedClient; it is set in the
     * constructor and on each toggle.
     */
    private final DataSlot enabledDS = DataSlot.m_39401_();

    // GUI geometry
    private static final int GRID_X0 = 26;
    private static final int GRID_Y0 = 17;
    private static final int RESULT_X = 134;
    private static final int RESULT_Y = 35;
    private static final int INV_X0   = 8;
    private static final int INV_Y0   = 84;
    /**
     * Spacing between adjacent slots. For example, grid row 1, column 2 sits at (26 + 2*18, 17 +
     * 18) = (62, 35).
     */
    private static final int STEP     = 18;

    public AutoCraftingMenu(int id, Inventory inv, ItemStack tablet) {
        super(ModMenuTypes.AUTO_CRAFTING.get(), id);
        this.player = inv.f_35978_;
        this.tablet = tablet;

        // The grid is built with this menu as its listener, so every change to it reaches m_6199_,
        // which refreshes the result.
        this.craftGrid = new TransientCraftingContainer(this, 3, 3);
        this.result    = new ResultContainer();

        // Result slot (never pickable)
        this.m_38897_(new LockableResultSlot(player, craftGrid, result, RESULT_INDEX, RESULT_X, RESULT_Y));

        // 3×3 grid (respects lock)
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                int sx = GRID_X0 + c * STEP;
                int sy = GRID_Y0 + r *  STEP;
                // The container index is c + r*3, so menu slot k (1–9) maps to grid index k-1.
                this.m_38897_(new LockableSlot(craftGrid, c + r * 3, sx, sy));
            }
        }

        // Player inventory and hotbar slots
        for (int row = 0; row < 3; row++)
            for (int c = 0; c < 9; c++) {
                // Main inventory indices start at 9: row 2, column 0 is index 27, drawn at (8, 84
                // + 36) = (8, 120).
                this.m_38897_(new Slot(inv, c + row * 9 + 9, INV_X0 + c * STEP, INV_Y0 + row * STEP));
            }
        // Hotbar indices 0–8 are added last, which gives them menu slots 37–45.
        for (int i = 0; i < 9; i++) this.m_38897_(new Slot(inv, i, INV_X0 + i * STEP, 142));

        this.m_38895_(enabledDS);
        // Seeds the synced flag from the tablet's tag, so the client sees the lock state from the
        // first sync.
        enabledDS.m_6422_(tablet.m_41784_().m_128471_(NBT_ENABLED) ? 1 : 0);

        // On open while locked, make sure no stale drag state exists
        if (isLocked()) {
            resetDragStateHard();
        }
        // The grid is loaded before the result is computed, so the first preview reflects the
        // saved ghosts; updateResult does nothing on the client.
        loadGridFromNBT();
        updateResult();
    }

    @Override public RecipeBookType m_5867_() { return RecipeBookType.CRAFTING; }
    @Override public boolean m_142157_(int slotIndex) { return slotIndex != RESULT_INDEX; }
    @Override public int m_6636_() { return RESULT_INDEX; }
    @Override public int m_6635_() { return 3; }
    @Override public int m_6656_() { return 3; }
    /**
     * Counts the result slot plus the nine grid slots, 10 in all.
     */
    @Override public int m_6653_() { return 9 + 1; }

    @Override public void m_6650_() { craftGrid.m_6211_(); result.m_6211_(); }
    @Override public boolean m_6032_(Recipe<? super CraftingContainer> recipe) { return recipe.m_5818_(craftGrid, player.m_9236_()); }
    @Override public void m_5816_(StackedContents helper) { craftGrid.m_5809_(helper); }

    /**
     * The menu stays valid as long as the tablet stack is not empty.
     */
    @Override public boolean m_6875_(Player p) { return !tablet.m_41619_(); }

    /**
     * The server reads the flag straight from the tablet's tag, so it follows each toggle at once;
     * the client uses the data slot copy instead.
     */
    public boolean isLocked()       { return tablet.m_41784_().m_128471_(NBT_ENABLED); }
    public boolean isLockedClient() { return enabledDS.m_6501_() != 0; }

    // -------- helpers --------

    private void putGhostIntoGridSlot(int slotIndex, ItemStack source) {
        // Writes a one-count copy of source, or clears the slot when source is empty. The source
        // stack itself is left unchanged, so a carried item is never consumed by placing a ghost.
        Slot s = f_38839_.get(slotIndex);
        if (s == null) return;
        if (!source.m_41619_()) {
            ItemStack ghost = source.m_41777_();
            ghost.m_41764_(1);
            s.m_5852_(ghost);
        } else {
            s.m_5852_(ItemStack.f_41583_);
        }
        s.m_6654_(); // mark changed
    }

    /** Hard reset of drag state to avoid sticky lockouts. */
    private void resetDragStateHard() {
        // Clear carried stack
        m_142503_(ItemStack.f_41583_);
        // Reflectively clear vanilla quickcraft flags
        try {
            // Calls the base menu's quick-craft reset by name. If that lookup or call throws, the
            // catch below sets the quick-craft fields directly, and any failure there is ignored.
            Method m = AbstractContainerMenu.class.getDeclaredMethod("m_38951_");
            m.setAccessible(true);
            m.invoke(this);
        } catch (Throwable ignored) {
            // Fallback: try private fields if present
            try {
                Field fSlots = AbstractContainerMenu.class.getDeclaredField("quickcraftSlots");
                fSlots.setAccessible(true);
                Set<?> set = (Set<?>) fSlots.get(this);
                if (set != null) set.clear();

                Field fType = AbstractContainerMenu.class.getDeclaredField("quickcraftingType");
                fType.setAccessible(true);
                fType.setInt(this, 0);

                Field fFlag = AbstractContainerMenu.class.getDeclaredField("quickcrafting");
                fFlag.setAccessible(true);
                fFlag.setBoolean(this, false);

                Field fRem = AbstractContainerMenu.class.getDeclaredField("quickcraftingRemainder");
                fRem.setAccessible(true);
                fRem.setInt(this, 0);
            } catch (Throwable ignored2) {
            }
        }
    }

    // Reset drag state and save the grid on close (server side)
    @Override public void m_6877_(Player player) {
        // The base close logic runs first. Then, on the server only, the drag state is wiped, the
        // carried stack emptied and the grid written to GridContents, so an unlocked grid is also
        // kept across reopenings.
        super.m_6877_(player);
        if (!player.m_9236_().f_46443_) {
            resetDragStateHard();
            m_142503_(ItemStack.f_41583_);
            // Best-effort: call resetQuickCraft again server-side
            try {
                Method m = AbstractContainerMenu.class.getDeclaredMethod("m_38951_");
                m.setAccessible(true);
                m.invoke(this);
            } catch (Throwable ignored) {}
            saveGridToNBTFull();
        }
    }

    // -------- buttons --------
    @Override
    public boolean m_6366_(Player player, int id) {
        // Button 0 is the lock toggle and every other id returns false. The work happens only on
        // the server; the client just gets true.
        if (id == 0) {
            if (!player.m_9236_().f_46443_) {
                // On toggle, clear potential sticky drag & carried stack; the carried stack goes
                // back to the inventory first, or is dropped when it does not fit.
                ItemStack carried = m_142621_();
                if (!carried.m_41619_() && !player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
                resetDragStateHard();
                m_142503_(ItemStack.f_41583_);
                try {
                    Method m = AbstractContainerMenu.class.getDeclaredMethod("m_38951_");
                    m.setAccessible(true);
                    m.invoke(this);
                } catch (Throwable ignored) {}

                CompoundTag tag = tablet.m_41784_();
                // Flips the stored flag: for example, an absent or false Enabled becomes true and
                // locks the grid.
                boolean enabled = !tag.m_128471_(NBT_ENABLED);
                tag.m_128379_(NBT_ENABLED, enabled);
                enabledDS.m_6422_(enabled ? 1 : 0);

                resetDragStateHard();

                // Locking saves the grid twice, as GridContents and as Pattern, before crafting
                // from it; unlocking writes nothing.
                if (enabled) {
                    saveGridToNBTFull();
                    savePatternToNBTFromGrid();
                    // One burst on toggle
                    autoCraftBurstFromInventory(player, 1_000_000);
                }
                // Pushes the flag, inventory and result changes to the client after the toggle and
                // any burst.
                m_38946_();
            }
            return true;
        }
        return false;
    }

    // Dragging over the grid is only allowed while unlocked
    @Override
    public boolean m_5622_(Slot slot) {
        // Grid slots refuse drag distribution while locked; all other slots follow the base rule.
        if (slot != null && slot.f_40218_ == craftGrid) {
            return !isLocked();
        }
        return super.m_5622_(slot);
    }

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        // Each grid change recomputes the preview. While locked it is also saved, which keeps
        // GridContents in step with the grid.
        if (container == craftGrid) {
            updateResult();
            if (isLocked()) saveGridToNBTFull();
        }
    }

    private void updateResult() {
        Level level = player.m_9236_();
        // The preview is computed only on the server and reaches the client through sync.
        if (level.f_46443_) return;

        // Looks up a crafting recipe matching the grid; when none matches, the result slot is
        // emptied.
        Optional<CraftingRecipe> opt = level.m_7465_().m_44015_(RecipeType.f_44107_, craftGrid, level);
        if (opt.isPresent()) {
            CraftingRecipe recipe = opt.get();
            ItemStack out = recipe.m_5874_(craftGrid, level.m_9598_());
            result.m_6836_(0, out);
        } else {
            result.m_6836_(0, ItemStack.f_41583_);
        }
        m_38946_();
    }

    /**
     * Stores each of the nine cells as a one-count stack tag, and an empty cell as an empty tag,
     * so list positions stay aligned with grid indices.
     */
    private void savePatternToNBTFromGrid() {
        CompoundTag tag = tablet.m_41784_();
        ListTag list = new ListTag();
        for (int i = 0; i < 9; i++) {
            ItemStack s = craftGrid.m_8020_(i);
            CompoundTag it = new CompoundTag();
            if (!s.m_41619_()) s.m_255036_(1).m_41739_(it);
            list.add(it);
        }
        tag.m_128365_(NBT_PATTERN, list);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (isLocked()) return ItemStack.f_41583_; // no quick moves while locked

        // Bounds are exclusive: grid 1–9, inventory 10–36, hotbar 37–45.
        final int GRID_END = 10;
        final int INV_START  = 10, INV_END = 37;
        final int HOT_START  = 37, HOT_END = 46;

        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy  = stack.m_41777_();
        boolean isGrid = index >= GRID_START && index < GRID_END;
        boolean isInv  = index >= INV_START  && index < INV_END;
        boolean isHot  = index >= HOT_START  && index < HOT_END;
        // Shift-clicking a ghost only deletes it and sends nothing to the inventory, because the
        // grid holds copies rather than real items.
        if (isGrid) {
            slot.m_5852_(ItemStack.f_41583_);
            slot.m_6654_();
            updateResult();
            return ItemStack.f_41583_;
        }
        boolean moved = false;
        // The main inventory moves to the hotbar and the hotbar to the main inventory. The result
        // slot fits neither range, so it returns empty.
        if (isInv)      moved = this.m_38903_(stack, HOT_START, HOT_END, false);
        else if (isHot) moved = this.m_38903_(stack, INV_START, INV_END, false);
        if (!moved) return ItemStack.f_41583_;
        // copy still holds the count from before the move, which tells the caller that something
        // moved.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return copy;
    }

    /**
     * Returns one-count copies of each cell, with empty cells as the empty stack, so later grid
     * edits do not change the pattern a burst is using.
     */
    private ItemStack[] gridToPattern() {
        ItemStack[] arr = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            ItemStack s = craftGrid.m_8020_(i);
            arr[i] = s.m_41619_() ? ItemStack.f_41583_ : s.m_255036_(1);
        }
        return arr;
    }

    /**
     * Totals the pattern into distinct items with addLike, then checks each total against the
     * whole inventory. For example, three planks and two sticks need 3 matching planks and 2
     * matching sticks, summed over any slots.
     */
    private boolean canConsumeOneFromInventory(Player player, ItemStack[] pattern) {
        SimpleContainer need = new SimpleContainer(9);
        for (ItemStack s : pattern) if (!s.m_41619_()) addLike(need, s.m_255036_(1));
        for (int i = 0; i < need.m_6643_(); i++) {
            ItemStack req = need.m_8020_(i);
            if (req.m_41619_()) continue;
            int remaining = req.m_41613_();
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack have = player.m_150109_().m_8020_(slot);
                if (ItemStack.m_150942_(have, req)) {
                    remaining -= have.m_41613_();
                    if (remaining <= 0) break;
                }
            }
            if (remaining > 0) return false;
        }
        return true;
    }

    /**
     * Must follow a successful canConsumeOneFromInventory check. It removes each total slot by
     * slot, taking min(remaining, count) each time, and does not verify that everything was found.
     */
    private void consumeOneFromInventory(Player player, ItemStack[] pattern) {
        SimpleContainer need = new SimpleContainer(9);
        for (ItemStack s : pattern) if (!s.m_41619_()) addLike(need, s.m_255036_(1));
        for (int i = 0; i < need.m_6643_(); i++) {
            ItemStack req = need.m_8020_(i);
            if (req.m_41619_()) continue;
            int remaining = req.m_41613_();
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack have = player.m_150109_().m_8020_(slot);
                if (ItemStack.m_150942_(have, req)) {
                    int take = Math.min(remaining, have.m_41613_());
                    have.m_41774_(take);
                    remaining -= take;
                    if (remaining <= 0) break;
                }
            }
        }
    }

    /**
     * Repeats whole crafts until maxCrafts is reached or the inventory cannot cover one more set.
     * The recipe and result are found once from the grid, so every iteration yields the same
     * output. Remainders and output go into the inventory, or are dropped when they do not fit.
     */
    private void autoCraftBurstFromInventory(Player player, int maxCrafts) {
        Level level = player.m_9236_();
        Optional<CraftingRecipe> opt = level.m_7465_().m_44015_(RecipeType.f_44107_, craftGrid, level);
        if (opt.isEmpty()) return;

        CraftingRecipe recipe = opt.get();
        ItemStack resultItem = recipe.m_5874_(craftGrid, level.m_9598_());
        if (resultItem.m_41619_()) return;

        ItemStack[] pattern = gridToPattern();
        int crafted = 0;

        for (int i = 0; i < maxCrafts; i++) {
            if (!canConsumeOneFromInventory(player, pattern)) break;
            consumeOneFromInventory(player, pattern);

            for (ItemStack ing : pattern) {
                if (ing.m_41619_()) continue;
                // Remainders come from the pattern's copies, one per non-empty cell; for example,
                // a pattern with three buckets yields three remainders per craft.
                ItemStack rem = ing.getCraftingRemainingItem();
                if (!rem.m_41619_() && !player.m_150109_().m_36054_(rem)) {
                    player.m_36176_(rem, false);
                }
            }

            // A fresh copy is made for each craft, because inserting into the inventory can shrink
            // the stack.
            ItemStack out = resultItem.m_41777_();
            out.m_41678_(level, player, out.m_41613_());
            if (player instanceof ServerPlayer sp) sp.m_7281_(List.of(recipe));

            if (!player.m_150109_().m_36054_(out)) player.m_36176_(out, false);
            crafted++;
        }

        // The preview is reset from the grid after the burst, and changes are broadcast only when
        // at least one craft happened.
        result.m_6836_(0, recipe.m_5874_(craftGrid, level.m_9598_()));
        if (crafted > 0) m_38946_();
    }

    /**
     * Merges stack into the first matching slot or places it in the first empty one. A pattern has
     * at most nine entries and the bag has nine slots, so each entry fits.
     */
    private void addLike(SimpleContainer bag, ItemStack stack) {
        for (int i = 0; i < bag.m_6643_(); i++) {
            ItemStack cur = bag.m_8020_(i);
            // cur is grown in place. Callers pass fresh one-count copies, so the pattern's own
            // stacks are not altered.
            if (ItemStack.m_150942_(cur, stack)) { cur.m_41769_(stack.m_41613_()); return; }
            if (cur.m_41619_()) { bag.m_6836_(i, stack); return; }
        }
    }

    /**
     * Same layout as the Pattern list but stored under GridContents, which loadGridFromNBT reads
     * back on open.
     */
    private void saveGridToNBTFull() {
        CompoundTag tag = tablet.m_41784_();
        ListTag list = new ListTag();
        for (int i = 0; i < 9; i++) {
            ItemStack s = craftGrid.m_8020_(i);
            CompoundTag it = new CompoundTag();
            if (!s.m_41619_()) s.m_255036_(1).m_41739_(it);
            list.add(it);
        }
        tag.m_128365_(NBT_GRID_CONTENTS, list);
    }

    private void loadGridFromNBT() {
        CompoundTag tag = tablet.m_41784_();
        // With no stored grid, the grid stays as built. At most nine entries are read, and an
        // empty tag yields an empty cell.
        if (!tag.m_128425_(NBT_GRID_CONTENTS, 9)) return;
        ListTag list = tag.m_128437_(NBT_GRID_CONTENTS, 10);
        for (int i = 0; i < Math.min(9, list.size()); i++) {
            CompoundTag it = list.m_128728_(i);
            ItemStack stack = it.m_128456_() ? ItemStack.f_41583_ : ItemStack.m_41712_(it);
            // safety: grid should only ever hold single-count
            if (!stack.m_41619_() && stack.m_41613_() > 1) stack.m_41764_(1);
            craftGrid.m_6836_(i, stack);
        }
    }

    // -------- Safe QUICK_CRAFT handling --------
    @Override
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // The result slot ignores every click type, locked or not.
        if (slotId == RESULT_INDEX) return;

        // While locked, grid slots take no clicks at all, and the inventory still works through
        // the base menu.
        if (isLocked()) {
            if (slotId >= GRID_START && slotId < GRID_START + 9) return;
            super.m_150399_(slotId, button, type, player);
            return;
        }

        // Normal flow when not locked
        if (type == ClickType.QUICK_CRAFT) {
            int header = AbstractContainerMenu.m_38947_(button);
            boolean isGrid = slotId >= GRID_START && slotId < GRID_START + 9;

            // START
            if (header == 0) {
                dragActive = isGrid;
                dragTouched.clear();
                // The carried stack is copied, so ghost placements and the end-of-drag restore
                // work from this snapshot and not from the live stack.
                dragSnapshot = this.m_142621_().m_41777_();
                if (dragActive) {
                    dragTouched.add(slotId);
                    putGhostIntoGridSlot(slotId, dragSnapshot);
                    updateResult();
                    return;
                }
                // The game sends the start with no slot (-999), so it is held back until the first
                // added slot shows where the drag starts.
                return;
            }

            // ADD slots
            if (header == 1) {
                // The first add after a held-back start decides the mode from the slot it lands
                // on.
                if (dragTouched.isEmpty() && !dragActive) {
                    dragActive = isGrid;
                    // A drag starting elsewhere gets the held-back start (same type, phase 0).
                    if (!isGrid) super.m_150399_(-999, button & ~3, type, player);
                }
                // Each grid slot gets a ghost once per drag, and the carried stack is never split.
                if (dragActive && isGrid) {
                    if (dragTouched.add(slotId)) {
                        putGhostIntoGridSlot(slotId, dragSnapshot);
                        updateResult();
                    }
                    return;
                }
                // Outside a grid drag, every slot goes to the base menu's drag handling, including
                // grid slots crossed later.
                dragTouched.add(slotId);
                super.m_150399_(slotId, button, type, player);
                return;
            }

            // END
            if (header == 2) {
                if (dragActive) {
                    // On drag end: restore the carried stack
                    this.m_142503_(dragSnapshot.m_41777_());
                    this.m_150422_(dragSnapshot.m_41777_()); // record it as the carried stack the client holds

                    this.m_38946_(); // sync
                    // Clears all drag fields so the next start begins fresh.
                    dragActive = false;
                    dragTouched.clear();
                    dragSnapshot = ItemStack.f_41583_;
                    updateResult();
                    return;
                }
                super.m_150399_(slotId, button, type, player);
                return;
            }
            // Any other phase value is ignored.
            return;
        }

        // Grid special cases
        if (slotId >= GRID_START && slotId < GRID_START + 9 &&
                (type == ClickType.SWAP || type == ClickType.THROW || type == ClickType.CLONE)) {
            // SWAP, THROW and CLONE on a grid slot are dropped without effect.
            return;
        }
        if (type == ClickType.QUICK_MOVE) {
            if (slotId >= GRID_START && slotId < GRID_START + 9) {
                Slot s = f_38839_.get(slotId);
                if (s != null) { s.m_5852_(ItemStack.f_41583_); s.m_6654_(); updateResult(); }
                return;
            }
            super.m_150399_(slotId, button, type, player);
            return;
        }

        // Single-click ghost pick/clear
        if (type == ClickType.PICKUP && slotId >= GRID_START && slotId < GRID_START + 9) {
            // A click with a carried stack stamps a one-count ghost and leaves the carried stack
            // whole; a click with an empty hand clears the ghost.
            Slot s = f_38839_.get(slotId);
            ItemStack carried = this.m_142621_();
            if (!carried.m_41619_()) {
                ItemStack ghost = carried.m_41777_();
                ghost.m_41764_(1);
                s.m_5852_(ghost);
                s.m_6654_();
                updateResult();
                return;
            }
            if (s != null && s.m_6657_()) {
                s.m_5852_(ItemStack.f_41583_);
                s.m_6654_();
                updateResult();
            }
            return;
        }

        boolean isGrid = slotId >= GRID_START && slotId < GRID_START + 9;

        if (isGrid) {
            // Block swap/throw/clone on the grid
            if (type == ClickType.SWAP || type == ClickType.THROW || type == ClickType.CLONE) return;

            if (type == ClickType.QUICK_MOVE) {
                // Clear the slot
                Slot s = f_38839_.get(slotId);
                if (s != null) { s.m_5852_(ItemStack.f_41583_); s.m_6654_(); updateResult(); }
                return;
            }

            if (type == ClickType.PICKUP) {
                // Ghost place/clear
                ItemStack carried = this.m_142621_();
                if (!carried.m_41619_()) {
                    putGhostIntoGridSlot(slotId, carried);
                } else {
                    Slot s = f_38839_.get(slotId);
                    if (s != null && s.m_6657_()) {
                        s.m_5852_(ItemStack.f_41583_);
                        s.m_6654_();
                    }
                }
                updateResult();
                return;
            }
        }
        // All remaining clicks go through the base menu.
        super.m_150399_(slotId, button, type, player);
    }

    // Exclude the result and the grid from pick-all
    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) {
        // Double-click collection skips the result and every grid slot, so ghosts are never
        // gathered into the carried stack.
        if (slot.f_40219_ == RESULT_INDEX) return false;
        if (slot.f_40218_ == craftGrid)          return false;
        return super.m_5882_(stack, slot);
    }

    // -------- inner slots --------
    private class LockableSlot extends Slot {
        /**
         * Grid slot holding at most one item. While unlocked, its insert and take paths write or
         * remove ghosts without touching the carried stack; while locked, its placement and pickup
         * checks refuse.
         */
        public LockableSlot(Container c, int index, int x, int y) { super(c, index, x, y); }
        @Override public boolean m_5857_(ItemStack stack) { return !isLocked() && super.m_5857_(stack); }
        @Override public boolean m_8010_(Player player)    { return !isLocked() && super.m_8010_(player); }
        @Override public int m_6641_() { return 1; }
        @Override public int m_5866_(ItemStack stack) { return 1; }

        @Override
        public ItemStack m_150656_(ItemStack carried, int toInsert) {
            // When unlocked, the slot takes a one-count copy and carried is returned unchanged, so
            // the hand keeps its full stack.
            if (!isLocked()) {
                if (!carried.m_41619_()) {
                    ItemStack ghost = carried.m_41777_(); ghost.m_41764_(1); m_5852_(ghost);
                } else {
                    m_5852_(ItemStack.f_41583_);
                }
                return carried;
            }
            return super.m_150656_(carried, toInsert);
        }

        @Override
        public Optional<ItemStack> m_150641_(int amount, int limit, Player player) {
            // Taking while unlocked clears the ghost and hands back nothing, so no item leaves the
            // grid.
            if (!isLocked()) {
                if (m_6657_()) { m_5852_(ItemStack.f_41583_); m_6654_(); }
                return Optional.empty();
            }
            return super.m_150641_(amount, limit, player);
        }

        @Override
        public void m_5852_(ItemStack stack) {
            // Clamps every stack written here to a count of one, including loaded and ghost
            // stacks, by changing the passed stack itself.
            if (!stack.m_41619_() && stack.m_41613_() > 1) stack.m_41764_(1);
            super.m_5852_(stack);
        }
    }

    private class LockableResultSlot extends ResultSlot {
        public LockableResultSlot(Player p, CraftingContainer grid, Container resultInv, int index, int x, int y) {
            super(p, grid, resultInv, index, x, y);
        }
        @Override
        public boolean m_8010_(Player player) {
            // The result slot refuses every pickup, so crafted output reaches the player only
            // through the burst that runs on locking.
            return false;
        }
    }
}
