/*
 * COMMAND message with type code 1: send writes the type code and then AT, PARAM, AID and SID, and
 * the stream constructor reads those four back in the same order.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CommandMessage extends Message
	{
	private int AT;
	private String PARAM;
	private int AID;
	private int SID;

	public CommandMessage(int AT, String PARAM, int AID, int SID)
		{
		this.AT=AT;
		this.PARAM=PARAM;
		this.AID=AID;
		this.SID=SID;
		type=1;
		}

	/**
	 * The caller has already read the type code; arguments are evaluated left to right, so the
	 * reads follow the write order.
	 */
	CommandMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readUTF(), in.readInt(), in.readInt());
		}

	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(AT);
		out.writeUTF(PARAM);
		out.writeInt(AID);
		out.writeInt(SID);
		out.flush();
		}

	public int getAT()
		{
		return AT;
		}

	public String getPARAM()
		{
		return PARAM;
		}

	public int getAID()
		{
		return AID;
		}

	public int getSID()
		{
		return SID;
		}
	}
