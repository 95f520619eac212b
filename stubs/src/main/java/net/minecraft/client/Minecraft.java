// Stand-in for Minecraft: the client singleton (level, player, game mode, screen, sounds) of the integrated game.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public MultiPlayerGameMode f_91072_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen screen;
    public final Font font = new Font();
    public int width = 427, height = 240; // GUI-scaled window size
    public float frameTime; // partial tick between client ticks
    private final User user = new User("Dev");
    private final SoundManager soundManager = new SoundManager();

    /**
     * Built on first call here, unlike the game, whose getInstance only returns the instance its
     * constructor stored.
     */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public User m_91094_() { return user; }
    public SoundManager m_91106_() { return soundManager; }
    public float m_91296_() { return frameTime; }

    /** Host: join the integrated server's overworld as the client of {@code sp}. */
    public LocalPlayer joinWorld(MinecraftServer server, ServerPlayer sp) {
        setScreen(null);
        soundManager.playing.clear();
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(f_91073_, sp);
        f_91072_ = new MultiPlayerGameMode(this);
        f_91073_.addFreshEntity(f_91074_);
        return f_91074_;
    }

    public void setScreen(Screen s) {
        if (screen != null && screen != s) screen.removed();
        screen = s;
        if (s != null) s.init(this, width, height);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick(); // ticks its entities, the LocalPlayer among them
        soundManager.tick();
        if (screen != null) screen.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
