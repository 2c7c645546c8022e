/*
 * Drives the mod through the host's text commands and reads back what the host prints. The host
 * starts once, and each test joins a fresh survival player with an empty inventory and takes its
 * own x column. Tests then set soil and crops, fill slots, break blocks on the server or client
 * side, press the key and tick. Checks compare block states, inventory lines, chat, overlay text
 * and sent client packets.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.example.client.AutoreplantmodClient;
import host.Host;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the mod as the host starts it; each test has its own player and its own column X. */
class AutoreplantmodTest {
    private static int column;
    private int x;

    @BeforeAll
    static void start() throws Exception {
        Host.start();
    }

    @BeforeEach
    void join() {
        Host.join();
        // The switch is static and the key tests turn it off, so it is reset here whatever order
        // the tests run in.
        AutoreplantmodClient.clientEnabled = true;
        // The world is never cleared and tests reuse the same y and z values, so each test takes a
        // fresh x, counting 10, 20, 30 in run order, to stay clear of blocks that earlier tests
        // left.
        x = column += 10;
    }

    @AfterEach
    void drainRetries() {
        // Fifteen ticks reach the latest planting the late-seed test sees, so anything a break
        // left waiting ends with this test's player and not the next one.
        run("tick 15");
    }

    /** Runs host commands with X standing for this test's column; answers what they print. */
    private String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured, and the real stream is restored in the finally block even if a
        // command throws.
        System.setOut(new PrintStream(printed, true));
        try {
            // Every capital X is replaced, so no command may use that letter for anything else.
            for (String command : commands) Host.run(command.replace("X", Integer.toString(x)));
        } finally {
            System.setOut(out);
        }
        assertFalse(printed.toString().contains("error:"), printed.toString());
        return printed.toString();
    }

    private void assertShows(String block, String where) {
        // The where argument gives y and z: for x 10 and "65 0" the expected line is
        // BlockPos[x=10, y=65, z=0]: followed by the state and a newline.
        assertEquals("BlockPos[x=" + x + ", y=" + where.replace(" ", ", z=") + "]: " + block + "\n", run("show X " + where));
    }

    private ServerPlayer serverPlayer() {
        return Minecraft.getInstance().getConnection().serverPlayer;
    }

    @Test
    void togglePayloadSwitchesReplantOffAndOnAgain() {
        ClientPlayNetworking.send(new TogglePayload());
        // The receiver's chat reply appears in the next tick's output, not during the send.
        assertTrue(run("tick").contains("chat: §c[Auto-Replant] §fDisabled!"));
        assertFalse(Autoreplantmod.isEnabled(serverPlayer()));
        run("set X 64 0 farmland", "set X 65 0 wheat 7", "give 0 wheat_seeds 5", "break X 65 0", "tick 20");
        assertShows("air", "65 0");

        ClientPlayNetworking.send(new TogglePayload());
        assertTrue(run("tick").contains("chat: §a[Auto-Replant] §fEnabled!"));
        assertTrue(Autoreplantmod.isEnabled(serverPlayer()));
    }

    @Test
    void grownWheatIsReplantedWithOneSeed() {
        run("set X 64 0 farmland", "set X 65 0 wheat 7", "give 2 wheat_seeds 5", "break X 65 0", "tick");
        assertShows("wheat[age=0]", "65 0");
        assertEquals("slot 2: 4 wheat_seeds\n", run("inv"));
    }

    @Test
    void grownNetherWartIsReplantedWithOneWart() {
        run("set X 64 0 soul_sand", "set X 65 0 nether_wart 3", "give 0 nether_wart 2", "break X 65 0", "tick");
        assertShows("nether_wart[age=0]", "65 0");
        assertEquals("slot 0: 1 nether_wart\n", run("inv"));
    }

    @Test
    void brokenSoilComesBackWithItsCrop() {
        run("set X 64 0 farmland", "set X 65 0 carrots 7", "give 0 carrot 3",
                "set X 64 1 soul_sand", "set X 65 1 nether_wart 3", "give 1 nether_wart 3",
                "break X 64 0", "break X 64 1", "tick");
        assertShows("farmland", "64 0");
        assertShows("carrots[age=0]", "65 0");
        assertShows("soul_sand", "64 1");
        assertShows("nether_wart[age=0]", "65 1");
    }

    @Test
    void seedThatArrivesLateIsPlantedAtTheFifteenthTick() {
        // Seeds arrive five ticks after the break; nine more ticks, fourteen in all, still leave
        // air, and the fifteenth tick plants.
        run("set X 64 0 farmland", "set X 65 0 wheat 7", "break X 65 0", "tick 5", "give 0 wheat_seeds 1", "tick 9");
        assertShows("air", "65 0");
        run("tick");
        assertShows("wheat[age=0]", "65 0");
    }

    @Test
    void unripeCropMissingSeedOrCreativePlayerPlantNothing() {
        run("set X 64 0 farmland", "set X 65 0 wheat 7", "break X 65 0", "tick 20");
        assertShows("air", "65 0");
        // Age 6 is not ripe, and the third break comes after the switch to creative.
        run("give 0 wheat_seeds 5", "set X 64 1 farmland", "set X 65 1 wheat 6", "break X 65 1",
                "mode creative", "set X 64 2 farmland", "set X 65 2 wheat 7", "break X 65 2", "tick 20");
        assertShows("air", "65 1");
        assertShows("air", "65 2");
        assertEquals("slot 0: 5 wheat_seeds\n", run("inv"));
    }

    @Test
    void plainDirtIsTilledButCoarseDirtIsNotPlantedOn() {
        run("give 0 wheat_seeds 5", "set X 64 0 dirt", "set X 65 0 wheat 7", "set X 64 1 coarse_dirt",
                "set X 65 1 wheat 7", "break X 65 0", "break X 65 1", "tick 20");
        assertShows("farmland", "64 0");
        assertShows("wheat[age=0]", "65 0");
        assertShows("coarse_dirt", "64 1");
        assertShows("air", "65 1");
        assertEquals("slot 0: 4 wheat_seeds\n", run("inv"));
    }

    @Test
    void keyFlipsTheClientAndServerSwitch() {
        String printed = run("key", "tick");
        assertFalse(AutoreplantmodClient.clientEnabled);
        // After the key press and one tick, the client switch is off and the overlay has been
        // printed; the server switch is checked only after another tick.
        assertTrue(printed.contains("overlay: §c[Auto-Replant] §fDisabled!"));
        run("tick");
        assertFalse(Autoreplantmod.isEnabled(serverPlayer()));
    }

    @Test
    void clientBreakUsesHotbarSeedOnTheSoilAndSelectsBack() {
        // The seeds sit in hotbar slot 4 and a new player has slot 0 selected, so the client
        // selects 4, uses the seeds on the soil's top face at its centre (x+0.5, 65.0, 0.5), then
        // selects 0 again.
        assertEquals("broken: wheat[age=7]\n"
                + "packet: ServerboundSetCarriedItemPacket[slot=4]\n"
                + "packet: ServerboundUseItemOnPacket[hand=MAIN_HAND, blockHit=BlockHitResult[location=Vec3[x=" + x
                + ".5, y=65.0, z=0.5], direction=UP, blockPos=BlockPos[x=" + x + ", y=64, z=0], inside=false], sequence=0]\n"
                + "packet: ServerboundSetCarriedItemPacket[slot=0]\n",
                run("set X 64 0 farmland", "set X 65 0 wheat 7", "give 4 wheat_seeds 3", "clientbreak X 65 0", "tick"));
    }

    @Test
    void clientSwapsMainInventorySeedIntoHotbarOrSendsNothing() {
        run("give 0 carrot 1", "give 20 wheat_seeds 3", "set X 64 0 farmland", "set X 65 0 wheat 7");
        String printed = run("clientbreak X 65 0", "tick");
        // With a carrot in hotbar slot 0 and the seeds only in slot 20, the client swaps them into
        // empty slot 1 and then selects slot 1.
        assertTrue(printed.contains("packet: ServerboundContainerClickPacket[containerId=0, stateId=0, slotNum=20, buttonNum=1, containerInput=SWAP"), printed);
        assertTrue(printed.contains("ServerboundSetCarriedItemPacket[slot=1]\npacket: ServerboundUseItemOnPacket"), printed);

        // The host only prints client packets, so the seeds stay in slot 20 for the cases below.
        run("tick 15", "set X 65 1 wheat 7");
        for (int slot = 1; slot < 9; slot++) run("give " + slot + " carrot 1");
        assertFalse(run("clientbreak X 65 1", "tick 15").contains("packet:"));

        run("give 8 wheat_seeds 1", "key", "tick", "set X 65 2 wheat 7");
        assertFalse(run("clientbreak X 65 2", "tick 15").contains("packet:"));

        // Switched back on, with slots 8 and 20 emptied and the seeds only in slot 40, the client
        // sends nothing either.
        run("key", "tick", "give 8 carrot 0", "give 20 wheat_seeds 0", "give 40 wheat_seeds 3", "set X 65 3 wheat 7");
        assertFalse(run("clientbreak X 65 3", "tick 15").contains("packet:"));
    }
}
