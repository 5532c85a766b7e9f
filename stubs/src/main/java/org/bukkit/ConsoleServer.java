// Stand-in for the game server itself: enables one plug-in jar, then runs the input lines that the README
// shows, printing what each player receives.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    private final Server server = new Server();
    private final PrintStream out;

    record OnlinePlayer(String name, String prefix, List<String> permissions, PrintStream out) implements Player {
        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        /**
         * Only the listed permissions count here, unlike Bukkit, where operator status and
         * permission defaults can also grant one.
         */
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }
    }

    public ConsoleServer(String jar, PrintStream out) throws Exception {
        this.out = out;
        // Replaces any earlier server, unlike Bukkit, whose setServer throws once a server is set.
        Bukkit.setServer(server);
        server.getServicesManager().register(Chat.class, new Chat() {
            public String getPlayerPrefix(Player player) {
                return ((OnlinePlayer) player).prefix();
            }
        });
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            server.commands.put(command.toString(), new PluginCommand());
        }
        JavaPlugin.nextName = description.get("name").toString();
        ((JavaPlugin) loader.loadClass(description.get("main").toString()).getConstructor().newInstance()).onEnable();
    }

    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            Player player = new OnlinePlayer(words[1], words[2], List.of(words).subList(3, words.length), out);
            server.players.put(words[1], player);
            server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else {
            String name = words[1].substring(1);
            PluginCommand command = server.getPluginCommand(name);
            command.getExecutor().onCommand(server.players.get(words[0]), command, name, Arrays.copyOfRange(words, 2, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(args[0], System.out);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.handle(in.nextLine());
        }
    }
}
