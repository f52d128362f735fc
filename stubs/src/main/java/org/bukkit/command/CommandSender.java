// Stand-in for the Bukkit API's command sender; as it is, it serves as the server console.
package org.bukkit.command;

import java.util.Set;

public class CommandSender
{
	private final String name;
	private final boolean op;
	private final Set<String> permissions;

	/**
	 * An operator has every permission; anyone else only those named.
	 */
	public CommandSender(String name, boolean op, Set<String> permissions)
	{
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasPermission(String permission)
	{
		return op || permissions.contains(permission);
	}

	/**
	 * The console prints what it is sent as it is.
	 */
	public void sendMessage(String message)
	{
		System.out.println(message);
	}
}
