// Stand-in for the game's container menu.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public final int containerId;
    /**
     * Stays 0 here; the game raises it on each menu change.
     */
    private int stateId;

    public AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    public int getStateId() {
        return stateId;
    }
}
