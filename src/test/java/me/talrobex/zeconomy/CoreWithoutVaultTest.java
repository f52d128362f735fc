/*
 * Checks that enabling without Vault prints a warning and leaves the plug-in disabled.
 */
package me.talrobex.zeconomy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class CoreWithoutVaultTest
{
	@Test
	void enablingWithoutVaultSaysVaultIsRequiredAndDisablesThePlugin() throws Exception
	{
		// start(false) skips registerVault, so no Economy provider exists.
		String printed = TestServer.printed(() -> TestServer.start(false));
		assertTrue(printed.contains("Vault is required"));
		assertFalse(Bukkit.getPluginManager().getPlugin("zEconomy").isEnabled());
	}
}
