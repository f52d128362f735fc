// Stand-in for Vault's economy service: the three calls the plug-in makes.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy
{
	double getBalance(Player player);

	/**
	 * False, and nothing changes, when the deposit is refused.
	 */
	boolean depositPlayer(Player player, double amount);

	/**
	 * False, and nothing changes, when the withdrawal is refused.
	 */
	boolean withdrawPlayer(Player player, double amount);
}
