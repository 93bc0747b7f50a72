package de.elmelor.teamutils;

import static org.junit.Assert.*;

import de.elmelor.teamutils.command.CommandUtil;
import java.io.*;
import java.nio.file.*;
import java.util.List;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    static final String PREFIX = "§6[TU] §7";
    @Rule public TemporaryFolder plugins = new TemporaryFolder();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server;
    Path config;
    Player alice, bob;

    @Before
    public void start() throws Exception {
        // This is redirected before the server is built so the enable message lands in out, and
        // UTF-8 keeps the § characters intact when they are read back.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // CommandUtil.hide is static and outlives each test, so it is emptied here or one test's
        // vanish state would leak into the next.
        CommandUtil.hide.clear();
        server = new StandInServer(plugins.getRoot());
        config = plugins.getRoot().toPath().resolve("TeamUtils/config.yml");
        server.run("join Alice 0,64,0 tu.spectate tu.relcon tu.gm");
        server.run("join Bob 10,70,-5 tu.vanish");
        alice = Bukkit.getPlayer("Alice");
        bob = Bukkit.getPlayer("Bob");
    }

    /**
     * The line must start with a player name: that player's newest message is returned, so a
     * command that sends nothing yields an older message, or throws when the list is empty.
     */
    String type(String line) throws Exception {
        server.run(line);
        List<String> messages = Bukkit.getPlayer(line.split(" ")[0]).messages;
        return messages.get(messages.size() - 1);
    }

    @Test
    public void enableSavesTheDefaultsAndConsoleMessagesCarryThePrefix() throws Exception {
        server.plugin.onDisable();
        String console = out.toString("UTF-8");
        assertTrue(console.contains("[console] " + PREFIX + "The plugin was §aenabled"));
        assertTrue(console.contains("[console] " + PREFIX + "The plugin was §cdisabled"));
        assertTrue(new String(Files.readAllBytes(config)).contains("gamemode_3:"));
    }

    @Test
    public void vanishHidesFromEveryoneThenShowsAgain() throws Exception {
        assertEquals(PREFIX + "§aYou are vanished.", type("Bob /v"));
        assertTrue(CommandUtil.hide.contains("Bob") && alice.hidden.contains(bob));
        assertEquals(PREFIX + "§aYou are visible.", type("Bob /vanish"));
        assertTrue(CommandUtil.hide.isEmpty() && alice.hidden.isEmpty());
    }

    @Test
    public void spectateTeleportsInAdventureModeAndRejectsNoUnknownOrOwnTarget() throws Exception {
        assertEquals(PREFIX + "§c/Spectate <Target>", type("Alice /spec"));
        assertEquals(PREFIX + "§cPlayer not found.", type("Alice /spectate Carol"));
        // Lower-case alice still finds Alice, since name lookup ignores case.
        assertEquals(PREFIX + "§cThat is you.", type("Alice /spec alice"));
        assertEquals(PREFIX + "You spectate Bob.", type("Alice /spec Bob"));
        assertEquals("10,70,-5", alice.location);
        assertEquals(GameMode.ADVENTURE, alice.gameMode);
    }

    @Test
    public void relconReadsTheEditedConfigAgain() throws Exception {
        // Overwrites config.yml with a prefix in & codes; getting it back as §b proves that relcon
        // reread the file.
        Files.write(config, "Config:\n  prefix: '&b[New] '".getBytes());
        assertEquals("§b[New] §cConfig was reloaded", type("Alice /relcon"));
    }

    @Test
    public void gamemodeSetsModesZeroToThreeAndNeedsAnArgument() throws Exception {
        // Counts down from 3, so each step changes the mode: values()[3] is SPECTATOR and the
        // final 0 brings back SURVIVAL.
        for (int i = 3; i >= 0; i--) {
            server.run("Alice /gm " + i);
            assertEquals(GameMode.values()[i], alice.gameMode);
        }
        assertEquals(PREFIX + "§c/gamemode <0-3>", type("Alice /gamemode"));
    }

    @Test
    public void missingPermissionGetsTheNoPermissionMessageAndChangesNothing() throws Exception {
        assertEquals(PREFIX + "§cNo permission.", type("Bob /gm 1"));
        server.run("console /v");
        assertTrue(CommandUtil.hide.isEmpty() && bob.gameMode == GameMode.SURVIVAL);
    }

    @Test
    public void vanishedPlayerJoinsAndQuitsWithoutAMessageAndStaysHidden() throws Exception {
        CommandUtil.hide.add("Carol");
        server.run("join Carol 0,0,0");
        server.run("join Dave 0,0,0");
        Player carol = Bukkit.getPlayer("Carol");
        assertTrue(alice.hidden.contains(carol) && Bukkit.getPlayer("Dave").hidden.contains(carol));
        server.run("quit Carol");
        // (?s) lets .* cross line breaks in the captured output, so no join or quit line naming
        // Carol may appear anywhere.
        assertFalse(out.toString("UTF-8").matches("(?s).*Carol (joined|left).*"));
    }
}
