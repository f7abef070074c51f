/*
 * Stand-in for the browser that hosts the Local plug-in, and for its page's control applet
 * (the README's example): loads the plug-in's native library, creates the local demon and
 * starts it as the browser does, and sets itself as control applet: it prints what reaches it
 * and sends what is typed.
 *
 * java browser.Browser SERVERHOST SERVERPORT LOCALPORT
 */
package browser;

import interfaces.ControlAppletBase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import main.Local;

import messages.AppEventMessage;
import messages.EventMessage;
import messages.FinishMessage;
import messages.JansMessage;
import messages.JoinMessage;
import messages.LoginMessage;
import messages.LogoutMessage;
import messages.MansMessage;
import messages.MasterMessage;
import messages.Message;
import messages.RansMessage;
import messages.RjoinMessage;

public class Browser extends ControlAppletBase
	{
	static final String COMMANDS="login NAME PASSWORD | logout UID | join AT SID | jans AT SID UID ANSWER"
		+" | rjoin AT SID UID | rans AT SID LOCALUID REMOTEUID ANSWER | master SID | mans SID UID ANSWER"
		+" | finish AID | event AID TEXT | app AID TEXT";

	public void receiveApp(int aid, Message m)
		{
		System.out.println("Control: from application "+aid+": "+describe(m));
		}

	public void receiveServer(Message m)
		{
		System.out.println("Control: from server: "+describe(m));
		}

	// the message's class and what its getters return
	static String describe(Message m)
		{
		String s=m.getClass().getName();
		Method[] methods=m.getClass().getMethods();
		for (int i=0; i<methods.length; i++)
			{
			String name=methods[i].getName();
			if (!name.startsWith("get") || methods[i].getParameterTypes().length>0 || name.equals("getClass"))
				continue;
			try
				{
				Object value=methods[i].invoke(m);
				s+=" "+name.substring(3)+"="+(value instanceof byte[] ? new String((byte[])value) : value);
				}
			catch (Exception e)
				{ s+=" "+name.substring(3)+"?"; }
			}
		return s;
		}

	static int next(StringTokenizer st)
		{
		return Integer.parseInt(st.nextToken());
		}

	static void command(Local local, String line)
		{
		StringTokenizer st=new StringTokenizer(line);
		if (!st.hasMoreTokens())
			return;
		String c=st.nextToken();
		if (c.equals("login"))
			local.sendServer(new LoginMessage(st.nextToken(), st.nextToken()));
		else if (c.equals("logout"))
			{
			local.sendServer(new LogoutMessage(next(st)));
			local.logout();
			}
		else if (c.equals("join"))
			local.sendServer(new JoinMessage(next(st), next(st)));
		else if (c.equals("jans"))
			local.sendServer(new JansMessage(next(st), next(st), next(st), next(st)));
		else if (c.equals("rjoin"))
			local.sendServer(new RjoinMessage(next(st), next(st), next(st)));
		else if (c.equals("rans"))
			local.sendServer(new RansMessage(next(st), next(st), next(st), next(st), next(st)));
		else if (c.equals("master"))
			local.sendServer(new MasterMessage(next(st)));
		else if (c.equals("mans"))
			local.sendServer(new MansMessage(next(st), next(st), next(st)));
		else if (c.equals("finish"))
			{
			int aid=next(st);
			local.sendServer(new FinishMessage(aid));
			local.finish(aid);
			}
		else if (c.equals("event"))
			local.sendServer(new EventMessage(next(st), st.nextToken("").trim().getBytes()));
		else if (c.equals("app"))
			local.sendApp(next(st), new AppEventMessage(31, st.nextToken("").trim().getBytes()));
		else
			System.out.println("Browser: commands: "+COMMANDS);
		}

	public static void main(String[] args) throws Exception
		{
		if (args.length<3)
			{
			System.out.println("Browser: usage: java browser.Browser SERVERHOST SERVERPORT LOCALPORT");
			return;
			}
		System.loadLibrary("Local");
		Local local=new Local(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		local.init();
		local.setControl(new Browser());
		System.out.println("Browser: commands: "+COMMANDS);
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line=in.readLine())!=null)
			{
			try
				{
				command(local, line);
				}
			catch (Exception e)
				{
				System.out.println("Browser: "+e);
				}
			}
		System.exit(0);
		}
	}
