/*
 * Wraps a local application's socket in data streams. `receive` always parses an
 * `AppEventMessage`, and `waitForRegister` reads a single int as the application ID. A failure
 * while building the streams, or while reading that ID, exits the process.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class AppNet
	{
	Socket s;
	DataInputStream in;
	DataOutputStream out;

	public AppNet(Socket cl)
		{
		s=cl;
		try
			{
			in=new DataInputStream(s.getInputStream());
			out=new DataOutputStream(s.getOutputStream());
			}
			catch (Exception e)
			{
			System.out.println("Err: "+e);
			System.exit(1);
			}
		}
	
	public void send(Message m) throws IOException
		{
		m.send(out);
		}

	// waits for a message from the other end of the connection
	public AppEventMessage receive() throws IOException
		{
		AppEventMessage m;

		System.out.println("Trying to receive");

		// No type dispatch: every incoming message is parsed as an `AppEventMessage`, which reads
		// its own type.
		m=new AppEventMessage(in);
		System.out.println("Type of message received "+m.getType());
		return m;
		}

	public int waitForRegister()
		{
		int aid;

		System.out.println("wait ForRegister waiting for AID");
		try
			{
			// Blocks until four bytes arrive.
			aid=in.readInt();
			}
		catch (Exception e)
			{
			System.out.println("Err: "+e);
			System.exit(1);
			aid=0;
			}
		return aid;
		}

	public void close()
		{
		System.out.println("Closing connection");
		try
			{
			// Flushed first so buffered output is not lost when the socket closes.
			out.flush();
			s.close();
			}
		catch (Exception e)
			{ System.out.println("Err: "+e); }
		}
	}
