/*
 * RJOIN message with type code 4: three ints, AT, SID and remoteUID, follow the type code, and the
 * stream constructor reads them in the same order once the caller has taken the type code.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RjoinMessage extends Message
	{
	private int AT;
	private int SID;
	private int remoteUID;

	public RjoinMessage(int AT, int SID, int remoteUID)
		{
		this.AT=AT;
		this.SID=SID;
		this.remoteUID=remoteUID;
		type=4;
		}

	RjoinMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(AT);
		out.writeInt(SID);
		out.writeInt(remoteUID);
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

	public int getRemoteUID()
		{
		return remoteUID;
		}
	}
