/*
 * Stores one join message per player name in a MySQL table called messages. The constructor reads
 * connection settings from the plugin config, builds the JDBC URL and creates the table if it is
 * absent. Every other method opens its own connection through getConnection and closes it when
 * done. Lookups scan the whole table and compare names exactly, and setMessage picks INSERT or
 * UPDATE by first asking checker whether the name exists.
 */
package ru.belriro.joinmessage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MySQL {

    /**
     * Field initialisers run before the constructor body, so Main's instance and config must
     * already be loaded.
     */
    private String host = Main.getInstance().getConfig().getString("MySQL.host");
    private String database = Main.getInstance().getConfig().getString("MySQL.database");
    private String username = Main.getInstance().getConfig().getString("MySQL.user");
    private String password = Main.getInstance().getConfig().getString("MySQL.password");
    private String url;
    private String port = Main.getInstance().getConfig().getString("MySQL.port");

    public MySQL() {
        url = "jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=false";
        try {
            Class.forName("com.mysql.jdbc.Driver");
            Connection conn = getConnection();
            Statement s = conn.createStatement();
            // username is unique and at most 16 characters long; message is at most 100.
            s.executeUpdate("CREATE TABLE IF NOT EXISTS messages " + "(`id` bigint(20) NOT NULL AUTO_INCREMENT, `username` NVARCHAR(16) NOT NULL, `message` NVARCHAR(100) NOT NULL, PRIMARY KEY (`id`), UNIQUE KEY `username` (`username`));");
            Bukkit.getServer().getLogger().info(ChatColor.RED + "MYSQL CONNECTED");
            s.close();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * On failure it prints the trace and throws the error on to the caller.
     */
    public Connection getConnection() throws SQLException {
        // Opens a new connection on each call; the caller owns it and must close it.
        try {
            return DriverManager.getConnection(url, username, password);
        }
        catch (Exception ex){
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Returns column 3 of the first row whose column 2 equals the player's name, compared
     * case-sensitively, or the text "null" when no row matches.
     */
    public String getMessage(Player player) throws SQLException {
        Connection c = getConnection();
        Statement s = c.createStatement();
        ResultSet resultSet = s.executeQuery("SELECT * FROM messages");
        while (resultSet.next()) {
                String name = resultSet.getString(2);
            if (name.equals(player.getName())) {
                String message = resultSet.getString(3);
                s.close();
                c.close();
                return message;
            }
        }
        s.close();
        c.close();
        return "null";
    }

    public void setMessage (String player, String message) throws SQLException {
        Connection c = getConnection();
        PreparedStatement s;
        // checker opens and closes a separate connection, so two connections are open at once
        // here.
        if(!checker(player)){
            s = c.prepareStatement("INSERT INTO messages(`username`, `message`) VALUES (?, ?)");
            s.setString(1, player);
            s.setString(2, message);
            s.executeUpdate();
            s.close();
            c.close();
        }
        else{
            s = c.prepareStatement("UPDATE `messages` SET `message` = ? WHERE `username` = ?");
            s.setString(1, message);
            s.setString(2, player);
            s.executeUpdate();
            s.close();
            c.close();
        }
    }
    /**
     * Works on the sender's own name; returns false without deleting when no row exists, and true
     * after the delete.
     */
    public boolean removeMessage(CommandSender player) throws SQLException {
        Connection c = getConnection();
        PreparedStatement s = c.prepareStatement("DELETE FROM `messages` WHERE `username` = ?");
        String playerName = player.getName();
        if(!checker(playerName)){
            s.close();
            c.close();
            return false;
        }
        s.setString(1, playerName);
        s.executeUpdate();
        s.close();
        c.close();
        return true;
    }
    private boolean checker(String player) throws SQLException {
        Connection c = getConnection();
        Statement s = c.createStatement();
        ResultSet resultSet = s.executeQuery("SELECT * FROM messages");
        while (resultSet.next()) {
            String playerName = resultSet.getString(2);
            if (playerName.equals(player)) {
                s.close();
                c.close();
                return true;
            }
        }
        s.close();
        c.close();
        return false;
    }
}
