package me.talrobex.zeconomy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;

/**
 * Starts the stand-in server with zEconomy's classes as the start does with the jar, and reads
 * what it prints.
 */
final class TestServer
{
	static final File PLUGINS = new File("target/test-server/plugins");
	static Server server;

	interface Action
	{
		void run() throws Exception;
	}

	private TestServer()
	{
	}

	static Server start(boolean withVault) throws Exception
	{
		new File(PLUGINS, "zEconomy/config.yml").delete();
		server = new Server(PLUGINS);
		if(withVault)
			server.registerVault();
		server.loadPlugin(new File("target/classes"));
		return server;
	}

	/**
	 * What the server prints for one typed line.
	 */
	static String run(String line) throws Exception
	{
		return printed(() -> server.handle(line));
	}

	static double balance(String name)
	{
		return Core.getEconomy().getBalance(server.getPlayer(name));
	}

	/**
	 * Everything printed to standard output while the action runs.
	 */
	static String printed(Action action) throws Exception
	{
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try
		{
			action.run();
		}
		finally
		{
			System.setOut(console);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
}
