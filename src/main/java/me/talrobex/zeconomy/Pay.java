/*
 * Handles the pay command for players: after a permission check it branches on the argument count,
 * and only a two-argument call (target name, then amount) moves money. The amount is parsed and
 * checked first, then the target is looked up, then the sender's balance is compared with the
 * amount. If the balance is enough, the economy from Core.getEconomy() withdraws from the sender
 * and deposits to the target. Every reply is read from the plugin config on each call, prefixed
 * with the shared prefix and colour-translated from '&' codes, and any message configured as an
 * empty string is not sent.
 */
package me.talrobex.zeconomy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Pay implements CommandExecutor {
	
	/**
	 * Read once when the class is initialized, so Core.plugin must already be assigned before Pay
	 * is first touched; all instances share this reference.
	 */
	private static Core plugin = Core.plugin;
	/**
	 * Captured when the executor is constructed, so a later change to plugin.prefix is not seen by
	 * this instance.
	 */
	private String prefix = plugin.prefix;
	
	//Sends the Only-Numbers error
		private void sendOnlyNumbers(CommandSender sender) {
			// Shared by two cases: an amount that does not parse, and one that parses but is not
			// positive and finite.
			if(! plugin.getConfig().getString("Messages.Error.Only-Numbers").isEmpty())
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Only-Numbers")));
		}

		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			// Console and other non-player senders get no reply.
			if(cmd.getName().equalsIgnoreCase("pay") && (sender instanceof Player)) {
				Player p = (Player) sender;
				
				if(p.hasPermission("zeconomy.pay")) {
					
					// Zero arguments, one argument and more than two all produce the same
					// Correct-Usage reply; only exactly two arguments reach the payment branch.
					if(args.length == 0) {
						if(! plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
							// {usage} is filled from Correct-Usage.Pay-Usage; a message without
							// the placeholder is sent unchanged.
							if(plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}"))
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Pay-Usage"))));
							else
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
						
					} else if(args.length == 1) {
						if(! plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
							if(plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}"))
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Pay-Usage"))));
							else
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
						
					} else if(args.length == 2) {
						//Pay
						
						try {
							// Resolves only players currently online, by their whole name. Anyone
							// else gives null and the Player-Not-Found reply.
							Player t = Bukkit.getServer().getPlayerExact(args[0]);
							// parseDouble also accepts forms such as 1e3 (1000), NaN and Infinity,
							// so its result is range-checked below; text it rejects throws and
							// lands in the catch.
							double value = Double.parseDouble(args[1]);
							
							// The negated comparison rejects zero, negatives and NaN, since NaN >
							// 0 is false, and isInfinite rejects Infinity. The amount is checked
							// before the target, so a bad amount together with an unknown name
							// gets Only-Numbers, not Player-Not-Found.
							if(!(value > 0) || Double.isInfinite(value)) {
								//If the amount is not a positive number
								sendOnlyNumbers(sender);
							} else if(t == null) {
								//If they enter a player wrong!
								if(! plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
									// {player} is replaced with the name exactly as typed, since
									// no player was found to take a name from.
									if(plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}"))
										p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[0])));
									else
										p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
								}
							} else {
								// A balance equal to the amount passes and leaves the sender at
								// zero: a balance of 10 paying 10 goes through.
								if(Core.getEconomy().getBalance(p) < value) {
									//If the player does not have enough money
									double has = Core.getEconomy().getBalance(p);
									// The shortfall is Double.toString text: paying 10 with a
									// balance of 7.5 gives "2.5", while values of ten million or
									// more come out in exponent form, such as "1.0E7".
									String need = Double.toString(value - has);
									
									if(! plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").isEmpty()) {
										// With a Symbol set, it is appended after the number, so a
										// shortfall of 2.5 with Symbol $ shows as 2.5$.
										if(plugin.getConfig().getString("Symbol").isEmpty()) {
											if(plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").contains("{need}"))
												p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").replace("{need}", need)));
											else
												p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money")));
										} else {
											if(plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").contains("{need}"))
												p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").replace("{need}", need + plugin.getConfig().getString("Symbol"))));
											else
												p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money")));
										}
									}
								} else {
									//If the player has enough money
									String val = Double.toString(value);
									
									// The sender is debited before the target is credited, and
									// both calls use the parsed double rather than the typed text.
									Core.getEconomy().withdrawPlayer(p, value);
									Core.getEconomy().depositPlayer(t, value);
									
									//Sending Messages!
									if (plugin.getConfig().getString("Symbol").isEmpty()) {
										// Paid-To shows the amount as the player typed it
										// (args[1]), so 05 stays 05 and 1e3 stays 1e3, even though
										// the balance moved is the parsed value.
										if(! plugin.getConfig().getString("Messages.Success.Paid-To").isEmpty()) {
											// With no Symbol set, Paid-To is sent with whichever of
											// {amount} and {player} it holds filled in.
											p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-To").replace("{amount}", args[1]).replace("{player}", t.getName())));
										}
									} else {
										if(! plugin.getConfig().getString("Messages.Success.Paid-To").isEmpty()) {
											// With a Symbol, {amount} becomes the typed amount
											// followed by the symbol, and {player} becomes the
											// target's name from t.getName().
											if(plugin.getConfig().getString("Messages.Success.Paid-To").contains("{amount}")) {
												if(plugin.getConfig().getString("Messages.Success.Paid-To").contains("{player}"))
													p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-To").replace("{amount}", args[1] + plugin.getConfig().getString("Symbol")).replace("{player}", t.getName())));
												else
													p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-To").replace("{amount}", args[1] + plugin.getConfig().getString("Symbol"))));
											} else {
												if(plugin.getConfig().getString("Messages.Success.Paid-To").contains("{player}"))
													p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-To").replace("{player}", t.getName())));
												else
													p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-To")));
											}
										}
									}
									
									//The receiving player is told who paid them
									if (plugin.getConfig().getString("Symbol").isEmpty()) {
										// The target is online, since getPlayerExact found them.
										// With no Symbol, {amount} here is val, so typing 5 shows
										// 5.0 to the receiver but 5 to the sender.
										if(! plugin.getConfig().getString("Messages.Success.Paid-From").isEmpty()) {
											// Likewise for Paid-From.
											t.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-From").replace("{amount}", val).replace("{player}", p.getName())));
										}
									} else {
										if(! plugin.getConfig().getString("Messages.Success.Paid-From").isEmpty()) {
											if(plugin.getConfig().getString("Messages.Success.Paid-From").contains("{amount}")) {
												// With both placeholders present, the amount is the
												// typed text plus the Symbol; with {amount} alone it
												// is val plus the Symbol. Typing 5 with Symbol $
												// therefore shows 5$ in the first case and 5.0$ in
												// the second.
												if(plugin.getConfig().getString("Messages.Success.Paid-From").contains("{player}"))
													t.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-From").replace("{amount}", args[1] + plugin.getConfig().getString("Symbol")).replace("{player}", p.getName())));
												else
													t.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-From").replace("{amount}", val + plugin.getConfig().getString("Symbol"))));
											} else {
												if(plugin.getConfig().getString("Messages.Success.Paid-From").contains("{player}"))
													t.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-From").replace("{player}", p.getName())));
												else
													t.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Paid-From")));
											}
										}
									}
									
								}
								
							}
							
						} catch (NumberFormatException e) {
							//If there is a string value in the value field
							sendOnlyNumbers(sender);
						}
						
					} else {
						//If they have too many arguments
						if(! plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
							// Three or more arguments get the same reply as too few.
							if(plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}"))
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Pay-Usage"))));
							else
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
						
					}
					
				} else {
					// A sender without zeconomy.pay gets only this reply, and none of the argument
					// handling runs.
					if(! plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty())
						p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
				}
				
			}
			
			// True on every path, so Bukkit does not follow the reply with the usage text.
			return true;
		}
	
}
