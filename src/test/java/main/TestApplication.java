package main;

import java.io.DataOutputStream;
import java.net.Socket;

import messages.AppEventMessage;
import messages.AppNet;

/**
 * A local application, started by the demon as "java -classpath PATH main.TestApplication AID PORT":
 * registers, then sends back what it receives, to the control applet (30) and to the server (31)
 */
public class TestApplication
	{
	public static void main(String[] args) throws Exception
		{
		Socket s=new Socket("127.0.0.1", Integer.parseInt(args[1]));
		// The demon takes the first int on a new connection as the application's AID, so it is
		// written before any AppNet message.
		new DataOutputStream(s.getOutputStream()).writeInt(Integer.parseInt(args[0]));
		AppNet net=new AppNet(s);
		// Ends only when receive throws, such as when the demon closes the connection.
		while (true)
			{
			AppEventMessage m=net.receive();
			net.send(new AppEventMessage(30, m.getData()));
			net.send(new AppEventMessage(31, m.getData()));
			}
		}
	}
