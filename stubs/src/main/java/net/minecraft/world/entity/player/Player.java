// Stand-in for the game's player: an inventory, a game mode and the open container.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public abstract class Player extends Entity {
    private final Inventory inventory;
    /**
     * Settable here; in the game each player subclass reports its own mode.
     */
    public GameType gameMode = GameType.SURVIVAL;
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu(0);

    protected Player(UUID uuid, Inventory inventory) {
        super(uuid);
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }
}
