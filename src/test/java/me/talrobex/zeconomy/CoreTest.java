/*
 * Checks that enabling with Vault ties the three commands to their executors and writes
 * config.yml. Against a local HTTP server, it also checks that the update check reports a newer
 * version only when the published text differs from the running one.
 */
package me.talrobex.zeconomy;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreTest
{
	@BeforeAll
	static void enable() throws Exception
	{
		TestServer.start(true);
	}

	@Test
	void enablingWithVaultRegistersTheExecutorsAndWritesTheConfig()
	{
		assertTrue(Core.plugin.isEnabled());
		assertInstanceOf(Commands.class, TestServer.server.getCommand("eco").getExecutor());
		assertInstanceOf(Pay.class, TestServer.server.getCommand("pay").getExecutor());
		assertInstanceOf(Balance.class, TestServer.server.getCommand("balance").getExecutor());
		// start deletes this file first, so its presence shows that enabling wrote it.
		assertTrue(new File(TestServer.PLUGINS, "zEconomy/config.yml").isFile());
	}

	@Test
	void updateCheckComparesThePublishedVersionWithTheRunningOne() throws Exception
	{
		assertTrue(checkAgainst("9.9").contains("Update nedded"));
		assertTrue(checkAgainst(Core.plugin.getDescription().getVersion()).contains("already use the latest version"));
	}

	/**
	 * Runs Core's update check against a server on 127.0.0.1 that publishes the given version.
	 */
	private static String checkAgainst(String published) throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back below for the host property.
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/legacy/update.php", exchange -> {
			byte[] body = published.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		site.start();
		// UpChecker reads this property, so its request goes to this server and not to the public
		// site.
		System.setProperty("zeconomy.update-host", "http://127.0.0.1:" + site.getAddress().getPort());
		try
		{
			return TestServer.printed(() -> Core.plugin.checkUpdate());
		}
		finally
		{
			// Stopped in finally so that a failed check does not leave the port bound.
			site.stop(0);
		}
	}
}
