/*
 * RASK message with type code 5: the ints AT, SID and localUID follow the type code and are read
 * back in that order by the stream constructor.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RaskMessage extends Message
	{
	private int AT;
	private int SID;
	private int localUID;

	public RaskMessage(int AT, int SID, int localUID)
		{
		this.AT=AT;
		this.SID=SID;
		this.localUID=localUID;
		type=5;
		}

	/**
	 * The caller must have consumed the type code already.
	 */
	RaskMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(AT);
		out.writeInt(SID);
		out.writeInt(localUID);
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

	public int getLocalUID()
		{
		return localUID;
		}
	}
