/*
 * Stand-in for the browser host's plug-in base class (Netscape's netscape.plugin.Plugin):
 * the browser creates the plug-in; nothing of the base is used.
 */
package netscape.plugin;

public class Plugin
	{
	}
