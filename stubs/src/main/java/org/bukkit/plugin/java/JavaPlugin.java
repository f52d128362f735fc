// Stand-in for the Bukkit API's Java plug-in: its description, data folder, configuration and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin
{
	private final PluginDescriptionFile description;
	private FileConfiguration config;
	private boolean enabled;

	/**
	 * A plug-in loaded from a jar: its description is the plugin.yml its class loader holds.
	 */
	public JavaPlugin()
	{
		description = new PluginDescriptionFile(new FileConfiguration(getResource("plugin.yml")));
	}

	public JavaPlugin(PluginDescriptionFile description)
	{
		this.description = description;
	}

	public void onEnable()
	{
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Turning a disabled plug-in on calls onEnable, which may turn it off again.
	 */
	public final void setEnabled(boolean enabled)
	{
		boolean was = this.enabled;
		this.enabled = enabled;
		if(enabled && !was)
			onEnable();
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public Server getServer()
	{
		return Bukkit.getServer();
	}

	public File getDataFolder()
	{
		return new File(getServer().getPluginsFolder(), description.getName());
	}

	public Command getCommand(String name)
	{
		return getServer().getCommand(name);
	}

	/**
	 * Read once: the data folder's config.yml when it exists, else the one bundled in the jar.
	 */
	public FileConfiguration getConfig()
	{
		if(config == null)
		{
			File file = new File(getDataFolder(), "config.yml");
			try
			{
				config = new FileConfiguration(file.exists() ? new FileInputStream(file) : getResource("config.yml"));
			}
			catch(FileNotFoundException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/**
	 * Copies the bundled config.yml into the data folder, unless one is there already.
	 */
	public void saveDefaultConfig()
	{
		File file = new File(getDataFolder(), "config.yml");
		if(file.exists())
			return;
		getDataFolder().mkdirs();
		try(InputStream in = getResource("config.yml"))
		{
			Files.copy(in, file.toPath());
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private InputStream getResource(String name)
	{
		return getClass().getClassLoader().getResourceAsStream(name);
	}
}
