// Stand-in for the Bukkit API's plug-in description, read from plugin.yml.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile
{
	private final FileConfiguration yaml;

	public PluginDescriptionFile(FileConfiguration yaml)
	{
		this.yaml = yaml;
	}

	public String getName()
	{
		return yaml.getString("name");
	}

	public String getVersion()
	{
		return yaml.getString("version");
	}

	public String getMain()
	{
		return yaml.getString("main");
	}

	/**
	 * Each command's name with its usage: the one plugin.yml gives, else "/" and the name.
	 */
	public Map<String, String> getCommands()
	{
		Map<String, String> usages = new LinkedHashMap<>();
		if(yaml.get("commands") instanceof Map)
		{
			for(Object name : ((Map<?, ?>) yaml.get("commands")).keySet())
			{
				String usage = yaml.getString("commands." + name + ".usage");
				usages.put(name.toString(), usage == null ? "/" + name : usage);
			}
		}
		return usages;
	}
}
