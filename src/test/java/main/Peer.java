package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import messages.CommandMessage;
import messages.JansMessage;
import messages.JoinMessage;
import messages.LogaccMessage;
import messages.LoginMessage;
import messages.Message;
import messages.Net;
import messages.SupdMessage;

/**
 * A client of the central server, speaking the protocol through messages.Net, and the server's start
 */
class Peer
	{
	Net net;

	Peer(int port) throws IOException
		{
		Socket s=new Socket("127.0.0.1", port);
		// A missing message fails with SocketTimeoutException after 5 s instead of blocking the
		// test.
		s.setSoTimeout(5000);
		net=new Net(s);
		}

	static int freePort() throws IOException
		{
		// The socket is closed before returning, so the port is free for the caller to bind.
		ServerSocket ss=new ServerSocket(0);
		ss.close();
		return ss.getLocalPort();
		}

	// starts main.Server as the README does, on a free port, and returns the port
	static int startServer() throws Exception
		{
		final String port=""+freePort();
		Thread t=new Thread()
			{
			public void run()
				{
				try { Server.main(new String[] {port, "data/users.txt", "data/applications.txt"}); }
				catch (Exception e) { e.printStackTrace(); }
				}
			};
		// Daemon thread, so the running server does not keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		// Polls up to 100 × 50 ms until the server accepts. After that it returns anyway, and the
		// first connection of the test fails.
		for (int i=0; i<100; i++)
			try { new Socket("127.0.0.1", Integer.parseInt(port)).close(); break; }
			catch (IOException e) { Thread.sleep(50); }
		return Integer.parseInt(port);
		}

	static Peer login(int port, String name, int uid) throws IOException
		{
		Peer p=new Peer(port);
		p.send(new LoginMessage(name, name+"99"));
		assertEquals(uid, ((LogaccMessage)p.next(12)).getUID());
		return p;
		}

	void send(Message m) throws IOException
		{
		net.send(m);
		}

	// the next message of that type; the others are skipped
	Message next(int type) throws IOException
		{
		Message m;
		do
			m=net.receive();
		while (m.getType()!=type);
		return m;
		}

	SupdMessage supd(int param) throws IOException
		{
		// Only SUPDs (type 7) with that PARAM count; other SUPDs read on the way are lost.
		SupdMessage m;
		do
			m=(SupdMessage)next(7);
		while (m.getPARAM()!=param);
		return m;
		}

	// opens a session of the type: the COMMAND that came back
	CommandMessage open(int AT) throws IOException
		{
		send(new JoinMessage(AT, 0));
		CommandMessage c=(CommandMessage)next(1);
		assertEquals(AT, c.getAT());
		return c;
		}

	// joins the session of the master, who agrees: the AID of the new application
	int join(Peer master, int UID, int AT, int SID) throws IOException
		{
		send(new JoinMessage(AT, SID));
		master.next(15);
		master.send(new JansMessage(AT, SID, UID, 28));
		CommandMessage c=(CommandMessage)next(1);
		assertEquals(SID, c.getSID());
		assertTrue(c.getAID()>0);
		return c.getAID();
		}
	}
