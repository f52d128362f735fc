// Stand-in for the economy plug-in a server runs beside Vault: balances kept in memory, one a player name.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy
{
	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public double getBalance(Player player)
	{
		return balances.getOrDefault(player.getName(), 0.0);
	}

	/**
	 * Refuses a negative amount.
	 */
	@Override
	public boolean depositPlayer(Player player, double amount)
	{
		if(!(amount >= 0))
			return false;
		balances.put(player.getName(), getBalance(player) + amount);
		return true;
	}

	/**
	 * Refuses a negative amount, or one larger than the balance.
	 */
	@Override
	public boolean withdrawPlayer(Player player, double amount)
	{
		if(!(amount >= 0) || amount > getBalance(player))
			return false;
		balances.put(player.getName(), getBalance(player) - amount);
		return true;
	}
}
