/*
 * MANS message with type code 10: the ints SID, UID and answer follow the type code, and the
 * stream constructor reads exactly those three, in that order, once the caller has read the type
 * code.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MansMessage extends Message
	{
	private int SID;
	private int UID;
	private int answer;

	public MansMessage(int SID, int UID, int answer)
		{
		this.SID=SID;
		this.UID=UID;
		this.answer=answer;
		type=10;
		}

	MansMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(SID);
		out.writeInt(UID);
		out.writeInt(answer);
		out.flush();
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
