// Stand-in for the Bukkit API's YAML configuration: values read by dotted paths, parsed by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<?, ?> root;

	public FileConfiguration(Map<?, ?> root)
	{
		this.root = root;
	}

	/**
	 * Reads the whole stream as YAML and closes it.
	 */
	public FileConfiguration(InputStream in)
	{
		try(in)
		{
			Map<?, ?> loaded = new Yaml().load(in);
			root = loaded == null ? Map.of() : loaded;
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The value at a path such as "Messages.Error.No-Permission", or null when there is none.
	 */
	public Object get(String path)
	{
		Object value = root;
		for(String key : path.split("\\."))
		{
			if(!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * 0 when the path holds no number.
	 */
	public double getDouble(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
}
