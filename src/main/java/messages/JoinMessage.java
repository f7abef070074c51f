/*
 * JOIN message with type code 14: the ints AT and SID follow the type code, and the stream
 * constructor reads them in that order after the caller has taken the type code.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JoinMessage extends Message
	{
	private int AT;
	private int SID;

	public JoinMessage(int AT, int SID)
		{
		this.AT=AT;
		this.SID=SID;
		type=14;
		}

	JoinMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(AT);
		out.writeInt(SID);
		out.flush();
		}

	public int getAT()
		{
		return AT;
		}

	public int getSID()
		{
		return SID;
		}
	}
