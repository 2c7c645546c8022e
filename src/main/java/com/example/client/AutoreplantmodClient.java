/*
 * Client side of the mod. A key binding, R by default, flips a local enabled flag, sends the
 * toggle payload and shows an overlay message. When the local player breaks a fully grown crop,
 * planting attempts go on a client tick queue. Each attempt stops if the position is no longer
 * air, finds the matching item in the hotbar or swaps it in from the main inventory, then sends
 * packets to select that slot, use it on the soil below, and reselect the original slot. The local
 * flag and the server's disabled set are flipped separately, and both start enabled.
 */
package com.example.client;

import com.example.TogglePayload;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.HashedStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

public class AutoreplantmodClient implements ClientModInitializer {
    private static KeyMapping toggleKey;

    // Local toggle state, flipped on each key press
    public static boolean clientEnabled = true;

    // Tick-based action queue (mirrors the server-side one)
    private record ScheduledAction(int ticksLeft, Runnable action) {}
    private static final List<ScheduledAction> tickQueue = new ArrayList<>();

    public static void scheduleTick(int delayTicks, Runnable action) {
        tickQueue.add(new ScheduledAction(delayTicks, action));
    }

    @Override
    public void onInitializeClient() {
        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.auto-replant-mod.toggle",
                GLFW.GLFW_KEY_R,
                KeyMapping.Category.MISC
        ));

        ClientPlayerBlockBreakEvents.AFTER.register((world, player, pos, state) -> onClientBlockBroken(pos, state));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Draining in a loop handles several presses in one tick. Two presses flip twice and
            // send two payloads, so they cancel out on both sides.
            while (toggleKey != null && toggleKey.consumeClick()) {
                clientEnabled = !clientEnabled;
                // Without a connection only the local flag flips, so it can differ from the
                // server's state until the next toggle.
                if (client.getConnection() != null) {
                    ClientPlayNetworking.send(new TogglePayload());
                }
                if (client.gui != null) {
                    client.gui.setOverlayMessage(
                        Component.literal(clientEnabled ? "§a[Auto-Replant] §fEnabled!" : "§c[Auto-Replant] §fDisabled!"),
                        true
                    );
                }
            }

            // Process queued tick actions
            if (!tickQueue.isEmpty()) {
                // Same countdown as the server queue: a delay of 1 becomes 0 on the next client
                // tick and runs then.
                tickQueue.replaceAll(e -> new ScheduledAction(e.ticksLeft() - 1, e.action()));
                tickQueue.removeIf(entry -> {
                    if (entry.ticksLeft() <= 0) {
                        entry.action().run();
                        return true;
                    }
                    return false;
                });
            }
        });
    }

    /**
     * Schedules planting attempts at 1, 3, and 15 ticks after a mature crop is broken.
     */
    public static void onClientBlockBroken(BlockPos cropPos, BlockState cropState) {
        if (!clientEnabled) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // A null result means the block is not a crop or is not fully grown, so nothing is
        // scheduled.
        Item seed = getSeedForCrop(cropState);
        if (seed == null) return;

        scheduleTick(1, () -> attemptPlant(cropPos, seed));
        scheduleTick(3, () -> attemptPlant(cropPos, seed));
        scheduleTick(15, () -> attemptPlant(cropPos, seed));
    }

    private static void attemptPlant(BlockPos cropPos, Item seedItem) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.gameMode == null) return;

        // If the server already placed a crop, we're done
        if (!mc.level.getBlockState(cropPos).isAir()) return;

        var player = mc.player;

        // Search hotbar for seeds
        int seedSlot = -1;
        // Indices 0 to 8 are the hotbar, and the first matching slot wins.
        for (int i = 0; i < 9; i++) {
            if (player.getInventory().getItem(i).is(seedItem)) {
                seedSlot = i;
                break;
            }
        }

        // If not in hotbar, move seeds from main inventory
        if (seedSlot == -1) {
            // Main inventory slots start at 9. Only the first matching stack is tried, and the
            // loop stops there whether or not an empty hotbar slot was found.
            for (int i = 9; i < Inventory.INVENTORY_SIZE; i++) {
                if (player.getInventory().getItem(i).is(seedItem)) {
                    // Find an empty hotbar slot as swap target
                    int emptyHotbar = -1;
                    for (int h = 0; h < 9; h++) {
                        if (player.getInventory().getItem(h).isEmpty()) { emptyHotbar = h; break; }
                    }
                    if (emptyHotbar != -1) {
                        // Swap the seed stack into the empty hotbar slot
                        if (swapInventorySeedToHotbar(player, i, emptyHotbar)) seedSlot = emptyHotbar;
                    }
                    break;
                }
            }
            // Gives up if no seed was found or no hotbar slot was free to swap into.
            if (seedSlot == -1) return;
        }

        // Switch to seed slot
        int originalSlot = player.getInventory().getSelectedSlot();
        if (seedSlot != originalSlot) {
            player.connection.send(new ServerboundSetCarriedItemPacket(seedSlot));
        }

        // Right-click on the soil block below the crop position
        BlockPos soilPos = cropPos.below();
        // Targets the top face of the soil, at the bottom centre of the crop position, as a click
        // on soilPos from above. The false flag marks the hit as not inside a block.
        BlockHitResult hit = new BlockHitResult(
            Vec3.atBottomCenterOf(cropPos),
            Direction.UP,
            soilPos,
            false
        );
        // Uses the main hand, which after the slot packet holds the seed slot on the server, with
        // sequence number 0.
        player.connection.send(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND, hit, 0));

        // Switch back
        if (seedSlot != originalSlot) {
            player.connection.send(new ServerboundSetCarriedItemPacket(originalSlot));
        }
    }

    /**
     * Sends a single swap click that exchanges an inventory slot with a hotbar slot.
     */
    private static boolean swapInventorySeedToHotbar(LocalPlayer player,
                                                      int inventorySlot, int hotbarSlot) {
        // Takes the id and state id from the currently open menu, which is the player's own
        // inventory menu when no container is open.
        if (player.containerMenu == null) return false;
        int containerId = player.containerMenu.containerId;
        int stateId = player.containerMenu.getStateId();

        // Swap-click on the inventory slot with the hotbar slot as button
        Int2ObjectMap<HashedStack> changedSlots = new Int2ObjectOpenHashMap<>();
        player.connection.send(new ServerboundContainerClickPacket(
            containerId, stateId,
            (short) inventorySlot,
            (byte) hotbarSlot,
            ContainerInput.SWAP,
            changedSlots,
            HashedStack.EMPTY
        ));
        return true; // Assume success
    }

    /**
     * Maps a fully grown crop state to the item that replants it. Returns null for immature or
     * non-crop states, using the same age thresholds as the server.
     */
    private static Item getSeedForCrop(BlockState state) {
        return switch (state.getBlock()) {
            case Block b when b == Blocks.WHEAT -> state.getValue(BlockStateProperties.AGE_7) >= 7 ? Items.WHEAT_SEEDS : null;
            case Block b when b == Blocks.CARROTS -> state.getValue(BlockStateProperties.AGE_7) >= 7 ? Items.CARROT : null;
            case Block b when b == Blocks.POTATOES -> state.getValue(BlockStateProperties.AGE_7) >= 7 ? Items.POTATO : null;
            case Block b when b == Blocks.BEETROOTS -> state.getValue(BlockStateProperties.AGE_3) >= 3 ? Items.BEETROOT_SEEDS : null;
            case Block b when b == Blocks.NETHER_WART -> state.getValue(NetherWartBlock.AGE) >= 3 ? Items.NETHER_WART : null;
            default -> null;
        };
    }
}
