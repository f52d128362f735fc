/*
 * Checks that refused commands give the expected error and leave balances untouched, on one server
 * started with Vault for the class. bob has no permissions, viewer may only see his own balance,
 * poor may only pay, and admin is op. carol is never credited, so several tests confirm that her
 * balance stays 0.
 */
package me.talrobex.zeconomy;

import static me.talrobex.zeconomy.TestServer.balance;
import static me.talrobex.zeconomy.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The error replies that /eco, /pay and /balance rest on, grouped by kind.
 */
class ErrorRepliesTest
{
	@BeforeAll
	static void enable() throws Exception
	{
		Server server = TestServer.start(true);
		server.handle("join admin op");
		server.handle("join bob");
		server.handle("join carol");
		server.handle("join viewer zeconomy.balance");
		server.handle("join poor zeconomy.pay");
	}

	@Test
	void missingPermission() throws Exception
	{
		String noPermission = "[bob] [zEconomy] You do not have permission to do that.\n";
		assertEquals(noPermission, run("bob eco give carol 5"));
		assertEquals(noPermission, run("bob pay carol 5"));
		assertEquals(noPermission, run("bob balance"));
		assertEquals(0, balance("carol"));
	}

	@Test
	void wrongNumberOfArguments() throws Exception
	{
		assertEquals("[admin] [zEconomy] Usage: /eco give <player> <amount>\n", run("admin eco give carol"));
		assertEquals("[admin] [zEconomy] Usage: /pay <player> <amount>\n", run("admin pay carol"));
		// From the console, /balance with no player is expected to give the usage line.
		assertEquals("[zEconomy] Usage: /balance [player]\n", run("console balance"));
	}

	@Test
	void unknownPlayer() throws Exception
	{
		String notFound = "[admin] [zEconomy] Player nobody is not online.\n";
		assertEquals(notFound, run("admin eco reset nobody"));
		assertEquals(notFound, run("admin eco set nobody 5"));
		// The console prints its replies without a name tag.
		assertEquals("[zEconomy] Player nobody is not online.\n", run("console eco set nobody 5"));
		// Server.getPlayer would match carol by the prefix car, yet the reply must name car as
		// offline.
		assertEquals("[admin] [zEconomy] Player car is not online.\n", run("admin pay car 5"));
		assertEquals(notFound, run("admin pay nobody 5"));
		assertEquals(notFound, run("admin balance nobody"));
	}

	@Test
	void amountThatIsNotANumber() throws Exception
	{
		// An amount that is not a number gets the same reply as one that is not positive.
		assertEquals("[admin] [zEconomy] The amount must be a positive number.\n", run("admin eco give carol abc"));
		assertEquals(0, balance("carol"));
	}

	@Test
	void payOfZero() throws Exception
	{
		assertEquals("[admin] [zEconomy] The amount must be a positive number.\n", run("admin pay carol 0"));
	}

	@Test
	void payAndTakeOfMoreThanTheBalance() throws Exception
	{
		run("console eco give poor 10");
		// poor holds 10, so paying 25 leaves 25 − 10 = 15 short, and neither balance moves.
		assertEquals("[poor] [zEconomy] Not enough money: 15.0$ more is needed.\n", run("poor pay carol 25"));
		assertEquals(10, balance("poor"));
		assertEquals(0, balance("carol"));
		// eco take gets the same shortfall check, even when an op runs it.
		assertEquals("[admin] [zEconomy] Not enough money: 15.0$ more is needed.\n", run("admin eco take poor 25"));
		assertEquals(10, balance("poor"));
	}

	@Test
	void balanceOfAnotherWithoutTheOthersPermission() throws Exception
	{
		// zeconomy.balance alone does not cover another player's balance.
		assertEquals("[viewer] [zEconomy] You do not have permission to do that.\n", run("viewer balance carol"));
	}
}
