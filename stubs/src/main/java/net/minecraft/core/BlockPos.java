// Stand-in for Minecraft: an integer block position.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos relative(Direction d) { return new BlockPos(getX + d.m_122429_(), getY + d.getStepY(), getZ + d.m_122431_()); }
    @Override public String toString() { return "BlockPos{x=" + getX + ", y=" + getY + ", z=" + getZ + "}"; }
}
