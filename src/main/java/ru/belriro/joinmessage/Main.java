/*
 * Plugin entry point that loads config.yml, caches its messages, hooks up an optional Vault chat
 * provider, and wires in the database helper, join listener and joinmsg command. onEnable must set
 * the static instance before building MySQL and JoinEvent, because both read Main.getInstance()
 * when they are constructed. Other classes read messages by position from getConfiguration and
 * help lines from getHelpMessage; both turn & into the section sign.
 */
package ru.belriro.joinmessage;

import java.io.File;
import java.util.List;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private File configFile = new File(getDataFolder(), "config.yml");
    private FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

    /**
     * Overrides JavaPlugin's own config so that every caller sees the object that reloadConfig
     * replaces.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    private static Main instance = null;
    private MySQL sql = null;
    static Chat chat = null;
    private List<String> HelpMessages;
    private String Reload;
    private String MessageSet;
    private String NoReloadPerm;
    private String NoPerm;
    private String Format;
    private String OutOfRange;
    private String ClearSuccess;
    private String ClearNotFound;
    private Integer MaxRange;

    @Override
    public void onEnable() {
        getLogger().info(" enabled!");
        // When no file exists yet, the bundled default is written out, and reloadConfig below then
        // reads it.
        if (!configFile.exists()) {
            getLogger().info("Creating config...");
            config.options().copyDefaults(true);
            saveDefaultConfig();
        }
        reloadConfig();
        setupChat();
        // Must come before the next two lines, because MySQL and JoinEvent fetch this instance in
        // their field initialisers.
        instance = this;
        this.sql = new MySQL();
        getServer().getPluginManager().registerEvents(new JoinEvent(), this);
        getCommand("joinmsg").setExecutor(new SetMessageCommand(this));
    }

    /** Reads config.yml into the fields. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        this.HelpMessages = this.getConfig().getStringList("help");
        this.Format = this.getConfig().getString("format");
        this.Reload = this.getConfig().getString("reload");
        this.MessageSet = this.getConfig().getString("message-set");
        this.NoReloadPerm = this.getConfig().getString("no-reload-perm");
        this.NoPerm = this.getConfig().getString("no-perm");
        this.OutOfRange=this.getConfig().getString("out-of-range");
        this.ClearSuccess=this.getConfig().getString("clear-success");
        this.ClearNotFound=this.getConfig().getString("clear-not-found");
        // Bukkit's getInt gives 0 when the key is absent.
        this.MaxRange=this.getConfig().getInt("max-range");
    }

    private boolean setupChat() {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        // Chat stays null when no provider is registered, and JoinEvent checks getChat for that
        // before using it.
        chat = rsp == null ? null : rsp.getProvider();
        return chat != null;
    }

    public static Main getInstance() {
        return instance;
    }

    public String[] getConfiguration(){
        // Positions are fixed: 0 format, 1 reload, 2 message-set, 3 no-reload-perm, 4 no-perm, 5
        // out-of-range, 6 clear-success, 7 clear-not-found, 8 max-range as text.
        String[] Messages = {this.Format, this.Reload, this.MessageSet, this.NoReloadPerm, this.NoPerm, this.OutOfRange, this.ClearSuccess, this.ClearNotFound, this.MaxRange.toString()};
        for(int i = 0; i <= Messages.length-1; i++){
            Messages[i] = Messages[i].replace("&", "§");
        }
        return Messages;
    }
    public String[] getHelpMessage(){
        String[] MsgArray = new String[this.HelpMessages.size()];
        this.HelpMessages.toArray(MsgArray);
        for(int i = 0; i <= MsgArray.length-1; i++){
            MsgArray[i] = MsgArray[i].replace("&", "§");
        }
        return MsgArray;
    }
    public MySQL getMySQL() {
        return this.sql;
    }
    public static Chat getChat(){
        return chat;
    }
}
