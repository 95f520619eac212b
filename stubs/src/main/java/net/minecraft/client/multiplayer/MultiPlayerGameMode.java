// Stand-in for Minecraft: client game mode; sends inventory clicks and item use to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    private ServerPlayer server() { return minecraft.f_91074_.server; }

    /**
     * Applies the click straight to the linked server player's menu, where Minecraft sends a click
     * packet carrying the client's changed slots and carried stack.
     */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.f_38840_ != containerId) return;
        menu.m_150399_(slotId, button, type, player);
        ServerPlayer sp = player instanceof LocalPlayer lp ? lp.server : null;
        if (sp != null && sp.f_36096_.f_38840_ == containerId && sp.f_36096_.m_6875_(sp)) {
            sp.f_36096_.m_150399_(slotId, button, type, sp);
            // As vanilla: the client's predicted stacks become the remote state, so the server corrects them.
            for (int i = 0; i < Math.min(menu.f_38839_.size(), sp.f_36096_.f_38839_.size()); i++)
                sp.f_36096_.setRemoteSlot(i, menu.m_38853_(i).m_7993_());
            sp.f_36096_.m_150422_(menu.m_142621_());
            sp.f_36096_.m_38946_();
        }
    }

    /**
     * Presses the button directly on the server player's menu, where Minecraft sends a
     * button-click packet.
     */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer sp = server();
        AbstractContainerMenu menu = sp.f_36096_;
        if (menu.f_38840_ == containerId && menu.m_6875_(sp) && menu.m_6366_(sp, buttonId)) menu.m_38946_();
    }

    /** Host: right-click with the item in {@code hand}, on the client and then on the server. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> r = use(player, hand);
        ServerPlayer sp = server();
        if (sp != null) use(sp, hand);
        return r == null ? InteractionResult.PASS : r.getResult();
    }

    private static InteractionResultHolder<ItemStack> use(Player p, InteractionHand hand) {
        ItemStack st = p.m_21120_(hand);
        if (st.m_41619_()) return null;
        InteractionResultHolder<ItemStack> r = st.m_41720_().m_7203_(p.m_9236_(), p, hand);
        if (r.getObject() != st) p.setItemInHand(hand, r.getObject());
        return r;
    }
}
