/*
 * LOGIN message with type code 11: two UTF strings, username then passwd, follow the type code,
 * and the stream constructor reads them back in that order after the type code is taken.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LoginMessage extends Message
	{
	private String username;
	private String passwd;

	public LoginMessage(String username, String passwd)
		{
		this.username=username;
		this.passwd=passwd;
		type=11;
		}

	LoginMessage(DataInputStream in) throws IOException
		{
		this(in.readUTF(), in.readUTF());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeUTF(username);
		out.writeUTF(passwd);
		out.flush();
		}

	public String getUsername()
		{
		return username;
		}

	public String getPasswd()
		{
		return passwd;
		}
	}
