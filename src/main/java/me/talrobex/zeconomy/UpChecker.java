package me.talrobex.zeconomy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the plugin site for the newest published version of a resource. The host may be set with
 * the system property zeconomy.update-host.
 */
public class UpChecker
{
	private final JavaPlugin plugin;
	private final int projectId;

	public UpChecker(JavaPlugin plugin, int projectId)
	{
		this.plugin = plugin;
		this.projectId = projectId;
	}

	/**
	 * True when the published version, one line of text, differs from the running one.
	 */
	public boolean checkForUpdates() throws Exception
	{
		String host = System.getProperty("zeconomy.update-host", "https://api.spigotmc.org");
		URL url = new URL(host + "/legacy/update.php?resource=" + projectId);
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
		{
			return !plugin.getDescription().getVersion().equals(reader.readLine());
		}
	}
}
