// Stand-in for the Bukkit API's online player: what it is sent is printed behind its name.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	public Player(String name, boolean op, Set<String> permissions)
	{
		super(name, op, permissions);
	}

	@Override
	public void sendMessage(String message)
	{
		System.out.println("[" + getName() + "] " + message);
	}
}
