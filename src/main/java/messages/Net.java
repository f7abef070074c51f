/*
 * Wraps a server connection's socket in data streams. `receive` reads an int type code and chooses
 * the `Message` subclass whose stream constructor parses the rest; an unknown code yields null.
 * `sendUID` and `receiveUID` put an int UID ahead of the message and carry it through an `IntUID`
 * holder. The peer's host name is looked up once, at construction.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Net
	{
	Socket s;
	DataInputStream in;
	DataOutputStream out;
	String host;

	public Net(Socket cl)
		{
		s=cl;
		try
			{
			in=new DataInputStream(s.getInputStream());
			out=new DataOutputStream(s.getOutputStream());
			// Resolved once here, so `getHost` does no lookup of its own.
			host=s.getInetAddress().getHostName();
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

	public void sendUID(IntUID id, Message m) throws IOException
		{
		// The UID precedes the message's own bytes, matching the order `receiveUID` reads them in.
		out.writeInt(id.getUID());
		m.send(out);
		}

	// waits for a message and builds it according to its type code
	public Message receive() throws IOException
		{
		Message m;
		int type;
	
		System.out.println("Trying to receive");
	
		// The type is read here only to choose the constructor; it is not passed to it.
		type=in.readInt();
		System.out.println("Type of message received "+type);
		switch(type)
			{
			case 1: m=new CommandMessage(in); break;
	
			case 2: m=new FinishMessage(in); break;
	
			case 3: m=new EventMessage(in); break;

			case 11: System.out.println("Login received");
															m=new LoginMessage(in); break;

			case 12: m=new LogaccMessage(in); break;

			case 13: m=new LogoutMessage(in); break;

			case 14: m=new JoinMessage(in); break;

			case 9: m=new MaskMessage(in); break;

			case 10: m=new MansMessage(in); break;

			case 15: m=new JaskMessage(in); break;

			case 16: m=new JansMessage(in); break;

                        case 7: m=new SupdMessage(in); break;
			
			case 4: m=new RjoinMessage(in); break;			
			
			case 8: m=new MasterMessage(in); break;
			
			case 5: m=new RaskMessage(in); break;
			
			case 6: m=new RansMessage(in); break;

			// Callers must check for null; any body bytes of the unknown message stay unread on
			// the stream.
			default: m=null; System.out.println("Not implemented "); break;
			}
		return m;
		}


	public Message receiveUID(IntUID id) throws IOException
		{
		Message m;
		int uid=0;

		// The UID comes back through the caller's `IntUID` holder, since the return value is the
		// message.
		uid=in.readInt();
		id.setUID(uid);
		m=receive();
		return m;
		}	

	public String getHost()
		{
		return host;
		}

	public void close()
		{
		System.out.println("Closing connection");
		try
			{
			out.flush();
			s.close();
			}
		catch (Exception e)
			{ System.out.println("Err: "+e); }
		}
	}
