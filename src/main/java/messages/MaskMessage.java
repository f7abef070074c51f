/*
 * MASK message with type code 9: the ints SID and UID follow the type code and are read back in
 * that order once the type code is taken.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MaskMessage extends Message
	{
	private int SID;
	private int UID;

	public MaskMessage(int SID, int UID)
		{
		this.SID=SID;
		this.UID=UID;
		type=9;
		}

	MaskMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(SID);
		out.writeInt(UID);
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
	}
