/*
 * SUPD message with type code 7: ints PARAM, SID, AT and UID and then the name string follow the
 * type code, and the stream constructor reads them in that order.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SupdMessage extends Message
	{
	private int PARAM;
	private int SID;
	private int AT;
	private int UID;
	private String name;

	public SupdMessage(int PARAM, int SID, int AT, int UID, String name)
		{
		this.PARAM=PARAM;
		this.SID=SID;
		this.AT=AT;
		this.UID=UID;
		this.name=name;
		type=7;
		}

	SupdMessage(DataInputStream in) throws IOException
		{
		this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readUTF());
		}

	/**
	 * Here AT comes third, after PARAM and SID, unlike the other messages where it leads; a null
	 * name makes writeUTF throw NullPointerException.
	 */
	void send(DataOutputStream out) throws IOException
		{
		out.writeInt(type);
		out.writeInt(PARAM);
		out.writeInt(SID);
		out.writeInt(AT);
		out.writeInt(UID);
		out.writeUTF(name);
		out.flush();
		}

	public int getPARAM()
		{
		return PARAM;
		}

	public int getSID()
		{
		return SID;
		}

	public int getAT()
		{
		return AT;
		}

	public int getUID()
		{
		return UID;
		}

	public String getName()
		{
		return name;
		}
	}
