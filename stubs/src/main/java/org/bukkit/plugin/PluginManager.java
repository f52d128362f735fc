// Stand-in for the Bukkit API's plugin manager: the loaded plug-ins by name, and enabling them.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final Map<String, JavaPlugin> plugins = new HashMap<>();

	public void addPlugin(JavaPlugin plugin)
	{
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	/**
	 * Null when no plug-in of that name is loaded.
	 */
	public JavaPlugin getPlugin(String name)
	{
		return plugins.get(name);
	}

	public void enablePlugin(JavaPlugin plugin)
	{
		plugin.setEnabled(true);
	}

	public void disablePlugin(JavaPlugin plugin)
	{
		plugin.setEnabled(false);
	}
}
