/*
 * Answers the eco command by giving, taking, setting or resetting a player's balance through
 * Core.getEconomy(), replying with config texts. onCommand splits first on whether the sender is a
 * Player, then on args[0] and args.length, and the two sender branches repeat the same steps per
 * subcommand. A zeconomy permission is checked, any amount parsed and range-checked and the target
 * looked up before any economy call, so a bad amount or unknown name changes no balance. Reply
 * texts are read from the config on each use, with placeholders substituted and '&' colour codes
 * translated; an empty text mostly means no reply.
 */
package me.talrobex.zeconomy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Keeps no state between calls beyond the two cached fields; every reply text is fetched from
 * plugin.getConfig() when it is sent, so a reloaded config takes effect on the next command, while
 * prefix keeps the value read when the object was built.
 */
public class Commands implements CommandExecutor {

	/**
	 * Read once, when the class is initialised, so Core.plugin has to be assigned before this
	 * class is first used; a later reassignment of Core.plugin is not seen here.
	 */
	private static Core plugin = Core.plugin;
	/**
	 * Copied from Core.plugin when an instance is built and prepended as is, without the '&'
	 * translation applied to the config texts; for example a prefix of "[Eco] " and a text
	 * "&aDone" send "[Eco] " followed by green "Done".
	 */
	private String prefix = Core.plugin.prefix;

	/**
	 * Shared reply for every rejected amount, whether a non-numeric string caught as
	 * NumberFormatException or a parsed value outside the accepted range. It always adds prefix,
	 * even in the non-player give branch whose other replies go out without it, and sends nothing
	 * when Only-Numbers is set to an empty string.
	 */
	private void sendOnlyNumbers(CommandSender sender) {
		if (!plugin.getConfig().getString("Messages.Error.Only-Numbers").isEmpty()) sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Only-Numbers")));
	}

