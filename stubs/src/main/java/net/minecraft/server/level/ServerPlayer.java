// Stand-in for Minecraft: the server's player; opens menus and keeps the client player's menus in step.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player implements ContainerSynchronizer {
    public final MinecraftServer server;
    /** Host-only: the client player this server player is linked to (null: nobody is connected). */
    @Nullable public LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        f_36095_.setSynchronizer(this);
    }

    @Override
    public OptionalInt m_5893_(MenuProvider provider) { return openMenu(provider, null); }

    /** Host-only (NetworkHooks.openScreen): opens a menu; extra data goes to the client menu factory. */
    public OptionalInt openMenu(MenuProvider provider, @Nullable Consumer<FriendlyByteBuf> extra) {
        if (f_36096_ != f_36095_) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        // The client menu is built and opened directly below, with no open-screen packet, and
        // unlike Forge's ServerPlayer no PlayerContainerEvent.Open is posted and no slot listener
        // for advancement triggers is added.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        if (client != null) {
            AbstractContainerMenu cm;
            if (extra == null) cm = menu.getType().create(containerCounter, client.m_150109_());
            else {
                FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
                extra.accept(buf);
                cm = menu.getType().create(containerCounter, client.m_150109_(), buf);
            }
            client.openMenuFromServer(cm, provider.getDisplayName());
        }
        f_36096_ = menu;
        menu.setSynchronizer(this);
        menu.sendAllDataToRemote();
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        if (client != null) client.clientSideCloseContainer();
    }

    @Override
    public void tick() {
        super.tick();
        f_36096_.m_38946_();
        if (!f_36096_.m_6875_(this)) closeContainer();
    }

    /** The client player's menu with the same container id, if any. */
    @Nullable
    private AbstractContainerMenu remote(AbstractContainerMenu menu) {
        if (client == null) return null;
        if (client.f_36096_.f_38840_ == menu.f_38840_) return client.f_36096_;
        return menu.f_38840_ == client.f_36095_.f_38840_ ? client.f_36095_ : null;
    }

    @Override
    public void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] data) {
        AbstractContainerMenu m = remote(menu);
        if (m == null) return;
        List<ItemStack> copies = new ArrayList<>();
        for (ItemStack s : items) copies.add(s.m_41777_());
        m.initializeContents(menu.getStateId(), copies, carried.m_41777_());
        for (int i = 0; i < data.length; i++) m.setData(i, (short) data[i]);
    }

    @Override
    public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
        AbstractContainerMenu m = remote(menu);
        if (m != null) m.setItem(slot, menu.getStateId(), stack.m_41777_());
    }

    @Override
    public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
        AbstractContainerMenu m = remote(menu);
        if (m != null) m.m_142503_(stack.m_41777_());
    }

    /** As the game's data packet does, a value reaches the client cut to a short. */
    @Override
    public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
        AbstractContainerMenu m = remote(menu);
        if (m != null) m.setData(id, (short) value);
    }
}
