/*
 * FINISH message with type code 2 holding one AID; the stream constructor reads only the AID, so
 * the caller consumes the type code first.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FinishMessage extends Message
	{
	private int AID;

	public FinishMessage(int AID)
		{
		this.AID=AID;
		type=2;
		}

	FinishMessage(DataInputStream in) throws IOException
		{
		this(in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(AID);
		out.flush();
		}

	public int getAID()
		{
		return AID;
		}
	}
