// Stand-in for the Bukkit API's chat colours: only the colour and the translation the plug-in uses.
package org.bukkit;

public enum ChatColor
{
	RED('c');

	/** The colour and format codes that may follow the section sign. */
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private static final char SECTION_SIGN = '\u00A7';

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	/**
	 * Replaces altColorChar with the section sign wherever it stands before a colour or format
	 * code, and leaves it alone elsewhere.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length - 1; i++)
		{
			if(chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0)
				chars[i] = SECTION_SIGN;
		}
		return new String(chars);
	}

	@Override
	public String toString()
	{
		return "" + SECTION_SIGN + code;
	}
}
