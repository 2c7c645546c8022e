// Stand-in for Fabric Loader and the game: it starts the entrypoints that fabric.mod.json names,
// sets up one world that the server and the client share and one connected survival player, then
// plays the game from commands read one a line (see the README) and prints what happens.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Host {
    private static final Map<BlockPos, BlockState> WORLD = new HashMap<>();
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final ServerLevel LEVEL = new ServerLevel(SERVER, WORLD);
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    /** Calls every main entrypoint, then every client entrypoint, and joins a player. */
    public static void start() throws Exception {
        String json = new String(Host.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        for (String side : List.of("main", "client")) {
            Matcher list = Pattern.compile("\"" + side + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.find() ? list.group(1) : "");
            while (name.find()) {
                Object entrypoint = Class.forName(name.group(1)).getConstructor().newInstance();
                if (side.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                else ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
        // The client level wraps the same block map as the server level, so client breaks change
        // the server's world too; in the game the client holds its own copy, kept in step by
        // packets.
        CLIENT.level = new ClientLevel(WORLD);
        CLIENT.gameMode = new MultiPlayerGameMode();
        CLIENT.gui = new Gui();
        join();
    }

    /** A new survival player, connected, whose server and client sides share one empty inventory. */
    public static void join() {
        UUID id = UUID.randomUUID();
        // One Inventory object serves both players, so a server-side change shows on the client at
        // once; in the game each side holds its own inventory, synced by packets.
        Inventory inventory = new Inventory();
        player = new ServerPlayer(id, inventory);
        CLIENT.player = new LocalPlayer(id, inventory, new ClientPacketListener(SERVER, player));
    }

    public static void run(String line) {
        String[] word = line.trim().split("\\s+");
        if (word[0].isEmpty() || word[0].startsWith("#")) return;
        try {
            switch (word[0]) {
                case "set" -> {
                    Block block = (Block) Blocks.class.getField(word[4].toUpperCase()).get(null);
                    BlockState state = block.defaultBlockState();
                    if (word.length > 5) state = state.setValue(block.getAgeProperty(), Integer.parseInt(word[5]));
                    LEVEL.setBlock(pos(word), state, Block.UPDATE_ALL);
                }
                case "give" -> {
                    Item item = (Item) Items.class.getField(word[2].toUpperCase()).get(null);
                    int count = Integer.parseInt(word[3]);
                    ItemStack stack = count == 0 ? ItemStack.EMPTY : new ItemStack(item, count);
                    player.getInventory().setItem(Integer.parseInt(word[1]), stack);
                }
                case "select" -> player.getInventory().setSelectedSlot(Integer.parseInt(word[1]));
                case "mode" -> player.gameMode = CLIENT.player.gameMode = GameType.valueOf(word[1].toUpperCase());
                case "break" -> {
                    BlockPos pos = pos(word);
                    BlockState state = LEVEL.getBlockState(pos);
                    for (var listener : PlayerBlockBreakEvents.BEFORE.listeners()) {
                        if (!listener.beforeBlockBreak(LEVEL, player, pos, state, null)) {
                            System.out.println("break cancelled");
                            return;
                        }
                    }
                    remove(pos);
                    for (var listener : PlayerBlockBreakEvents.AFTER.listeners()) listener.afterBlockBreak(LEVEL, player, pos, state, null);
                }
                case "clientbreak" -> {
                    BlockPos pos = pos(word);
                    BlockState state = remove(pos);
                    for (var listener : ClientPlayerBlockBreakEvents.AFTER.listeners()) listener.afterBlockBreak(CLIENT.level, CLIENT.player, pos, state);
                }
                case "key" -> KeyMappingHelper.MAPPINGS.forEach(KeyMapping::click);
                case "tick" -> {
                    // Each tick runs queued server tasks, then server end-tick listeners, then
                    // client end-tick listeners, in turn on one thread; in the game the server
                    // ticks apart from the client.
                    for (int i = word.length > 1 ? Integer.parseInt(word[1]) : 1; i > 0; i--) {
                        SERVER.runAllTasks();
                        for (var listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(SERVER);
                        for (var listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(CLIENT);
                    }
                }
                case "show" -> System.out.println(pos(word) + ": " + LEVEL.getBlockState(pos(word)));
                case "inv" -> {
                    for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                        ItemStack stack = player.getInventory().getItem(i);
                        if (!stack.isEmpty()) System.out.println("slot " + i + ": " + stack);
                    }
                }
                default -> throw new IllegalArgumentException("unknown command");
            }
        } catch (Exception e) {
            System.out.println("error: " + line.trim() + ": " + e);
        }
    }

    private static BlockPos pos(String[] word) {
        return new BlockPos(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3]));
    }

    /** Removes the block and a crop standing on it, as the game does; answers the block removed. */
    private static BlockState remove(BlockPos pos) {
        BlockState state = LEVEL.getBlockState(pos);
        LEVEL.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        if (LEVEL.getBlockState(pos.above()).getBlock().getAgeProperty() != null) {
            LEVEL.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        System.out.println("broken: " + state);
        return state;
    }
}
