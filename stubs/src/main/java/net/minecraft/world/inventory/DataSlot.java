// Stand-in for Minecraft: one synced int of a menu.
package net.minecraft.world.inventory;

/**
 * Unlike vanilla, it keeps no previous value, so it has no checkAndClearUpdateFlag change check.
 */
public abstract class DataSlot {
    public abstract int m_6501_();
    public abstract void m_6422_(int value);

    public static DataSlot m_39401_() {
        return new DataSlot() {
            private int value;
            @Override public int m_6501_() { return value; }
            @Override public void m_6422_(int v) { value = v; }
        };
    }

    public static DataSlot m_39406_(int[] data, int index) {
        return new DataSlot() {
            @Override public int m_6501_() { return data[index]; }
            @Override public void m_6422_(int v) { data[index] = v; }
        };
    }

    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() {
            @Override public int m_6501_() { return data.m_6413_(index); }
            @Override public void m_6422_(int v) { data.m_8050_(index, v); }
        };
    }
}
