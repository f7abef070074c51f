/*
 * MASTER message with type code 8 holding one SID; the stream constructor reads just that int
 * after the caller has taken the type code.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MasterMessage extends Message
	{
	private int SID;

	public MasterMessage(int SID)
		{
		this.SID=SID;
		type=8;
		}

	MasterMessage(DataInputStream in) throws IOException
		{
		this(in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(SID);
		out.flush();
		}

	public int getSID()
		{
		return SID;
		}
	}
