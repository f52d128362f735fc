/*
 * Answers the balance command by reading Vault balances through Core's shared economy handle and
 * sending a config-defined, colour-translated message that starts with the plugin prefix. A player
 * needs the base balance permission. With no argument, or with their own name, a player sees their
 * own balance. With another online player's name they also need the others permission. The console
 * must name a player, and only the others permission is checked for it. An empty message text
 * suppresses that reply, and placeholders are filled only where present.
 */
package me.talrobex.zeconomy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Balance implements CommandExecutor
{
	/**
	 * Copied from Core.plugin when this class first initialises, at the new Balance() call in
	 * Core.zSetup after Core.plugin is assigned; building a Balance before that assignment would
	 * leave this null.
	 */
	private static Core plugin = Core.plugin;
	
	/**
	 * Per-instance copy of the already colour-translated prefix, taken when the executor is built
	 * and put in front of every reply.
	 */
	private String prefix = plugin.prefix;
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Any other command bound to this executor skips all branches and gets no reply.
		if(cmd.getName().equalsIgnoreCase("balance"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player) sender;
				// Only players are checked against the base permission; the non-player branch
				// below never consults it.
				if(p.hasPermission("zeconomy.balance"))
				{
					if(args.length == 0)
					{
						// Double.toString renders the Vault balance, so 100 shows as "100.0" and
						// values of ten million or more use exponent form such as "1.0E7".
						double balance = Core.getEconomy().getBalance(p);
						String bal = Double.toString(balance);
						// An empty Symbol selects the bare-number branch; otherwise the symbol is
						// appended after the number, e.g. balance 12.5, Symbol "$" and message
						// "You have {balance}" give "You have 12.5$".
						if(plugin.getConfig().getString("Symbol").isEmpty())
						{
							// An empty message text sends nothing at all; the same empty check
							// guards every message below.
							if(!plugin.getConfig().getString("Messages.Services.Balance").isEmpty())
							{
								// When the placeholder is absent both branches send the same text,
								// because replace leaves such a string unchanged.
								if(plugin.getConfig().getString("Messages.Services.Balance").contains("{balance}"))
									{
										p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance").replace("{balance}", bal)));
									}
									else
									{
										p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance")));
									}
								}
							}
						else
						{
							if(!plugin.getConfig().getString("Messages.Services.Balance").isEmpty())
							{
								if(plugin.getConfig().getString("Messages.Services.Balance").contains("{balance}"))
								{
									p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance").replace("{balance}", bal+plugin.getConfig().getString("Symbol"))));
								}
								else
								{
									p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance"))); 
								}
							}
							}}
					
					else if(args.length == 1)
					{
					// Looks up an online player by the typed name; null sends the not-found
					// message with {player} filled from the raw argument, not a resolved name.
					Player t = Bukkit.getServer().getPlayer(args[0]);
					if(t == null)
					{
						if(!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty())
						{
							if(plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}"))
							{
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[0])));
							}
							else
							{
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
							}
						}
					}
					else
					{
					 // Reference comparison; when the name resolves to the sender, the reply
					 // matches the no-argument case and no others permission is needed.
					 if(p == t)
						{
						 double balance = Core.getEconomy().getBalance(p);
							String bal = Double.toString(balance);
							if(plugin.getConfig().getString("Symbol").isEmpty())
							{
								if(!plugin.getConfig().getString("Messages.Services.Balance").isEmpty())
								{
									if(plugin.getConfig().getString("Messages.Services.Balance").contains("{balance}"))
										{
											p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance").replace("{balance}", bal)));
										}
										else
										{
											p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance")));
										}
									}
								}
							else
							{
								if(!plugin.getConfig().getString("Messages.Services.Balance").isEmpty())
								{
									if(plugin.getConfig().getString("Messages.Services.Balance").contains("{balance}"))
									{
										p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance").replace("{balance}", bal+plugin.getConfig().getString("Symbol"))));
									}
									else
									{
										p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance"))); 
									}
								}
							}}
						 else
						 {
							 // Viewing someone else's balance needs this permission on top of the
							 // base one.
							 if(p.hasPermission("zeconomy.balance.others"))
							 {
								 double balance = Core.getEconomy().getBalance(t);
								 	String bal = Double.toString(balance);
								    // This branch has no empty-Symbol split: the Symbol text is
								    // always concatenated after the number, which adds nothing
								    // when it is empty.
								    if(!plugin.getConfig().getString("Messages.Services.Balance-Of").isEmpty())
								    {
								    	// {player} takes t.getName(), the matched player's name
								    	// rather than the typed text; the four branches cover each
								    	// mix of the two placeholders.
								    	if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{player}"))
								    	{
								    		if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{balance}"))
								    		{
								    			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{player}", t.getName()).replace("{balance}", bal+plugin.getConfig().getString("Symbol"))));
								    		}
								    		else
								    		{
								    			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{player}", t.getName())));
								    		}
								    	}
								    	else
								    	{
								    		if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{balance}"))
								    		{
								    			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{balance}", bal+plugin.getConfig().getString("Symbol"))));
								    		}
								    		else
								    		{
								    			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of")));
								    		}
								    	}
								    }
							 }
							 else
							 {
								 // A denied lookup of another player reuses the generic
								 // no-permission message, which has no placeholders.
								 if(!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty())
									{
										p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
									}
							 }
						 }
					}
					}
					else
					{
						// Reached with two or more arguments; {usage} is filled from
						// Correct-Usage.Balance-Usage.
						if(!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty())
						{
							if(plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}"))
							{
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Balance-Usage"))));
							}
							else
							{
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
							}
						}
					}
				}
				else
				{
					// A player without the base permission gets this message whatever the
					// arguments.
					if(!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty())
					{
						p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
					}
				}
			}
			else
			{
				// A console or other non-player sender cannot take the own-balance path, so with
				// no argument it gets the usage message.
				if(args.length == 0)
				{
					if(!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty())
					{
						if(plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}"))
						{
							sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Balance-Usage"))));
						}
						else
						{
							sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
					}
				}
				else
				{
					// Reached with one or more arguments; only args[0] is used and any further
					// arguments are ignored.
					Player t = Bukkit.getPlayer(args[0]);
					if(t == null)
					{
						if(!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty())
						{
							if(plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}"))
							{
								sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[0])));
							}
							else
							{
								sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
							}
						}
					}
					else
					{
						// For non-player senders this others permission is the only permission
						// check on the path.
						if(sender.hasPermission("zeconomy.balance.others"))
						 {
							 double balance = Core.getEconomy().getBalance(t);
							    String bal = Double.toString(balance);
								// Same empty-Symbol split as the player's own-balance path, so an
								// empty Symbol prints the bare number.
								if(plugin.getConfig().getString("Symbol").isEmpty())
								{
									if(!plugin.getConfig().getString("Messages.Services.Balance-Of").isEmpty())
								    {
								    	if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{player}"))
								    	{
								    		if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{balance}"))
								    		{
								    			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{player}", t.getName()).replace("{balance}", bal)));
								    		}
								    		else
								    		{
								    			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{player}", t.getName())));
								    		}
								    	}
								    	else
								    	{
								    		if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{balance}"))
								    		{
								    			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{balance}", bal)));
								    		}
								    		else
								    		{
								    			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of")));
								    		}
								    	}
								    }
								}
								else
								{
									if(!plugin.getConfig().getString("Messages.Services.Balance-Of").isEmpty())
								    {
								    	if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{player}"))
								    	{
								    		if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{balance}"))
								    		{
								    			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{player}", t.getName()).replace("{balance}", bal+plugin.getConfig().getString("Symbol"))));
								    		}
								    		else
								    		{
								    			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{player}", t.getName())));
								    		}
								    	}
								    	else
								    	{
								    		if(plugin.getConfig().getString("Messages.Services.Balance-Of").contains("{balance}"))
								    		{
								    			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of").replace("{balance}", bal+plugin.getConfig().getString("Symbol"))));
								    		}
								    		else
								    		{
								    			sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Services.Balance-Of")));
								    		}
								    	}
								    }
								}
						 }
						 else
						 {
							 if(!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty())
								{
									sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
								}
						 }	
					}
				}
			}
		}
		// True on every path, so Bukkit does not follow the reply with the usage text.
		return true;
	}
}
