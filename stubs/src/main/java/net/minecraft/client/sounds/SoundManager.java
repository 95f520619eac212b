// Stand-in for Minecraft: the client sound engine, as a list of what is playing.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();

    /**
     * Only records the sound and skips duplicates; nothing is played.
     */
    public void m_120367_(SoundInstance s) { if (!playing.contains(s)) playing.add(s); }
    public void m_120399_(SoundInstance s) { playing.remove(s); }

    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (!(s instanceof TickableSoundInstance t) || !playing.contains(s)) continue;
            t.m_7788_();
            if (t.isStopped()) playing.remove(s);
        }
    }
}
