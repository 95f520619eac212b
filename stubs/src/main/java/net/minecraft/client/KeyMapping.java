// Stand-in for Minecraft: a key binding with a click counter.
package net.minecraft.client;

public class KeyMapping {
    public final String name, category;
    public final int keyCode;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name; this.keyCode = keyCode; this.category = category;
    }

    /** Host: simulate one press of the key. */
    public void click() { clickCount++; }
    public void setDown(boolean down) { this.down = down; }
    public boolean m_90857_() { return down; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
