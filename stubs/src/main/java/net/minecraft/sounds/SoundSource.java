// Stand-in for Minecraft: sound categories.
package net.minecraft.sounds;

public enum SoundSource { RECORDS, BLOCKS, NEUTRAL, PLAYERS }
