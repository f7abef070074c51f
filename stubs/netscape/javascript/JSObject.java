/*
 * Stand-in for the browser host's JavaScript objects (netscape.javascript.JSObject), with just
 * what main.Local calls: the applet's window, its members (frames) and calling open on them.
 * No page is loaded: opening a URL prints what the browser would open, and where.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject
	{
	private String name;

	private JSObject(String name)
		{
		this.name=name;
		}

	public static JSObject getWindow(Applet applet)
		{
		return new JSObject("window");
		}

	public Object getMember(String member)
		{
		return new JSObject(member);
		}

	public Object call(String method, Object[] args)
		{
		if (!method.equals("open"))
			{
			System.out.println("JSObject: "+name+"."+method+" not implemented");
			return null;
			}
		System.out.println("JSObject: browser opens "+args[0]+" in frame "+args[1]);
		return new JSObject((String)args[1]);
		}
	}
