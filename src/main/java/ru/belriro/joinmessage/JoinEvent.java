/*
 * When a player holding joinmsg.use joins, this looks up that player's stored text through the
 * shared MySQL helper. It fills the text into the configured format along with the player's name
 * and chat prefix, then sends the result to every online player.
 */
package ru.belriro.joinmessage;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
    /**
     * Read once when the listener is built, so Main must already have set its instance and created
     * the helper, as onEnable does.
     */
    MySQL mysql = Main.getInstance().getMySQL();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        Player player = e.getPlayer();
        if (player.hasPermission("joinmsg.use")) {
            try {
                String message = mysql.getMessage(player);
                if (message != "null") {
                    // Without a Vault chat provider the prefix is empty rather than null, so the
                    // replace calls below still work.
                    String prefix = Main.getChat() == null ? "" : Main.getChat().getPlayerPrefix(player);
                    // Index 0 of getConfiguration is the format, with & already turned into the
                    // section sign.
                    String ReadyMessage = Main.getInstance().getConfiguration()[0];
                    message = message.replace("&", "§");
                    prefix = prefix.replace("&", "§");
                    ReadyMessage = ReadyMessage.replace("&", "§");
                    ReadyMessage = ReadyMessage.replace("%player%", player.getName());
                    ReadyMessage = ReadyMessage.replace("%prefix%", prefix);
                    ReadyMessage = ReadyMessage.replace("%message%", message);
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.sendMessage(ReadyMessage);
                    }
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }
}
