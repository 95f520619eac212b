// Stand-in for Minecraft: the client player; follows its linked ServerPlayer's inventory each tick.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class LocalPlayer extends Player {
    public ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, Minecraft.m_91087_().m_91094_().m_92546_());
        this.server = server;
        setId(server.m_19879_());
        server.client = this;
        followServer();
    }

    /**
     * Copies the inventory, selected slot, position, yaw and more straight from the linked server
     * player, where Minecraft's client player gets these over the network.
     */
    private void followServer() {
        Inventory from = server.m_150109_(), to = m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) to.m_6836_(i, from.m_8020_(i).m_41777_());
        to.f_35977_ = from.f_35977_;
        f_36078_ = server.f_36078_;
        setPos(server.m_20185_(), server.m_20186_(), server.m_20189_());
        setYRot(server.m_146908_());
        f_20884_ = f_20883_;
        f_20883_ = server.f_20883_;
    }

    @Override
    public void tick() {
        if (server != null) followServer();
        super.tick();
    }

    /** Called by the server side when it opens a menu for this player: show it with its screen. */
    public void openMenuFromServer(AbstractContainerMenu menu, Component title) {
        f_36096_ = menu;
        Minecraft.m_91087_().setScreen(MenuScreens.create(menu, m_150109_(), title));
    }

    @Override
    public void closeContainer() {
        if (server != null) server.closeContainer(); // comes back through clientSideCloseContainer
        else clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        Minecraft.m_91087_().setScreen(null);
    }
}
