/*
 * LOGACC message with type code 12 carrying a username string, an int UID and a privileges string,
 * written after the type code and read back in that order.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LogaccMessage extends Message
	{
	private String username;
	private int UID;
	private String privileges;

	public LogaccMessage(String username, int UID, String privileges)
		{
		this.username=username;
		this.UID=UID;
		this.privileges=privileges;
		type=12;
		}

	LogaccMessage(DataInputStream in) throws IOException
		{
		this(in.readUTF(), in.readInt(), in.readUTF());
		}

	/**
	 * writeUTF throws NullPointerException on a null username or privileges.
	 */
	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeUTF(username);
		out.writeInt(UID);
		out.writeUTF(privileges);
		out.flush();
		}

	public int getUID()
		{
		return UID;
		}

	public String getPrivileges()
		{
		return privileges;
		}
	}
