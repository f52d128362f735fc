/*
 * Plugin entry point that hooks a Vault economy provider, then registers the eco, pay and balance
 * executors and runs an update check. The provider sits in a static field that executors read
 * through getEconomy. The static plugin reference is set before any executor is built.
 */
package me.talrobex.zeconomy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin
{
	public static Core plugin;
	/**
	 * Read from config and colour-translated once, when the instance is constructed; later config
	 * changes do not alter it.
	 */
	public String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix"));
		
	private static Economy eco = null;

	public static Economy getEconomy()
    {
        return eco;
    }
	
	public void checkUpdate(){
        // Any exception from the check is caught and printed, so setup still completes.
        UpChecker updater = new UpChecker(this, 68401);
        try {
            if (updater.checkForUpdates()) {
                getServer().getConsoleSender().sendMessage("[zEconomy] " + ChatColor.RED + "Update nedded, please download the latest version from plugin page.");
            } else {
                System.out.println("[zEconomy] You already use the latest version of this plugin.");
            }
        } catch (Exception e) {
            System.out.println("Could not check update. StackTrace:");
            e.printStackTrace();
        }
	} 
	
	public void zSetup()
	{
		// Must come first, because Balance copies this field when its class initialises during the
		// constructions below.
		plugin = this;
		saveDefaultConfig();
		getCommand("eco").setExecutor(new Commands());
		getCommand("pay").setExecutor(new Pay());
		getCommand("balance").setExecutor(new Balance());
		checkUpdate();
	}
	
	private boolean setupEconomy()
    {
        if (getServer().getPluginManager().getPlugin("Vault") == null)
            return false;
 
        RegisteredServiceProvider<Economy> ecoRsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (ecoRsp == null)
            return false;
 
        eco = ecoRsp.getProvider();
        if (eco != null)
            return true;
        else
            return false;
    }
	
	public void onEnable()
	{
		// The economy is hooked before zSetup, so executors are registered only once a provider
		// exists.
		if(!setupEconomy())
		{
			getServer().getConsoleSender().sendMessage("[zEconomy] " + ChatColor.RED + "Vault is required. Please install it and restart your server. Disabling...");
			getServer().getPluginManager().disablePlugin(this);
		}
		else
		{
		try
		{
			zSetup();
			System.out.println("[zEconomy] Succesfully loaded");
		}
		catch(Exception e)
		{
			System.out.println("[zEconomy] Failed to load plugin. StackTrace: ");
			Bukkit.getPluginManager().disablePlugin(plugin);
			e.printStackTrace();
		}
		}
	}
}
