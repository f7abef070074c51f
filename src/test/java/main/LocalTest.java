package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import interfaces.AppletBase;
import interfaces.ControlAppletBase;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import messages.AppEventMessage;
import messages.CommandMessage;
import messages.EventMessage;
import messages.JansMessage;
import messages.JaskMessage;
import messages.JoinMessage;
import messages.LogaccMessage;
import messages.LoginMessage;
import messages.MansMessage;
import messages.MaskMessage;
import messages.MasterMessage;
import messages.Message;
import messages.RansMessage;
import messages.RaskMessage;
import messages.RjoinMessage;
import messages.SupdMessage;

import org.junit.Before;
import org.junit.Test;

import structures.AppletHandle;

/**
 * The local demon's jobs, started as the browser does, against main.Server on loopback
 */
public class LocalTest
	{
	/**
	 * Loads the native library Local once, before any test runs. If it is not on
	 * java.library.path, the UnsatisfiedLinkError fails every test in the class.
	 */
	static
		{
		System.loadLibrary("Local");
		}

	static class Inbox
		{
		Vector items=new Vector();

		synchronized void put(Object o)
			{
			items.addElement(o);
			notifyAll();
			}

		/**
		 * Waits in 100 ms steps, which release the lock so that put can queue an item and wake the
		 * wait. Fails the test once ten seconds pass with the queue still empty. Items come out in
		 * arrival order.
		 */
		synchronized Object take() throws InterruptedException
			{
			long end=System.currentTimeMillis()+10000;
			while (items.isEmpty())
				{
				assertTrue("nothing arrived", System.currentTimeMillis()<end);
				wait(100);
				}
			Object o=items.firstElement();
			items.removeElementAt(0);
			return o;
			}
		}

	// what the page's control applet would be: it keeps what reaches it
	static class Control extends ControlAppletBase
		{
		Inbox server=new Inbox(), app=new Inbox();
		boolean destroyed;

		public void receiveApp(int aid, Message m)
			{
			// Records "aid type data", for example "5 30 ctl" for an event of type 30 from AID 5.
			// A message that is not an AppEventMessage throws ClassCastException in the demon's
			// calling thread.
			app.put(aid+" "+m.getType()+" "+new String(((AppEventMessage)m).getData()));
			}

		public void receiveServer(Message m)
			{
			server.put(m);
			}

		public void destroy()
			{
			destroyed=true;
			}

		/**
		 * Removes queued messages of other types until one of the requested type appears, so a
		 * later call cannot see what an earlier one skipped. Each take keeps its own ten-second
		 * limit.
		 */
		Message next(int type) throws InterruptedException
			{
			Message m;
			do
				m=(Message)server.take();
			while (m.getType()!=type);
			return m;
			}
		}

	static class TestApplet extends AppletBase
		{
		Inbox received=new Inbox();
		AppletHandle handle;
		boolean destroyed;

		public void receive(AppEventMessage m)
			{
			received.put(m.getType()+" "+new String(m.getData()));
			}

		public void destroy()
			{
			destroyed=true;
			}
		}

	int port;

	@Before
	public void start() throws Exception
		{
		port=Peer.startServer();
		}

	// the demon as the browser starts it, with the user logged in through the control applet
	Local start(Local l, Control c, String name, int uid) throws Exception
		{
		l.init();
		l.setControl(c);
		l.sendServer(new LoginMessage(name, name+"99"));
		assertEquals(uid, ((LogaccMessage)c.next(12)).getUID());
		return l;
		}

	Local start(Control c) throws Exception
		{
		return start(new Local("127.0.0.1", port, Peer.freePort()), c, "alice", 1);
		}

	// opens a session of the applet's type; the applet registers as the page opened for it would
	CommandMessage openApplet(Local l, Control c, int AT, TestApplet a) throws Exception
		{
		// A JOIN with SID 0 opens a new session, and its COMMAND reaches the control applet. Only
		// then is the applet added, and after that the demon must hold the command's AID.
		l.sendServer(new JoinMessage(AT, 0));
		CommandMessage cmd=(CommandMessage)c.next(1);
		a.handle=l.addApplet(a);
		assertTrue(l.getLocalApps().appInSession(cmd.getAID()));
		return cmd;
		}

	// bob joins the session, its master agreeing through the control applet: bob's AID
	int bobJoins(Local l, Control c, Peer bob, int AT, int SID) throws Exception
		{
		// The JOIN reaches this demon, the session's master, as a JASK. The control's JANS with
		// answer 28 for UID 2 admits bob, and bob's COMMAND carries his AID.
		bob.send(new JoinMessage(AT, SID));
		c.next(15);
		l.sendServer(new JansMessage(AT, SID, 2, 28));
		return ((CommandMessage)bob.next(1)).getAID();
		}

	static void registered(Local l, int aid) throws InterruptedException
		{
		// Registration happens on the demon's own input thread, so this polls every 50 ms, up to
		// 200 times (ten seconds), before asserting.
		for (int i=0; i<200 && !l.getLocalApps().appInSession(aid); i++)
			Thread.sleep(50);
		assertTrue(l.getLocalApps().appInSession(aid));
		}

	@Test
	public void demonTakesNextFreePortAndPassesServerMessagesToControl() throws Exception
		{
		// Keeping this port open makes it busy, so the demon has to move on. With the held port at
		// 40000, localport must come out as 40001.
		ServerSocket taken=new ServerSocket(0);
		Local l=new Local("127.0.0.1", port, taken.getLocalPort());
		Control c=new Control();
		start(l, c, "alice", 1);
		assertEquals(taken.getLocalPort()+1, l.localport);
		assertEquals(26, ((SupdMessage)c.next(7)).getPARAM());
		Peer bob=Peer.login(port, "bob", 2);
		l.sendServer(new JoinMessage(19, 0));
		int sidA=((CommandMessage)c.next(1)).getSID();
		bob.send(new JoinMessage(19, sidA));
		assertEquals(2, ((JaskMessage)c.next(15)).getUID());
		l.sendServer(new RjoinMessage(19, sidA, 2));
		bob.next(5);
		// An invitation answered 29 returns to the control as a RANS. The repeat, answered 28,
		// gives bob the session's COMMAND instead.
		bob.send(new RansMessage(19, sidA, 1, 2, 29));
		assertEquals(29, ((RansMessage)c.next(6)).getAnswer());
		l.sendServer(new RjoinMessage(19, sidA, 2));
		bob.next(5);
		bob.send(new RansMessage(19, sidA, 1, 2, 28));
		bob.next(1);
		bob.send(new MasterMessage(sidA));
		assertEquals(2, ((MaskMessage)c.next(9)).getUID());
		l.sendServer(new MansMessage(sidA, 2, 28));
		l.sendServer(new MasterMessage(sidA));
		bob.next(9);
		bob.send(new MansMessage(sidA, 1, 29));
		assertEquals(29, ((MansMessage)c.next(10)).getAnswer());
		int sidB=bob.open(32).getSID();
		l.sendServer(new JoinMessage(32, sidB));
		bob.next(15);
		bob.send(new JansMessage(32, sidB, 1, 29));
		assertEquals(29, ((JansMessage)c.next(16)).getAnswer());
		bob.send(new RjoinMessage(32, sidB, 1));
		assertEquals(2, ((RaskMessage)c.next(5)).getLocalUID());
		bob.send(new EventMessage(-7, "all".getBytes()));
		assertEquals(-7, ((EventMessage)c.next(3)).getAID());
		// a demon that cannot reach the server stays up and sends nothing
		Local alone=new Local("127.0.0.1", Peer.freePort(), Peer.freePort());
		// The test passes if init, setControl and sendServer all return without throwing. Nothing
		// listens on the freePort used as the server port.
		alone.init();
		alone.setControl(new Control());
		alone.sendServer(new LoginMessage("alice", "alice99"));
		}

	@Test
	public void commandOpensAppletPageInItsFrameAndAppletRegistersUnderItsAID() throws Exception
		{
		final ByteArrayOutputStream seen=new ByteArrayOutputStream();
		final PrintStream out=System.out;
		// Copies every byte both to the real System.out and to seen, because the JSObject stub
		// reports each page the demon opens only by printing it.
		System.setOut(new PrintStream(new OutputStream()
			{
			public void write(int b)
				{
				out.write(b);
				seen.write(b);
				}
			}, true));
		try
			{
			Control c=new Control();
			Local l=start(c);
			openApplet(l, c, 19, new TestApplet());
			openApplet(l, c, 32, new TestApplet());
			}
		finally
			{
			System.setOut(out);
			}
		// JSObject.call("open") prints these lines, so they check the page and frame the demon
		// chose for types 19 and 32.
		assertTrue(seen.toString().contains("opens http://search-host.example:8888/ceg/spec/app/Search.html in frame search"));
		assertTrue(seen.toString().contains("opens http://webhost.example:1963/java/java/civ/classes/browser.html in frame video"));
		}

	@Test
	public void appletEventsReachServerSessionAndControl() throws Exception
		{
		Control c=new Control();
		Local l=start(c);
		TestApplet a=new TestApplet();
		CommandMessage cmd=openApplet(l, c, 19, a);
		Peer bob=Peer.login(port, "bob", 2);
		int bobAid=bobJoins(l, c, bob, 19, cmd.getSID());
		// Type 31 goes to the server, which delivers an EVENT to bob tagged with bob's AID. Type
		// 30 at 527 goes to the control applet under the applet's AID instead.
		a.handle.putMessage(new AppEventMessage(31, "hi".getBytes()));
		EventMessage e=(EventMessage)bob.next(3);
		assertEquals(bobAid, e.getAID());
		assertEquals("hi", new String(e.getData()));
		a.handle.putMessage(new AppEventMessage(30, "ctl".getBytes()));
		assertEquals(cmd.getAID()+" 30 ctl", c.app.take());
		bob.send(new EventMessage(bobAid, "back".getBytes()));
		assertEquals("31 back", a.received.take());
		}

	@Test
	public void commandOfType18StartsBrowserApplication() throws Exception
		{
		final Vector started=new Vector();
		// Overrides runApplication so that no process starts. The recorded third and fourth
		// arguments must be the new AID and the demon's port, for example "... 7 40001" for AID 7
		// on port 40001.
		Local l=new Local("127.0.0.1", port, Peer.freePort())
			{
			public void runApplication(String appClass, String path, int rport, int acc_port)
				{
				started.addElement(appClass+" "+path+" "+rport+" "+acc_port);
				}
			};
		Control c=new Control();
		start(l, c, "alice", 1);
		l.sendServer(new JoinMessage(18, 0));
		int aid=((CommandMessage)c.next(1)).getAID();
		assertEquals("bugs /project/K136/CIV/CIVGIS/Browser/ "+aid+" "+l.localport, started.firstElement());
		}

	@Test
	public void localApplicationStartedNativelyRegistersAndExchangesEvents() throws Exception
		{
		Control c=new Control();
		Local l=start(c);
		l.sendServer(new JoinMessage(19, 0));
		CommandMessage cmd=(CommandMessage)c.next(1);
		Peer bob=Peer.login(port, "bob", 2);
		int bobAid=bobJoins(l, c, bob, 19, cmd.getSID());
		int aid=cmd.getAID();
		// Starts main.TestApplication with the test classes and main classes joined by the
		// platform's path separator. It connects to localport, writes its AID, then echoes each
		// event as type 30 to the control applet and as type 31 to the server.
		l.startApplication("main.TestApplication", "target/test-classes"+File.pathSeparator+"target/classes", aid);
		registered(l, aid);
		l.sendApp(aid, new AppEventMessage(31, "one".getBytes()));
		assertEquals(aid+" 30 one", c.app.take());
		assertEquals("one", new String(((EventMessage)bob.next(3)).getData()));
		bob.send(new EventMessage(bobAid, "two".getBytes()));
		assertEquals(aid+" 30 two", c.app.take());
		}

	@Test
	public void finishEndsOneApplicationAndLogoutAll() throws Exception
		{
		Control c=new Control();
		Local l=start(c);
		TestApplet search=new TestApplet(), video=new TestApplet();
		int aid=openApplet(l, c, 19, search).getAID();
		openApplet(l, c, 32, video);
		Socket app=new Socket("127.0.0.1", l.localport);
		app.setSoTimeout(5000);
		// Writing the AID as a single int is also how TestApplication registers, so the demon
		// takes this bare socket as application 99.
		new DataOutputStream(app.getOutputStream()).writeInt(99);
		registered(l, 99);
		l.finish(99);
		// finish must close the connection, so read returns -1 at end of stream. The five-second
		// socket timeout turns a hang into a failure.
		assertEquals(-1, app.getInputStream().read());
		l.finish(aid);
		assertTrue(search.destroyed);
		assertFalse(video.destroyed);
		l.logout();
		assertTrue(video.destroyed);
		assertTrue(c.destroyed);
		}
	}
