/*
 * JANS message with type code 16 carrying four ints, AT, SID, UID and answer, written after the
 * type code in that order and read back in the same order.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JansMessage extends Message
	{
	private int AT;
	private int SID;
	private int UID;
	private int answer;

	public JansMessage(int AT, int SID, int UID, int answer)
		{
		this.AT=AT;
		this.SID=SID;
		this.UID=UID;
		this.answer=answer;
		type=16;
		}

	/**
	 * Expects the type code already read from the stream; reads exactly four ints.
	 */
	JansMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(AT);
		out.writeInt(SID);
		out.writeInt(UID);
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

	public int getUID()
		{
		return UID;
		}

	public int getAnswer()
		{
		return answer;
		}
	}
