/*
 * Starts the built plugin under ConsoleServer and checks, as text, every message that players
 * receive, each prefixed with the receiver's name. A join line gives a name, a chat prefix and
 * permissions, and any other line is a player's name and a slash command.
 */
package ru.belriro.joinmessage;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.ConsoleServer;
import org.junit.Before;
import org.junit.Test;

/** Each test starts on a fresh data folder with Alex and Sam online and no message stored. */
public class JoinMessageTest {
    /**
     * Deleted first so that the jar's default config is copied afresh, since one test edits it.
     */
    private static final Path CONFIG = Path.of("plugins/JoinMessage/config.yml");
    private static final String SET = "[Alex] §aJoin message set.\n";
    /**
     * What one broadcasting join by Alex gives once Alex has stored &eHi: one line per online
     * player, in the order they first joined.
     */
    private static final String BROADCAST = "[Alex] §7[VIP] Alex§f: §eHi\n[Sam] §7[VIP] Alex§f: §eHi\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ConsoleServer server;

    @Before
    public void enable() throws Exception {
        Files.deleteIfExists(CONFIG);
        server = new ConsoleServer("target/classes", new PrintStream(out, true, StandardCharsets.UTF_8));
        run("join Alex &7[VIP] joinmsg.use", "Alex /joinmsg clear", "join Sam &a[Mod] joinmsg.use", "Sam /joinmsg clear");
    }

    private String run(String... lines) throws Exception {
        // Drops earlier output, including the setup in enable, so that only the replies to these
        // lines are returned.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void joinBroadcastsTheStoredMessageToEveryone() throws Exception {
        // Only one broadcast is expected, because Sam has no stored message and Alex's final join
        // carries no joinmsg.use. The second set replaces the first text.
        assertEquals(SET + SET + BROADCAST, run("Alex /joinmsg set first", "Alex /joinmsg set &eHi",
                "join Alex &7[VIP] joinmsg.use", "join Sam &a[Mod] joinmsg.use", "join Alex &7[VIP]"));
        // Enabled again with no chat provider: two listeners, no prefix.
        Main.getInstance().getServer().getServicesManager().register(net.milkbowl.vault.chat.Chat.class, null);
        Main.getInstance().onEnable();
        // Each listener broadcasts once, so the pair of lines without the prefix appears twice.
        assertEquals(BROADCAST.replace("§7[VIP]", "").repeat(2), run("join Alex &7[VIP] joinmsg.use"));
    }

    @Test
    public void setRefusesTooLongTextsAndSendersWithoutPermission() throws Exception {
        // A rejoin replaces a player's permissions, so Sam is refused until rejoining with
        // joinmsg.use. A text of 101 characters exceeds the limit, and one of 100 passes.
        assertEquals("[Alex] §cThe message is too long.\n[Sam] §cYou may not use this command.\n" + SET,
                run("Alex /joinmsg set " + "x".repeat(101), "join Alex &7[VIP] joinmsg.use", "join Sam &a[Mod]",
                        "Sam /joinmsg set Hi", "join Sam &a[Mod] joinmsg.use", "Alex /joinmsg set " + "x".repeat(100)));
    }

    @Test
    public void clearRemovesTheMessageOnce() throws Exception {
        assertEquals(SET + "[Alex] §aJoin message cleared.\n[Alex] §cYou have no join message.\n",
                run("Alex /joinmsg set Hi", "Alex /joinmsg clear", "join Alex &7[VIP] joinmsg.use", "Alex /joinmsg clear"));
    }

    @Test
    public void reloadNeedsItsPermissionAndReadsTheNewConfig() throws Exception {
        // The edit changes the reload reply and drops the player prefix, and the first broadcast
        // shows that the old format holds until the reload.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("Config", "&bConfig").replace("%prefix% ", ""));
        assertEquals(SET + "[Sam] §cYou may not reload the config.\n" + BROADCAST + "[Sam] §a§bConfig reloaded.\n"
                + BROADCAST.replace("§7[VIP] ", ""), run("Alex /joinmsg set &eHi", "Sam /joinmsg reload",
                "join Alex &7[VIP] joinmsg.use", "join Sam &a[Mod] joinmsg.reload", "Sam /joinmsg reload",
                "join Alex &7[VIP] joinmsg.use"));
    }

    @Test
    public void helpListsTheConfigLines() throws Exception {
        String help = "[Alex] §e/joinmsg set <message>\n[Alex] §e/joinmsg clear\n[Alex] §e/joinmsg reload\n[Alex] §e/joinmsg help\n";
        // A set without text falls through to help, just like the bare command.
        assertEquals(help + help, run("Alex /joinmsg", "Alex /joinmsg set"));
    }
}
