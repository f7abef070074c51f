/*
 * RANS message with type code 6: five ints, AT, SID, localUID, remoteUID and answer, follow the
 * type code, and the stream constructor reads them back in that order.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RansMessage extends Message
	{
	private int AT;
	private int SID;
	private int localUID;
	private int remoteUID;
	private int answer;

	public RansMessage(int AT, int SID, int localUID, int remoteUID, int answer)
		{
		this.AT=AT;
		this.SID=SID;
		this.localUID=localUID;
		this.remoteUID=remoteUID;
		this.answer=answer;
		type=6;
		}

	/**
	 * localUID is read before remoteUID, matching send; since both are plain ints, a change of
	 * order on only one side would exchange the two UIDs without any error.
	 */
	RansMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(AT);
		out.writeInt(SID);
		out.writeInt(localUID);
		out.writeInt(remoteUID);
		out.writeInt(answer);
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

	public int getRemoteUID()
		{
		return remoteUID;
		}

	public int getAnswer()
		{
		return answer;
		}
	}
