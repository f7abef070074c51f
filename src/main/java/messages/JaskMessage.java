/*
 * JASK message with type code 15: three ints, AT, SID and UID, follow the type code on the wire,
 * and the stream constructor reads them back in that order once the caller has taken the type
 * code.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JaskMessage extends Message
	{
	private int AT;
	private int SID;
	private int UID;

	public JaskMessage(int AT, int SID, int UID)
		{
		this.AT=AT;
		this.SID=SID;
		this.UID=UID;
		type=15;
		}

	JaskMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(AT);
		out.writeInt(SID);
		out.writeInt(UID);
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

	public int getUID()
		{
		return UID;
		}
	}
