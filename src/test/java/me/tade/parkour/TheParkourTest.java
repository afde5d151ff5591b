/*
 * Drives the parkour plug-in end to end through a CraftServer that each test builds on its own
 * temporary folder, and checks what the server prints. Test lines go in with run, and the printed
 * text is checked with has or assertEquals. All output lands in one byte buffer that start and run
 * reset, so each run returns only what its own lines printed. The arena setup runs once per test
 * inside start. restart stops the server and starts it again on the same folder, so anything that
 * survives must come back from plugins/TheParkour/config.yml. editConfig changes that file as
 * plain text and then reloads it through Steve.
 */
package me.tade.parkour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server on a fresh folder, which loads the plug-in from plugin.yml,
 * and acts through the server's console lines: Steve is an operator who sets up arena a1 with its
 * spawn at 10 70 10, checkpoint 1 at 30 70 30 and the back point at 20 70 20.
 */
public class TheParkourTest {

    /**
     * JUnit hands each test a new empty folder, so config.yml and arena data never carry from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Everything the server prints goes here; start and run reset it so each call sees only its
     * own output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CraftServer server;
    private String setup;

    @Before
    public void start() throws Exception {
        out.reset();
        // The UTF-8 encoding here matches the decoding in run and restart.
        server = new CraftServer(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
        // JUnit makes a new instance for each test, so this is null only on the first start of a
        // test; restart calls start again with the field set, skips the setup and relies on what
        // the plug-in saved.
        if (setup == null) {
            setup = run("op Steve", "Steve move 10 70 10", "Steve /theparkour create a1", "Steve /theparkour setspawnpoint a1",
                    "Steve move 30 70 30", "Steve /theparkour setcheckpoint 1 a1", "Steve move 20 70 20",
                    "Steve /theparkour setbackteleport");
        }
    }

    @After
    public void stop() {
        run("stop");
    }

    /**
     * Feeds each line to the server in order and returns only what those lines printed, decoded as
     * UTF-8.
     */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The stop output is read before start resets the buffer, then joined with what the new server
     * printed while starting.
     */
    private String restart() throws Exception {
        String stopped = run("stop");
        start();
        return stopped + new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private File config() {
        return new File(folder.getRoot(), "plugins/TheParkour/config.yml");
    }

    /**
     * Replaces every occurrence as plain text, so from must match the saved file exactly; when it
     * is absent the file is written back unchanged and only the reload runs, which needs Steve to
     * be an operator.
     */
    private void editConfig(String from, String to) throws Exception {
        String text = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
        Files.write(config().toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        run("Steve /theparkour reload");
    }

    /**
     * Checks that each part is contained, and on failure shows the whole output in the message.
     */
    private static void has(String output, String... parts) {
        for (String part : parts) {
            assertTrue("expected \"" + part + "\" in:\n" + output, output.contains(part));
        }
    }

    @Test
    public void startWritesConfigAndStopMakesPlayersLeave() throws Exception {
        // start alone, setup included, must already have written config.yml.
        assertTrue(config().isFile());
        run("Alex /theparkour join a1");
        // Stopping the server makes a player in an arena leave and sends them to the back point 20
        // 70 20.
        has(restart(), "[Alex] You left the parkour a1", "Alex teleported to world 20.0 70.0 20.0", "Version: 1.0",
                "Metrics started");
        // Joining works again after the restart, so the leave on stop also cleared Alex from the
        // arena.
        has(run("Alex /theparkour join a1"), "You joined the parkour a1");
    }

    @Test
    public void informationAndConsole() {
        has(run("Alex /theparkour"), "Plugin by Example_Author", "Version: 1.0");
        String list = run("Alex /theparkour cmds");
        has(list, "/theparkour join <arena>");
        // A player who is not an operator sees no setup commands in the list.
        assertFalse(list.contains("create"));
        has(run("Steve /theparkour cmds"), "/theparkour create <arena>", "/theparkour reload");
        // An unknown subcommand falls back to the command list.
        has(run("Steve /theparkour what"), "/theparkour create <arena>");
        // A line with no player name comes from the console, which the plug-in turns away.
        has(run("/theparkour join a1"), "[CONSOLE] Console is not supported");
    }

    @Test
    public void setupCommands() throws Exception {
        has(setup, "[Steve] Arena a1 created", "[Steve] Teleport set", "[Steve] Checkpoint 1 set");
        has(run("Steve /theparkour create a1"), "[Steve] Arena a1 already exist");
        // The new message only shows because editConfig reloads the file after writing it.
        editConfig("&cYou are not in an arena", "&cNot playing");
        has(run("Steve /theparkour leave a1"), "[Steve] Not playing");
        // Operator status is not kept over the restart, so Steve is made operator again; the three
        // teleports prove that the spawn, checkpoint 1 and the back point were saved.
        restart();
        has(run("op Steve", "Steve /theparkour join a1", "Steve /theparkour tpcheckpoint 1 Steve a1", "Steve /theparkour leave a1"),
                "Steve teleported to world 10.0 70.0 10.0", "Steve teleported to world 30.0 70.0 30.0",
                "Steve teleported to world 20.0 70.0 20.0");
    }

    @Test
    public void setupNeedsPermission() {
        String refused = run("Alex /theparkour create a2", "Alex /theparkour setspawnpoint a1", "Alex /theparkour setbackteleport",
                "Alex /theparkour setcheckpoint 2 a1", "Alex /theparkour reload", "Alex sign 1 64 1 [TheParkour]|Join|a1|",
                "Alex /theparkour tpcheckpoint 1 Steve a1", "Alex /theparkour addcheckpoint 1 Alex a1");
        // split with limit -1 keeps trailing empty pieces, so n matches give n + 1 pieces; the
        // eight refused actions must give exactly eight refusals.
        assertEquals(8, refused.split("You do not have permission", -1).length - 1);
        // The refused sign keeps its text as typed, its four lines joined by " | ".
        has(refused, "sign at 1 64 1: [TheParkour] | Join | a1 | ");
        assertFalse(refused.contains("created"));
    }

    @Test
    public void unknownArena() {
        has(run("Steve /theparkour join nope", "Steve /theparkour setspawnpoint nope", "Steve /theparkour setcheckpoint 1 nope"),
                "Arena nope does not exist");
        // Every sign kind checks the arena: an unknown one breaks the sign and no sign text is
        // printed.
        for (String kind : new String[] { "Join", "Checkpoint", "Finish" }) {
            String sign = run("Steve sign 1 64 1 [TheParkour]|" + kind + "|nope|1");
            has(sign, "[Steve] Arena nope does not exist", "SIGN_POST at 1 64 1 breaks");
            assertFalse(sign.contains("sign at"));
        }
    }

    @Test
    public void joinAndLeave() {
        // Bob is in the arena to receive the join and leave notices; Alex's diamond and lowered
        // food are what leaving must give back.
        run("Bob /theparkour join a1", "Alex give DIAMOND", "Alex hunger");
        has(run("Alex /theparkour join a1"), "[Bob] Alex joined the parkour", "[Alex] You joined the parkour a1",
                "Alex teleported to world 10.0 70.0 10.0", "Alex hears ORB_PICKUP", "particles HEART x5");
        // The hotbar items arrive only after ten wait steps: none after nine, both after the
        // tenth.
        assertFalse(run("wait 9", "Alex show").contains("NETHER_STAR"));
        String playing = run("wait 1", "Alex show");
        has(playing, "ADVENTURE", "food 20", "slot 0: NETHER_STAR \"Teleport to last checkpoint\" [a1]",
                "slot 8: BED \"Leave arena\" [a1]");
        // The diamond is kept away while playing and comes back in slot 0 on leave, with food 19
        // again.
        assertFalse(playing.contains("DIAMOND"));
        has(run("Alex /theparkour join a1"), "You are already in an arena");
        has(run("Alex /theparkour leave a1", "Alex show"), "[Bob] Alex left the parkour", "[Alex] You left the parkour a1",
                "Alex teleported to world 20.0 70.0 20.0", "SURVIVAL", "food 19", "slot 0: DIAMOND");
        has(run("Alex /theparkour leave a1"), "You are not in an arena");
        // a2 has no spawn, so joining it fails with a not-set message and leaves Alex free to join
        // a1.
        has(run("Steve /theparkour create a2", "Alex /theparkour join a2", "Alex /theparkour join a1"), "is not set",
                "You joined the parkour a1");
    }

    @Test
    public void checkpointsByCommand() {
        run("Alex /theparkour join a1");
        // addcheckpoint records checkpoint 1 for Alex as if reached, with sound and sparks, and
        // reports back to Steve.
        has(run("Steve /theparkour addcheckpoint 1 Alex a1"), "[Alex] Checkpoint 1 reached", "Alex hears ORB_PICKUP",
                "particles FIREWORKS_SPARK", "[Steve] [TheParkour] Set checkpoint 1 for player Alex");
        has(run("Steve /theparkour tpcheckpoint 1 Alex a1"), "Alex teleported to world 30.0 70.0 30.0",
                "[Steve] [TheParkour] Teleported player Alex to checkpoint 1", "[Alex] [TheParkour] Player Steve teleported you");
    }

    @Test
    public void tpcheckpointUsesTheNumberGiven() {
        // Alex has reached no checkpoint yet, but checkpoint 1's place is used: the target comes
        // from the command's number, not from the player's progress.
        has(run("Alex /theparkour join a1", "Steve /theparkour tpcheckpoint 1 Alex a1"), "Alex teleported to world 30.0 70.0 30.0");
        // In the same way, 0 gives the spawn 10 70 10 even after checkpoint 1 was reached.
        has(run("Steve /theparkour addcheckpoint 1 Alex a1", "Steve /theparkour tpcheckpoint 0 Alex a1"),
                "Alex teleported to world 10.0 70.0 10.0");
    }

    @Test
    public void arenasStayListedAcrossRestarts() throws Exception {
        // Three restarts in all must neither lose a2 nor add a1 to the saved List again.
        restart();
        run("op Steve", "Steve /theparkour create a2", "Steve /theparkour setspawnpoint a2");
        restart();
        restart();
        has(run("Alex /theparkour join a2"), "You joined the parkour a2");
        String text = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
        has(text, "List:\n  - a1\n  - a2\n");
        // Exactly one "- a1" line shows that no restart appended a1 a second time.
        assertEquals(1, text.split("- a1", -1).length - 1);
    }

    @Test
    public void finish() throws Exception {
        // Adds a finish command whose {PLAYER} becomes the finisher's name, as the /give line
        // below shows.
        editConfig("commands: []", "commands:\n  - give {PLAYER} diamond");
        run("Alex /theparkour join a1");
        // finish from a player who is not an operator prints nothing at all, not even a refusal.
        assertEquals("", run("Alex /theparkour finish a1 Alex"));
        has(run("Steve /theparkour finish a1 Alex"), "[broadcast] Alex finished the parkour a1!", "[Alex] You left the parkour a1",
                "firework at world 20.0 70.0 20.0: FIREWORK [BALL_LARGE [LIME] flicker]", "console runs /give Alex diamond");
    }

    @Test
    public void signsAndClicks() {
        // Sign headers match without regard to case: [theparkour]|checkpoint is accepted and
        // rewritten like the others.
        has(run("Steve sign 1 64 1 [TheParkour]|Join|a1|", "Steve sign 2 64 1 [theparkour]|checkpoint|a1|1",
                "Steve sign 3 64 1 [TheParkour]|Finish|a1|"), "sign at 1 64 1: TheParkour | Click here | to join | a1",
                "sign at 2 64 1: TheParkour | Set checkpoint | a1 | 1", "sign at 3 64 1: TheParkour | Finish | a1 |  ");
        // Clicking the rewritten signs acts like the commands: join, reach checkpoint 1, then
        // finish.
        has(run("Alex click 1 64 1"), "You joined the parkour a1");
        has(run("Alex click 2 64 1", "Steve /theparkour tpcheckpoint 1 Alex a1"), "Checkpoint 1 reached",
                "Alex teleported to world 30.0 70.0 30.0");
        has(run("Alex click 3 64 1"), "[broadcast] Alex finished the parkour a1!");
    }

    @Test
    public void hotbarItems() {
        // Ten waits hand out the hotbar items; Alex then moves away from the spawn so the teleport
        // below can be seen.
        run("Alex /theparkour join a1", "wait 10", "Alex move 0 70 0");
        // Using slot 0 before any checkpoint returns Alex to the spawn, and the use itself is
        // cancelled.
        has(run("Alex use"), "Alex use cancelled", "Alex teleported to world 10.0 70.0 10.0");
        run("Steve /theparkour addcheckpoint 1 Alex a1");
        has(run("Alex use"), "Alex teleported to world 30.0 70.0 30.0");
        has(run("Alex hold 8", "Alex use"), "You left the parkour a1");
    }

    @Test
    public void fallsAndHazards() {
        // The redstone block goes in before Alex joins; checkpoint 1 makes every send-back land at
        // 30 70 30.
        run("Steve place 5 69 5 REDSTONE_BLOCK", "Alex /theparkour join a1", "Steve /theparkour addcheckpoint 1 Alex a1");
        String back = "Alex teleported to world 30.0 70.0 30.0";
        has(run("Alex damage LAVA"), back, "Alex burns for 5 ticks");
        has(run("Alex damage VOID"), back);
        // y -0.5 counts as a fall, while y 0 on the next line does not.
        has(run("Alex move 0 -0.5 0"), back);
        // Neither move prints anything: 4.5 floors to x 4, beside the block, while 5.5 70 5.5 on
        // the next line floors to x 5 and z 5, above 5 69 5.
        assertEquals("", run("Alex move 0 0 0", "Alex move 4.5 70 5.5"));
        has(run("Alex move 5.5 70 5.5"), back);
    }

    @Test
    public void deathRulesSwitchedOff() throws Exception {
        // The text must match the saved layout exactly, two-space indent included, or nothing
        // changes.
        editConfig("lava: true\n  void: true", "lava: false\n  void: false");
        editConfig("allow: true", "allow: false");
        run("Steve place 5 69 5 REDSTONE_BLOCK", "Alex /theparkour join a1");
        // With these settings off, no damage, fall or block sends Alex anywhere.
        assertFalse(run("Alex damage LAVA", "Alex damage VOID", "Alex move 0 -5 0", "Alex move 5.5 70 5.5").contains("teleported"));
    }

    @Test
    public void protectionWhilePlaying() {
        run("Alex /theparkour join a1", "Bob /theparkour join a1");
        has(run("Alex damage FALL", "Alex hunger", "Alex place 1 1 1 STONE", "Alex break 1 1 1"), "Alex damage cancelled",
                "Alex hunger cancelled", "Alex place cancelled", "Alex break cancelled");
        // Steve is not playing, so the same events go through for him.
        has(run("Steve hunger", "Steve damage FALL"), "Steve gets hungry: food 19", "Steve is hurt by FALL");
        // Quitting counts as leaving for the others in the arena.
        has(run("Alex quit"), "[Bob] Alex left the parkour");
        assertFalse(run("Steve give BED", "Steve click 1 1 1").contains("cancelled"));
    }
}
