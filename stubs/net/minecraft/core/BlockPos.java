// Stand-in for Minecraft's BlockPos (not the game's code): a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public String m_123344_() {
        return x + ", " + y + ", " + z;
    }
}
