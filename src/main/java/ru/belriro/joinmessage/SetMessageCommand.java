/*
 * Runs the plugin's command: set stores the sender's text through getMySQL, clear removes it,
 * reload rereads the configuration, and anything else prints the help lines. Every reply is an
 * entry of the array that getConfiguration returns.
 */
package ru.belriro.joinmessage;

import java.sql.SQLException;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SetMessageCommand implements CommandExecutor {

    private Main plugin;

    public SetMessageCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * set <message>, clear and reload; anything else shows the help lines.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Fetched before acting, so only the reload branch, which fetches again, can reply with
        // the newly loaded text.
        String[] Messages = plugin.getConfiguration();
        // No arguments means help, and "set" alone also reaches help, because the set branch needs
        // args.length > 1.
        String action = args.length == 0 ? "help" : args[0];
        try {
            if (action.equals("set") && args.length > 1) {
                // The words after set are rejoined with single spaces, so set &eHi all gives "&eHi
                // all".
                String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                // Permission is checked before length, and a text exactly as long as the number in
                // entry 8 is accepted.
                if (!sender.hasPermission("joinmsg.use")) {
                    sender.sendMessage(Messages[4]);
                } else if (message.length() > Integer.parseInt(Messages[8])) {
                    sender.sendMessage(Messages[5]);
                } else {
                    plugin.getMySQL().setMessage(sender.getName(), message);
                    sender.sendMessage(Messages[2]);
                }
            } else if (action.equals("clear")) {
                if (!sender.hasPermission("joinmsg.use")) {
                    sender.sendMessage(Messages[4]);
                } else if (plugin.getMySQL().removeMessage(sender)) {
                    sender.sendMessage(Messages[6]);
                } else {
                    sender.sendMessage(Messages[7]);
                }
            } else if (action.equals("reload")) {
                if (!sender.hasPermission("joinmsg.reload")) {
                    sender.sendMessage(Messages[3]);
                } else {
                    plugin.reloadConfig();
                    sender.sendMessage(plugin.getConfiguration()[1]);
                }
            } else {
                for (String line : plugin.getHelpMessage()) {
                    sender.sendMessage(line);
                }
            }
        } catch (SQLException ex) {
            // A database failure sends no reply, and the method still returns true.
            ex.printStackTrace();
        }
        return true;
    }
}
