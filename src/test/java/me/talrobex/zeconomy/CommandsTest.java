/*
 * Checks the replies and balance changes of /eco, /pay and /balance on one server started for the
 * class with Vault, comparing everything a typed line prints. The tests share that server and its
 * in-memory balances, but each credits a different player, so they pass in any order.
 */
package me.talrobex.zeconomy;

import static me.talrobex.zeconomy.TestServer.balance;
import static me.talrobex.zeconomy.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One test a job of /eco, /pay and /balance, typed on the stand-in server as a player or the
 * console would.
 */
class CommandsTest
{
	@BeforeAll
	static void enable() throws Exception
	{
		// start(true) registers the in-memory economy, so every joined player begins at 0.
		Server server = TestServer.start(true);
		// Op grants every permission; viewer and payer get only the ones listed, and the rest join
		// with none.
		server.handle("join admin op");
		server.handle("join viewer zeconomy.balance zeconomy.balance.others");
		server.handle("join payer zeconomy.pay");
		for(String name : new String[] {"carol", "dave", "erin", "frank", "payee", "gina"})
			server.handle("join " + name);
	}

	@Test
	void ecoShowsTheInformation() throws Exception
	{
		assertEquals("[admin] [zEconomy] Plugin made by Wrenfield\n"
				+ "[admin] [zEconomy] Current version " + Core.plugin.getDescription().getVersion() + "\n"
				+ "[admin] [zEconomy] Please report all bugs, thanks...\n", run("admin eco"));
	}

	@Test
	void ecoGiveFromAPlayerAndFromTheConsole() throws Exception
	{
		assertEquals("[admin] [zEconomy] You gave 50.0$ to carol.\n[carol] [zEconomy] You received 50.0$.\n", run("admin eco give carol 50"));
		assertEquals(50, balance("carol"));
		// The console prints its replies without a name tag, so only the end of the output is
		// matched.
		assertTrue(run("console eco give carol 25").endsWith("\nYou gave 25.0$ to carol.\n[carol] You received 25.0$.\n"));
		// 75 is the 50 from the player's give plus the console's 25.
		assertEquals(75, balance("carol"));
	}

	@Test
	void ecoTake() throws Exception
	{
		run("console eco give dave 50");
		assertEquals("[admin] [zEconomy] You took 20.0$ from dave.\n", run("admin eco take dave 20"));
		assertEquals(30, balance("dave"));
	}

	@Test
	void ecoSet() throws Exception
	{
		run("console eco give erin 40");
		assertEquals("[admin] [zEconomy] You set the balance of erin to 75.0$.\n", run("admin eco set erin 75"));
		assertEquals(75, balance("erin"));
	}

	@Test
	void ecoReset() throws Exception
	{
		run("console eco give frank 30");
		assertEquals("[admin] [zEconomy] You reset the balance of frank.\n", run("admin eco reset frank"));
		// Reset is expected to land on 100 whatever the balance was, here 30.
		assertEquals(100, balance("frank"));
	}

	@Test
	void pay() throws Exception
	{
		run("console eco give payer 50");
		assertEquals("[payer] [zEconomy] You paid 20$ to payee.\n[payee] [zEconomy] You received 20$ from payer.\n", run("payer pay payee 20"));
		// 50 credited minus 20 paid leaves 30; payee started at 0.
		assertEquals(30, balance("payer"));
		assertEquals(20, balance("payee"));
	}

	@Test
	void balanceOfYourselfOfAnotherAndFromTheConsole() throws Exception
	{
		run("console eco give gina 12");
		// viewer was never credited, so the economy's default of 0 is shown.
		assertEquals("[viewer] [zEconomy] Your balance is 0.0$.\n", run("viewer balance"));
		assertEquals("[viewer] [zEconomy] The balance of gina is 12.0$.\n", run("viewer balance gina"));
		assertEquals("[zEconomy] The balance of gina is 12.0$.\n", run("console balance gina"));
	}
}