	/**
	 * Called by Bukkit with the words typed after the label; args[0] is read only after the
	 * args.length == 0 case has been handled, so a bare command never indexes an empty array.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other command name routed to this executor gets no reply, yet still reaches the
		// final return true.
		if (cmd.getName().equalsIgnoreCase("eco")) {
			// Players and every other kind of sender, such as the console, take separate but
			// parallel branches; the player branch uses the cast p for permission checks and most
			// replies.
			if (sender instanceof Player) {
				// p and sender are the same object here, so replies sent to either one reach the
				// same player.
				Player p = (Player) sender;
				// A bare command prints the info lines with no permission check; these three lines
				// are not read from the config.
				if(args.length == 0) {
					sender.sendMessage(prefix+"Plugin made by Wrenfield");
					// The version shown is the one declared in the plugin's description file, so
					// it follows the build without a change here.
					sender.sendMessage(prefix+"Current version "+plugin.getDescription().getVersion());
					sender.sendMessage(prefix+"Please report all bugs, thanks...");
				}	else if(args[0].equals("give")) {
					// Reached only when args[0] is exactly "give" in lower case, since equals is
					// used here while take, set and reset compare with equalsIgnoreCase; a first
					// word matching none of them gets no reply. The permission is checked before
					// the argument count, so a sender without zeconomy.give sees No-Permission
					// even for a malformed command.
					if(p.hasPermission("zeconomy.give")) {
						// With one or two words the target or amount is missing, and both counts
						// give the same Correct-Usage reply. The pattern used for the configurable
						// replies is: an empty text sends nothing, a text containing the
						// placeholder has it replaced, and any other text is sent unchanged. For
						// example "&cUse: {usage}" with Give-Usage "/eco give <player> <amount>"
						// is sent as red "Use: /eco give <player> <amount>".
						if (args.length==1) {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Give-Usage"))));
								}	else {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}	else if (args.length==2) {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Give-Usage"))));
								}	else {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}	else if (args.length==3) {
							// Only Double.parseDouble can throw NumberFormatException here; the
							// catch below turns that into the Only-Numbers reply without touching
							// any balance.
							try {
								// Only online players are returned, by their whole name. An
								// offline or unknown name gives null, which leads to the
								// Player-Not-Found message.
								Player t = Bukkit.getServer().getPlayerExact(args[1]);
								// Any text Double.parseDouble accepts parses, including "1e3", but
								// an amount that is not a positive finite number, such as "-5",
								// "NaN" or "Infinity", gets the Only-Numbers message.
								double value = Double.parseDouble(args[2]);
								// The reply shows the parsed value, not the typed text: "50"
								// becomes "50.0", "1e3" becomes "1000.0" and "10000000" becomes
								// "1.0E7", since Double.toString switches to exponent form from
								// ten million upward.
								String val = Double.toString(value);
								// The amount is checked before the target, so a command with both
								// a bad amount and an unknown name gets only Only-Numbers. Writing
								// !(value > 0) rather than value <= 0 is what also turns away NaN,
								// for which every comparison is false.
								if (!(value > 0) || Double.isInfinite(value)) {
									sendOnlyNumbers(sender);
								} else if (t==null) {
									// The not-found reply echoes args[1] exactly as typed, while
									// the success replies below use t.getName().
									if (!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
										if (plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}")) {
											p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[1])));
										}	else {
											p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
										}
									}
								} else {
									// Deposits first; the replies below depend only on the config
									// texts, not on anything returned by depositPlayer.
									Core.getEconomy().depositPlayer(t, value);
									// Give-To goes to the sender; {amount} and {player} are each
									// replaced only when present, which gives the nested cases
									// with and without Symbol.
									if (!plugin.getConfig().getString("Messages.Success.Give-To").isEmpty()) {
										if (plugin.getConfig().getString("Messages.Success.Give-To").contains("{amount}")) {
											if (plugin.getConfig().getString("Messages.Success.Give-To").contains("{player}")) {
												// Symbol is appended right after the number, so
												// amount "50" with Symbol "$" shows "50.0$"; an
												// empty Symbol leaves just "50.0".
												if (plugin.getConfig().getString("Symbol").isEmpty()) {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{amount}", val).replace("{player}", t.getName())));
												}	else {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{amount}", val+plugin.getConfig().getString("Symbol")).replace("{player}", t.getName())));
												}
											}	else {
												if (plugin.getConfig().getString("Symbol").isEmpty()) {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{amount}", val)));
												}	else {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{amount}", val+plugin.getConfig().getString("Symbol"))));
												}
											}
										}	else {
											if (plugin.getConfig().getString("Messages.Success.Give-To").contains("{player}")) {
												p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{player}", t.getName())));
											}	else {
												p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To")));
											}
										}
									} if (!plugin.getConfig().getString("Messages.Success.Give-From").isEmpty()) {
										// Give-From goes to the target t, who is online since t is
										// not null here. Its if follows the Give-To block as a
										// separate statement, so the target is told even when
										// Give-To is empty; only {amount} is replaced in this
										// text.
										if (plugin.getConfig().getString("Messages.Success.Give-From").contains("{amount}")) {
											if (plugin.getConfig().getString("Symbol").isEmpty()) {
												t.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-From").replace("{amount}", val)));
											}	else {
												t.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-From").replace("{amount}", val+plugin.getConfig().getString("Symbol"))));
											}
										}	else {
											t.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-From")));
										}
									}
								}
							} catch (NumberFormatException e) {
								// p is the sender itself in this branch, so this matches the
								// sendOnlyNumbers(sender) calls elsewhere. Example: "ten" or "5$"
								// throws in parseDouble and no balance changes.
								sendOnlyNumbers(p);
							}
						}	else {
							// Four or more words also get the Give-Usage reply, so extra words are
							// never silently ignored.
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Give-Usage"))));
								}	else {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}
					} else {
						// No-Permission has no placeholders; an empty text sends nothing.
						if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
					}
				}	else if(args[0].equalsIgnoreCase("take")) {
					// take is matched ignoring case, so "TAKE" works as well; its permission is
					// again checked before the argument count.
					if(p.hasPermission("zeconomy.take")) {
						// One or two words give the Correct-Usage reply with {usage} replaced by
						// Take-Usage instead of Give-Usage.
						if (args.length==1) {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Take-Usage"))));
								}	else {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}	else if (args.length==2) {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Take-Usage"))));
								}	else {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}	else if (args.length==3) {
							if(p.hasPermission("zeconomy.take")) {
								try {
									Player t = Bukkit.getServer().getPlayerExact(args[1]);
									// Parsed and range-checked exactly as for give: the amount
									// must be a positive finite number, so "0" or "-3" gets
									// Only-Numbers.
									double value = Double.parseDouble(args[2]);
									String val = Double.toString(value);
									if (!(value > 0) || Double.isInfinite(value)) {
										sendOnlyNumbers(sender);
									} else if (t==null) {
										if (!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
											if (plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}")) {
												p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[1])));
											}	else {
												p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
											}
										}
									} else {
										// Core.getEconomy().withdrawPlayer returns a boolean here,
										// and false sends Do-Not-Have-Enough-Money with {need} set
										// to the amount minus the balance read afterwards,
										// followed by Symbol with no isEmpty check. Example: a
										// balance of 30.0 and an amount of "50" give "20.0"; an
										// amount of 0.3 against a balance of 0.1 gives
										// "0.19999999999999998", since the subtraction is done in
										// doubles.
										if (!Core.getEconomy().withdrawPlayer(t, value)) {
											// A refused withdrawal, such as more than the balance, takes nothing.
											if (!plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").isEmpty()) p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").replace("{need}", Double.toString(value-Core.getEconomy().getBalance(t))+plugin.getConfig().getString("Symbol"))));
										} else if (!plugin.getConfig().getString("Messages.Success.Take-To").isEmpty()) {
											if (plugin.getConfig().getString("Messages.Success.Take-To").contains("{amount}")) {
												if (plugin.getConfig().getString("Messages.Success.Take-To").contains("{player}")) {
													if (plugin.getConfig().getString("Symbol").isEmpty()) {
														p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{amount}", val).replace("{player}", t.getName())));
													}	else {
														p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{amount}", val+plugin.getConfig().getString("Symbol")).replace("{player}", t.getName())));
													}
												}	else {
													if (plugin.getConfig().getString("Symbol").isEmpty()) {
														p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{amount}", val)));
													}	else {
														p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{amount}", val+plugin.getConfig().getString("Symbol"))));
													}
												}
											}	else {
												if (plugin.getConfig().getString("Messages.Success.Take-To").contains("{player}")) {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{player}", t.getName())));
												}	else {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To")));
												}
											}
										}
									}
								} catch (NumberFormatException e) {
									sendOnlyNumbers(sender);
								}
							}	else {
								if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
							}
						}	else {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Take-Usage"))));
								}	else {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}
					}	else {
						if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
					}
				}	else if (args[0].equalsIgnoreCase("set")) {
					// set checks no permission for two words, so any player gets the Set-Usage
					// reply; the permission is checked only when all three words are given.
					if (args.length==2) {
						if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
							if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
								sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Set-Usage"))));
							}	else {
								sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
							}
						}
					}	else if(args.length==3) {
						// Only here is zeconomy.set checked; with a wrong argument count the usage
						// reply comes first.
						if (p.hasPermission("zeconomy.set")) {
							try {
								// Looked up before parsing, but used only once the amount has
								// passed its check.
								Player t = Bukkit.getServer().getPlayerExact(args[1]);
								// Worked example: a balance of 120.0 and an amount of "50"
								// withdraw 120.0, then deposit 50.0, leaving 50.0. The amount is
								// parsed before either call, so a non-numeric amount throws before
								// the account changes, and one below zero or not finite gets the
								// Only-Numbers message.
								double value = Double.parseDouble(args[2]);
								String val = Double.toString(value);
								// Unlike give and take, zero passes, since the test is !(value >=
								// 0): "0" sets an empty balance, while "-1" and "NaN" get
								// Only-Numbers. "-0" also passes, because -0.0 >= 0 is true, and
								// is shown as "-0.0".
								if (!(value >= 0) || Double.isInfinite(value)) {
									sendOnlyNumbers(sender);
								} else if (t==null) {
									if (!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
										if (plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}")) {
											p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[1])));
										}	else {
											p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
										}
									}
								} else {
									// Uses the full current balance as the withdrawal amount, so
									// the deposit after it sets value exactly instead of adding to
									// what was there.
									double before = Core.getEconomy().getBalance(t);
									// Empty the account, then deposit the new balance
									Core.getEconomy().withdrawPlayer(t, before);
									// Set-To then reports the typed amount, not the old balance or
									// the difference.
									Core.getEconomy().depositPlayer(t, value);
									if (!plugin.getConfig().getString("Messages.Success.Set-To").isEmpty()) {
										if (plugin.getConfig().getString("Messages.Success.Set-To").contains("{amount}")) {
											if (plugin.getConfig().getString("Messages.Success.Set-To").contains("{player}")) {
												if (plugin.getConfig().getString("Symbol").isEmpty()) {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{amount}", val).replace("{player}", t.getName())));
												}	else {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{amount}", val+plugin.getConfig().getString("Symbol")).replace("{player}", t.getName())));
												}
											}	else {
												if (plugin.getConfig().getString("Symbol").isEmpty()) {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{amount}", val)));
												}	else {
													p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{amount}", val+plugin.getConfig().getString("Symbol"))));
												}
											}
										}	else {
											if (plugin.getConfig().getString("Messages.Success.Set-To").contains("{player}")) {
												p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{player}", t.getName())));
											}	else {
												p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To")));
											}
										}
									}
								}
							} catch (NumberFormatException e) {
								// Catch for a non-numeric amount; the lookup made before parsing
								// is simply dropped.
								sendOnlyNumbers(sender);
							}
						} else {
							if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
						}
					}	else {
						// One word, or four or more, lands here. This usage reply has no empty
						// check, so an empty Correct-Usage still sends the prefix on its own.
						if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Set-Usage"))));
						} else {
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
					}
				}	else if (args[0].equalsIgnoreCase("reset")) {
					// reset needs the target name; a bare reset gets Reset-Usage, again without
					// the empty check.
					if (args.length==1) {
						if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Reset-Usage"))));
						}	else {
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
					}	else if(args.length==2 && !p.hasPermission("zeconomy.reset")) {
						// The permission is checked only once the argument count is right; other
						// counts get the usage reply regardless of permission.
						if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
					}	else if(args.length==2) {
						Player t = Bukkit.getServer().getPlayerExact(args[1]);
						if (t==null) {
							if (!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}")) {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[1])));
								}	else {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
								}
							}
						} else {
							double before = Core.getEconomy().getBalance(t);
							// Reset-Money is read as a double from the config and, unlike a typed
							// amount, is not range-checked here; Bukkit's getDouble gives 0.0 when
							// the path holds no number and has no default. Example: a balance of
							// 120.0 and Reset-Money 100 withdraw 120.0 and deposit 100.0, leaving
							// 100.0 when both calls succeed.
							double value = plugin.getConfig().getDouble("Reset-Money");
							Core.getEconomy().withdrawPlayer(t, before);
							Core.getEconomy().depositPlayer(t, value);
							// Reset-To only has {player} replaced; the amount restored is not
							// shown.
							if (!plugin.getConfig().getString("Messages.Success.Reset-To").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Success.Reset-To").contains("{player}")) {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Reset-To").replace("{player}", t.getName())));
								}	else {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Reset-To")));
								}
							}
						}
					}	else {
						// Three or more words get the Reset-Usage reply, with no empty check.
						if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Reset-Usage"))));
						}	else {
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
					}
				}
			}	else {
				// Any sender that is not a Player, such as the console, comes here. The
				// subcommands mirror the player branch, with permissions tested on sender; which
				// replies carry prefix differs by subcommand.
				if (args.length==0) {
					sender.sendMessage(prefix+"Plugin made by Wrenfield");
					sender.sendMessage(prefix+"Current version "+plugin.getDescription().getVersion());
					sender.sendMessage(prefix+"Please report all bugs, thanks...");
				}	else if (args[0].equals("give")) {
					// These notice lines, the last one blank, are sent without prefix on every
					// give from this branch, before the permission check and whatever the
					// arguments.
					sender.sendMessage("[zEconomy] Console commands are still under development, so you may encounter some problems.");
					sender.sendMessage("[zEconomy] You are invited to report them to us on me.wrenfield.zeconomy");
					sender.sendMessage("");
					// In this give branch every reply except Only-Numbers goes out without prefix.
					if (sender.hasPermission("zeconomy.give")) {
						if (args.length==1) {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Give-Usage"))));
								}	else {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}	else if(args.length==2) {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Give-Usage"))));
								}	else {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}	else if(args.length==3) {
							try {
								Player t = Bukkit.getServer().getPlayerExact(args[1]);
								// Same parsing and range check as the player give: a positive
								// finite number is needed, and a bad amount is reported before an
								// unknown name.
								double value = Double.parseDouble(args[2]);
								String val = Double.toString(value);
								if (!(value > 0) || Double.isInfinite(value)) {
									sendOnlyNumbers(sender);
								} else if (t==null) {
									if (!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
										if (plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}")) {
											sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[1])));
										}	else {
											sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
										}
									}
								} else {
									// Deposits to the online target; no balance of the sender is
									// involved.
									Core.getEconomy().depositPlayer(t, value);
									if (!plugin.getConfig().getString("Messages.Success.Give-To").isEmpty()) {
										if (plugin.getConfig().getString("Messages.Success.Give-To").contains("{amount}")) {
											if (plugin.getConfig().getString("Messages.Success.Give-To").contains("{player}")) {
												if (plugin.getConfig().getString("Symbol").isEmpty()) {
													sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{amount}", val).replace("{player}", t.getName())));
												}	else {
													sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{amount}", val+plugin.getConfig().getString("Symbol")).replace("{player}", t.getName())));
												}
											}	else {
												if (plugin.getConfig().getString("Symbol").isEmpty()) {
													sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{amount}", val)));
												}	else {
													sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{amount}", val+plugin.getConfig().getString("Symbol"))));
												}
											}
										}	else {
											if (plugin.getConfig().getString("Messages.Success.Give-To").contains("{player}")) {
												sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To").replace("{player}", t.getName())));
											}	else {
												sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-To")));
											}
										}
									} if (!plugin.getConfig().getString("Messages.Success.Give-From").isEmpty()) {
										// Give-From reaches the target without prefix here, unlike
										// the player branch, and as there it is sent even when
										// Give-To is empty.
										if (plugin.getConfig().getString("Messages.Success.Give-From").contains("{amount}")) {
											if (plugin.getConfig().getString("Symbol").isEmpty()) {
												t.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-From").replace("{amount}", val)));
											}	else {
												t.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-From").replace("{amount}", val+plugin.getConfig().getString("Symbol"))));
											}
										}	else {
											t.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Give-From")));
										}
									}
								}
							} catch (NumberFormatException e) {
								// A non-numeric amount changes nothing; this reply is the only one
								// in this give branch that carries prefix.
								sendOnlyNumbers(sender);
							}	
						}	else {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Give-Usage"))));
								}	else {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}
					}	else {
						if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
					}
				}	else if(args[0].equalsIgnoreCase("take")) {
					// For take from a non-player sender, the usage replies go without prefix,
					// while Player-Not-Found, Do-Not-Have-Enough-Money, Take-To and No-Permission
					// carry it.
					if (sender.hasPermission("zeconomy.take")) {
						if (args.length==1) {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Take-Usage"))));
								}	else {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}	else if(args.length==2) {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Take-Usage"))));
								}	else {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}	else if(args.length==3) {
							if(sender.hasPermission("zeconomy.take")) {
								try {
									Player t = Bukkit.getServer().getPlayerExact(args[1]);
									// Must be positive and finite, as in every give and take.
									double value = Double.parseDouble(args[2]);
									String val = Double.toString(value);
									if (!(value > 0) || Double.isInfinite(value)) {
										sendOnlyNumbers(sender);
									} else if (t==null) {
										if (!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
											if (plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}")) {
												sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[1])));
											}	else {
												sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
											}
										}
									} else {
										// Same boolean withdrawal as the player branch; a refusal
										// sends Do-Not-Have-Enough-Money with {need} worked out
										// the same way, and a success sends Take-To only to the
										// sender.
										if (!Core.getEconomy().withdrawPlayer(t, value)) {
											// A refused withdrawal, such as more than the balance, takes nothing.
											if (!plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").isEmpty()) sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Do-Not-Have-Enough-Money").replace("{need}", Double.toString(value-Core.getEconomy().getBalance(t))+plugin.getConfig().getString("Symbol"))));
										} else if (!plugin.getConfig().getString("Messages.Success.Take-To").isEmpty()) {
											if (plugin.getConfig().getString("Messages.Success.Take-To").contains("{amount}")) {
												if (plugin.getConfig().getString("Messages.Success.Take-To").contains("{player}")) {
													if (plugin.getConfig().getString("Symbol").isEmpty()) {
														sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{amount}", val).replace("{player}", t.getName())));
													}	else {
														sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{amount}", val+plugin.getConfig().getString("Symbol")).replace("{player}", t.getName())));
													}
												}	else {
													if (plugin.getConfig().getString("Symbol").isEmpty()) {
														sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{amount}", val)));
													}	else {
														sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{amount}", val+plugin.getConfig().getString("Symbol"))));
													}
												}
											}	else {
												if (plugin.getConfig().getString("Messages.Success.Take-To").contains("{player}")) {
													sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To").replace("{player}", t.getName())));
												}	else {
													sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Take-To")));
												}
											}
										}
									}
								} catch(NumberFormatException e) {
									sendOnlyNumbers(sender);
								}
							}	else {
								if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
							}
						}	else {
							if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Take-Usage"))));
								}	else {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
								}
							}
						}
					}	else {
						if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
					}
				}	else if(args[0].equalsIgnoreCase("set")) {
					// As for players, set checks permission only with three words; every reply in
					// this set branch carries prefix.
					if(args.length==2) {
						if (!plugin.getConfig().getString("Messages.Error.Correct-Usage").isEmpty()) {
							if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
								sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Set-Usage"))));
							}	else {
								sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
							}
						}
					}	else if(args.length==3) {
						if (sender.hasPermission("zeconomy.set")) {
							try {
								Player t = Bukkit.getServer().getPlayerExact(args[1]);
								double value = Double.parseDouble(args[2]);
								String val = Double.toString(value);
								// Zero passes and negatives or NaN fail, as in the player set.
								if (!(value >= 0) || Double.isInfinite(value)) {
									sendOnlyNumbers(sender);
								} else if (t==null) {
									if (!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
										if (plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}")) {
											sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[1])));
										}	else {
											sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
										}
									}
								} else {
									// Read after the null check, then withdrawn in full before the
									// new amount is deposited.
									double before = Core.getEconomy().getBalance(t);
									// Empty the account, then deposit the new balance
									Core.getEconomy().withdrawPlayer(t, before);
									// Example: a balance of 40.0 and an amount of "0" withdraw
									// 40.0 and deposit 0.0, leaving the account empty; Set-To
									// reports "0.0".
									Core.getEconomy().depositPlayer(t, value);
									if (!plugin.getConfig().getString("Messages.Success.Set-To").isEmpty()) {
										if (plugin.getConfig().getString("Messages.Success.Set-To").contains("{amount}")) {
											if (plugin.getConfig().getString("Messages.Success.Set-To").contains("{player}")) {
												if (plugin.getConfig().getString("Symbol").isEmpty()) {
													sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{amount}", val).replace("{player}", t.getName())));
												}	else {
													sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{amount}", val+plugin.getConfig().getString("Symbol")).replace("{player}", t.getName())));
												}
											}	else {
												if (plugin.getConfig().getString("Symbol").isEmpty()) {
													sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{amount}", val)));
												}	else {
													sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{amount}", val+plugin.getConfig().getString("Symbol"))));
												}
											}
										}	else {
											if (plugin.getConfig().getString("Messages.Success.Set-To").contains("{player}")) {
												sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To").replace("{player}", t.getName())));
											}	else {
												sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Set-To")));
											}
										}
									}
								}
							} catch (NumberFormatException e) {
								sendOnlyNumbers(sender);
							}
						} else {
							if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
						}
					}	else {
						// No empty check here either, so an empty Correct-Usage still sends the
						// prefix alone.
						if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
							sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Set-Usage"))));
						} else {
							sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
					}
				}	else if(args[0].equalsIgnoreCase("reset")) {
					// A bare reset gets Reset-Usage with prefix; the permission is looked at only
					// once a name is given.
					if(args.length==1) {
						if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
							sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Reset-Usage"))));
						}	else {
							sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
					}	else if(args.length==2 && !sender.hasPermission("zeconomy.reset")) {
						if (!plugin.getConfig().getString("Messages.Error.No-Permission").isEmpty()) sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.No-Permission")));
					}	else if(args.length==2) {
						// Exact-name lookup of an online player; an offline name gets
						// Player-Not-Found with args[1] echoed.
						Player t = Bukkit.getServer().getPlayerExact(args[1]);
						if (t==null) {
							if (!plugin.getConfig().getString("Messages.Error.Player-Not-Found").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Error.Player-Not-Found").contains("{player}")) {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found").replace("{player}", args[1])));
								}	else {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Player-Not-Found")));
								}
							}
						} else {
							// As in the player branch, the balance is read only after the target
							// has been checked for null.
							double before = Core.getEconomy().getBalance(t);
							// Reset-Money is reread on each reset, so a changed config value
							// applies to the next one; it is not range-checked here.
							double value = plugin.getConfig().getDouble("Reset-Money");
							Core.getEconomy().withdrawPlayer(t, before);
							Core.getEconomy().depositPlayer(t, value);
							// As in the player branch, only {player} is substituted in Reset-To.
							if (!plugin.getConfig().getString("Messages.Success.Reset-To").isEmpty()) {
								if (plugin.getConfig().getString("Messages.Success.Reset-To").contains("{player}")) {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Reset-To").replace("{player}", t.getName())));
								}	else {
									sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Success.Reset-To")));
								}
							}
						}
					}	else {
						// Three or more words: usage reply without the empty check.
						if (plugin.getConfig().getString("Messages.Error.Correct-Usage").contains("{usage}")) {
							sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage").replace("{usage}", plugin.getConfig().getString("Correct-Usage.Reset-Usage"))));
						}	else {
							sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Error.Correct-Usage")));
						}
					}
				}
			}
		}
		// True on every path, so Bukkit does not follow the reply with the usage text.
		return true;
	}
}
