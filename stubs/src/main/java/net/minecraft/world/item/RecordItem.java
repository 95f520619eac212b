// Stand-in for Minecraft: a music disc with its sound and length.
package net.minecraft.world.item;
import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    private final int lengthInTicks;
    private final SoundEvent sound;

    // analogOutput: the jukebox comparator signal, not modelled
    public RecordItem(int analogOutput, SoundEvent sound, Properties props, int lengthInSeconds) {
        super(props);
        this.sound = sound;
        this.lengthInTicks = lengthInSeconds * 20;
    }

    public SoundEvent m_43051_() { return sound; }
    public int m_43036_() { return lengthInTicks; }
}
