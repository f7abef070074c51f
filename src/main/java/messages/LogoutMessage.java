/*
 * LOGOUT message with type code 13 holding one UID; the stream constructor reads only that int,
 * after the caller has taken the type code.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LogoutMessage extends Message
	{
	private int UID;

	public LogoutMessage(int UID)
		{
		this.UID=UID;
		type=13;
		}

	LogoutMessage(DataInputStream in) throws IOException
		{
		this(in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(UID);
		out.flush();
		}

	public int getUID()
		{
		return UID;
		}
	}
