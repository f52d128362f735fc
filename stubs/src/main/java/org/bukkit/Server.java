// Stand-in for the Minecraft server: it loads a plug-in jar as a server does, brings players online
// and dispatches the commands typed on standard input. It is no game server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import standin.MemoryEconomy;

public class Server
{
	private static final String HELP = "Type: join <name> [op | <permission>...], console <command> [args...], <player> <command> [args...] or stop";

	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final CommandSender console = new CommandSender("CONSOLE", true, Set.of());
	/** The online players by their name in lower case. */
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();

	/**
	 * Becomes the server that Bukkit hands out.
	 */
	public Server(File pluginsFolder)
	{
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	/**
	 * Arguments: the plug-in jars to load, and --without-vault to start without Vault.
	 */
	public static void main(String[] args) throws Exception
	{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		List<String> options = Arrays.asList(args);
		Server server = new Server(new File("plugins"));
		if(!options.contains("--without-vault"))
			server.registerVault();
		for(String jar : options)
		{
			if(!jar.startsWith("--"))
				server.loadPlugin(new File(jar));
		}
		System.out.println(HELP);
		server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/**
	 * Registers a plug-in named Vault and an in-memory economy as the Economy service.
	 */
	public void registerVault()
	{
		pluginManager.addPlugin(new JavaPlugin(new PluginDescriptionFile(new FileConfiguration(Map.of("name", "Vault")))));
		servicesManager.register(Economy.class, new MemoryEconomy());
	}

	/**
	 * Loads a plug-in jar (or classes folder) with a class loader of its own, registers the
	 * commands its plugin.yml names, constructs its main class and enables it.
	 */
	public JavaPlugin loadPlugin(File jar) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(new FileConfiguration(loader.getResourceAsStream("plugin.yml")));
		for(Map.Entry<String, String> command : description.getCommands().entrySet())
			commands.put(command.getKey(), new Command(command.getKey(), command.getValue()));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		pluginManager.addPlugin(plugin);
		System.out.println("Enabling " + description.getName() + " v" + description.getVersion());
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/**
	 * Handles the lines read until "stop" or the end of input.
	 */
	public void run(BufferedReader in) throws IOException
	{
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
			handle(line);
	}

	/**
	 * One typed line: join, console, or an online player's name, each followed by its words.
	 */
	public void handle(String line)
	{
		String[] words = line.trim().split("\\s+");
		if(words.length < 2)
		{
			if(!words[0].isEmpty())
				System.out.println(HELP);
			return;
		}
		String[] rest = Arrays.copyOfRange(words, 1, words.length);
		if(words[0].equals("join"))
			join(rest);
		else if(words[0].equals("console"))
			dispatch(console, rest);
		else if(players.containsKey(words[0].toLowerCase()))
			dispatch(players.get(words[0].toLowerCase()), rest);
		else
			System.out.println("No player named " + words[0] + " is online");
	}

	/**
	 * A name, then "op" for every permission or the permissions granted.
	 */
	private void join(String[] words)
	{
		Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(1, words.length));
		players.put(words[0].toLowerCase(), new Player(words[0], permissions.contains("op"), permissions));
		System.out.println(words[0] + " joined the game");
	}

	/**
	 * Runs a command as Bukkit does: when its executor returns false the sender is sent its usage,
	 * and an exception from the executor becomes an internal error.
	 */
	private void dispatch(CommandSender sender, String[] words)
	{
		Command command = commands.get(words[0].toLowerCase());
		if(command == null)
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try
		{
			String[] args = Arrays.copyOfRange(words, 1, words.length);
			if(command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, words[0], args))
				sender.sendMessage(command.getUsage());
		}
		catch(RuntimeException e)
		{
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	public File getPluginsFolder()
	{
		return pluginsFolder;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public ServicesManager getServicesManager()
	{
		return servicesManager;
	}

	public CommandSender getConsoleSender()
	{
		return console;
	}

	public Command getCommand(String name)
	{
		return commands.get(name);
	}

	/**
	 * An online player: the one with this name, ignoring case, else the one with the shortest name
	 * that starts with it; null when none.
	 */
	public Player getPlayer(String name)
	{
		Player found = getPlayerExact(name);
		if(found != null)
			return found;
		String lower = name.toLowerCase();
		for(Player player : players.values())
		{
			if(player.getName().toLowerCase().startsWith(lower) && (found == null || player.getName().length() < found.getName().length()))
				found = player;
		}
		return found;
	}

	/**
	 * The online player with this name, ignoring case; null when none.
	 */
	public Player getPlayerExact(String name)
	{
		return players.get(name.toLowerCase());
	}
}
