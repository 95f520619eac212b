// Stand-in for Minecraft: the six block directions.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public int m_122429_() { return x; }
    public int getStepY() { return y; }
    public int m_122431_() { return z; }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }

    /** Horizontal facing for a yaw in degrees (0 = south, 90 = west). */
    public static Direction fromYRot(double yRot) {
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    @Override public String toString() { return getName(); }
}
