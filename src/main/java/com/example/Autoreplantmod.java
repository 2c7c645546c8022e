/*
 * Replants fully grown crops for survival-mode players after they break them, either directly or
 * by breaking the soil beneath. A BEFORE-break hook records a crop sitting on soil being broken
 * into a per-player pending map. The AFTER-break hook either consumes that record or, for a direct
 * crop break, reads the block below, and then schedules replant attempts. Attempts run once
 * through the server executor and again from a static tick queue that is drained at the end of
 * each server tick. Each attempt rechecks that the spot is still air, restores the soil, and
 * spends one matching item from the player's inventory. A client payload flips a per-player
 * disabled set that all of these paths consult.
 */
package com.example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Autoreplantmod implements ModInitializer {
    public static final String MOD_ID = "quick-replant";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Absence from this set means enabled, so every player starts enabled; the set lives only in
     * memory.
     */
    private static final Set<UUID> disabledPlayers = new HashSet<>();
    
    // Soil breaks with a crop on top, keyed by the breaking player
    private record SoilBreakInfo(BlockPos cropPos, BlockState cropState, BlockPos soilPos, Block soilBlock) {}
    /**
     * Holds at most one entry per player, so a newer soil break by the same player overwrites an
     * older one.
     */
    private static final Map<UUID, SoilBreakInfo> pendingIndirectBreaks = new HashMap<>();
    
    // Tick-based queue of delayed actions, counted down every server tick
    private record ScheduledAction(int ticksLeft, Runnable action) {}
    /**
     * ScheduledAction is immutable, so onServerTick counts down by replacing entries rather than
     * mutating them.
     */
    private static final List<ScheduledAction> tickQueue = new ArrayList<>();

    public static boolean isEnabled(ServerPlayer player) {
        return !disabledPlayers.contains(player.getUUID());
    }

    public static void toggle(ServerPlayer player) {
        UUID id = player.getUUID();
        // Set.remove returns true only if the player was disabled, so this single call both tests
        // the state and re-enables the player.
        if (disabledPlayers.remove(id)) {
            player.sendSystemMessage(Component.literal("§a[Auto-Replant] §fEnabled!"));
        } else {
            disabledPlayers.add(id);
            player.sendSystemMessage(Component.literal("§c[Auto-Replant] §fDisabled!"));
        }
    }

    /**
     * The delay counts end-of-tick passes. With a delay of 2, the entry becomes 1 on the next tick
     * and runs on the tick after, when it reaches 0. A delay of 0 or less runs on the next tick.
     */
    private static void scheduleTick(int delayTicks, Runnable action) {
        tickQueue.add(new ScheduledAction(delayTicks, action));
    }

    private static final Set<Block> CROP_BLOCKS = Set.of(
            Blocks.WHEAT,
            Blocks.CARROTS,
            Blocks.POTATOES,
            Blocks.BEETROOTS,
            Blocks.NETHER_WART
    );

    private static final Set<Block> SOIL_BLOCKS = Set.of(
            Blocks.FARMLAND,
            Blocks.DIRT,
            Blocks.COARSE_DIRT,
            Blocks.PODZOL,
            Blocks.ROOTED_DIRT,
            Blocks.SOUL_SAND,
            Blocks.SOUL_SOIL
    );

    /**
     * Soils that come back as farmland when missing. Soul sand and soul soil are soils but not
     * listed here, so they come back as themselves.
     */
    private static final Set<Block> FARMLAND_CONVERTIBLE = Set.of(
            Blocks.FARMLAND,
            Blocks.DIRT,
            Blocks.COARSE_DIRT,
            Blocks.PODZOL,
            Blocks.ROOTED_DIRT
    );

    private boolean isCropBlock (Block b) {
        return CROP_BLOCKS.contains(b);
    }

    private boolean isSoilBlock(Block b) {
        return SOIL_BLOCKS.contains(b);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Auto-Replant Mod initialized!");

        PayloadTypeRegistry.serverboundPlay().register(TogglePayload.TYPE, TogglePayload.CODEC);
        // The toggle is handed to the server executor so the disabled set changes in a server task
        // rather than directly in the receiver callback.
        ServerPlayNetworking.registerGlobalReceiver(TogglePayload.TYPE, (payload, context) -> {
            context.server().execute(() -> toggle(context.player()));
        });

        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);

        // Always returns true so no break is cancelled; the hook only records what will fall.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, entity) -> {
            if (!(world instanceof ServerLevel serverLevel)) return true;
            if (!(player instanceof ServerPlayer serverPlayer)) return true;
            if (serverPlayer.isCreative() || serverPlayer.isSpectator()) return true;
            if (!isEnabled(serverPlayer)) return true;

            // Track soil-block breaks to know if a crop might break as a consequence
            if (isSoilBlock(state.getBlock())) {
                BlockPos above = pos.above();
                BlockState aboveState = serverLevel.getBlockState(above);
                // The entry is made only when a crop sits directly above. For example, breaking
                // farmland at y=64 under wheat stores cropPos at y=65, the wheat state with its
                // age, and FARMLAND as the soil.
                if (isCropBlock(aboveState.getBlock())) {
                    pendingIndirectBreaks.put(
                            serverPlayer.getUUID(),
                            new SoilBreakInfo(above, aboveState, pos, state.getBlock())
                    );
                }
            }
            return true;
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, entity) -> {
            if (!(world instanceof ServerLevel serverLevel)) return;
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            if (serverPlayer.isCreative() || serverPlayer.isSpectator()) return;
            if (!isEnabled(serverPlayer)) return;

            // Case 1: Soil block with a crop on top was broken
            SoilBreakInfo info = pendingIndirectBreaks.get(serverPlayer.getUUID());
            // An entry is used only when its soil position equals the block that was actually
            // broken. Any other entry is discarded just below.
            if (info != null && info.soilPos().equals(pos)) {
                pendingIndirectBreaks.remove(serverPlayer.getUUID());
                scheduleReplantWithRetries(serverLevel, serverPlayer, info.cropPos(), info.cropState(), info.soilPos(), info.soilBlock());
                return;
            }

            // Case 2: Crop block itself was broken -> replant it on the block below
            pendingIndirectBreaks.remove(serverPlayer.getUUID());
            if (!isCropBlock(state.getBlock())) return;
            // The state passed to the event is the pre-break state, so tryReplant can still read
            // the crop's age.
            BlockState soilState = serverLevel.getBlockState(pos.below());
            scheduleReplantWithRetries(serverLevel, serverPlayer, pos, state, pos.below(), soilState.getBlock());
        });
    }

    private void onServerTick(MinecraftServer server) {
        if (tickQueue.isEmpty()) return;

        // Every entry is decremented first, then entries at zero or below run and are removed
        // within the same pass.
        tickQueue.replaceAll(e -> new ScheduledAction(e.ticksLeft() - 1, e.action()));
        tickQueue.removeIf(entry -> {
            if (entry.ticksLeft() <= 0) {
                entry.action().run();
                return true;
            }
            return false;
        });
    }

    private void scheduleReplantWithRetries(ServerLevel world, ServerPlayer player, BlockPos cropPos,
                                             BlockState cropState, BlockPos soilPos, Block soilBlock) {
        // Each attempt rereads the world. Once one attempt has replanted, or anything else fills
        // the spot, the later attempts return without acting.
        Runnable attempt = () -> {
            if (player.isRemoved()) return;
            if (!world.getBlockState(cropPos).isAir()) return;
            restoreSoilIfNeeded(world, soilPos, soilBlock);
            tryReplant(world, player, cropPos, cropState);
        };

        // First attempt through the server's task executor.
        world.getServer().execute(attempt);
        // Retry a couple ticks later.
        scheduleTick(2, attempt);
        // Final retry a bit later.
        scheduleTick(15, attempt);
    }

    /**
     * When the soil is air, it is rebuilt as farmland if it was a plowable soil, or otherwise as
     * the original block's default state. An existing dirt block becomes farmland. Any other soil,
     * such as coarse dirt, is left unchanged.
     */
    private void restoreSoilIfNeeded(ServerLevel world, BlockPos soilPos, Block originalSoil) {
        BlockState current = world.getBlockState(soilPos);

        // If soil is gone entirely, restore it
        if (current.isAir()) {
            // Farmland-convertible blocks become farmland (they were plowed)
            if (FARMLAND_CONVERTIBLE.contains(originalSoil)) {
                world.setBlock(soilPos, Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
            } else {
                // Non-farmland soils restore as-is (soul sand, soul soil)
                world.setBlock(soilPos, originalSoil.defaultBlockState(), Block.UPDATE_ALL);
            }
            return;
        }

        // If the soil is plain dirt, turn it into farmland
        if (current.is(Blocks.DIRT)) {
            world.setBlock(soilPos, Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    private void tryReplant(ServerLevel world, ServerPlayer player, BlockPos pos, BlockState oldState) {
        if (!world.getBlockState(pos).isAir()) return;

        // Only fully grown states match: age 7 for wheat, carrots and potatoes, and age 3 for
        // beetroots and nether wart. Younger crops fall through to default and are not replanted.
        switch (oldState.getBlock()) {
            case Block b when b == Blocks.WHEAT && oldState.getValue(BlockStateProperties.AGE_7) >= 7 ->
                replantOnFarmland(world, player, pos, Blocks.WHEAT, Items.WHEAT_SEEDS.getDefaultInstance());
            case Block b when b == Blocks.CARROTS && oldState.getValue(BlockStateProperties.AGE_7) >= 7 ->
                replantOnFarmland(world, player, pos, Blocks.CARROTS, Items.CARROT.getDefaultInstance());
            case Block b when b == Blocks.POTATOES && oldState.getValue(BlockStateProperties.AGE_7) >= 7 ->
                replantOnFarmland(world, player, pos, Blocks.POTATOES, Items.POTATO.getDefaultInstance());
            case Block b when b == Blocks.BEETROOTS && oldState.getValue(BlockStateProperties.AGE_3) >= 3 ->
                replantOnFarmland(world, player, pos, Blocks.BEETROOTS, Items.BEETROOT_SEEDS.getDefaultInstance());
            case Block b when b == Blocks.NETHER_WART && oldState.getValue(NetherWartBlock.AGE) >= 3 -> {
                // The returned stack is the slot's own stack, so shrink takes the item out of the
                // player's inventory.
                ItemStack seed = findItemInInventory(player.getInventory(), Items.NETHER_WART.getDefaultInstance());
                // Nether Wart only plants on Soul Sand or Soul Soil, with no dirt conversion
                var belowBlock = world.getBlockState(pos.below()).getBlock();
                boolean isSoulSandOrSoil = belowBlock == Blocks.SOUL_SAND || belowBlock == Blocks.SOUL_SOIL;
                // Without a nether wart item or a soul block below, nothing is placed and no item
                // is used.
                if (!seed.isEmpty() && isSoulSandOrSoil) {
                    world.setBlock(pos, Blocks.NETHER_WART.defaultBlockState(), Block.UPDATE_ALL);
                    seed.shrink(1);
                }
            }
            default -> {}
        }
    }

    private void replantOnFarmland(ServerLevel world, ServerPlayer player, BlockPos pos, Block cropBlock, ItemStack seedType) {
        ItemStack seed = findItemInInventory(player.getInventory(), seedType);
        if (seed.isEmpty()) return;

        // Convert dirt below to farmland when possible
        BlockPos belowPos = pos.below();
        // Only plain dirt is converted here. Farmland restored earlier passes straight to the
        // planting check.
        if (world.getBlockState(belowPos).is(Blocks.DIRT)) {
            world.setBlock(belowPos, Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        }

        // Plant crop on farmland
        if (world.getBlockState(belowPos).is(Blocks.FARMLAND)) {
            world.setBlock(pos, cropBlock.defaultBlockState(), Block.UPDATE_ALL);
            seed.shrink(1);
        }
    }

    /**
     * Scans slots in index order and returns the first non-empty stack whose item matches. Only
     * the item type is compared. Returns ItemStack.EMPTY when nothing matches, so callers test
     * isEmpty.
     */
    private ItemStack findItemInInventory(Inventory inventory, ItemStack target) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && stack.is(target.getItem())) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }
}
