/*
 * Holds an event payload tagged with an AID and writes it as type code 3, AID, length, then the
 * raw bytes; the stream constructor reads the same fields in that order, so the caller must
 * already have consumed the type code.
 */
package messages;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class EventMessage extends Message
	{

	private int AID;
  private int len;
  private byte[] data;


	public EventMessage(int aid, byte[] m)
		{
		AID=aid;
		len=m.length;
		// Copies the bytes so later changes to the caller's array don't alter the message.
		data=new byte[len];
		for (int i=0;i<len;i++)
			data[i]=m[i];
		type=3;
		}

	EventMessage(DataInputStream in) throws IOException
		{
		AID=in.readInt();
		len=in.readInt();
		data=readData(in, len);
		type=3;
		}

	private static byte[] readData(DataInputStream in, int len) throws IOException
		{
		if (len<0)
			throw new IOException("Invalid data length "+len);
		// Reading in chunks of at most 8192 bytes means a huge claimed length doesn't allocate its
		// full size before the data actually arrives.
		byte[] chunk=new byte[Math.min(len, 8192)];
		ByteArrayOutputStream buf=new ByteArrayOutputStream(chunk.length);
		int remaining=len;
		while (remaining>0)
			{
			int n=in.read(chunk, 0, Math.min(remaining, chunk.length));
			// A read may return fewer bytes than asked, and a negative count means the stream
			// ended early.
			if (n<0)
				throw new EOFException();
			buf.write(chunk, 0, n);
			remaining-=n;
			}
		return buf.toByteArray();
		}

	void send(DataOutputStream out) throws IOException
		{
		System.out.println("Sending type EVENT");
		out.writeInt(3);
		System.out.println("Sending AID "+AID);
		out.writeInt(AID);
		System.out.println("Sending length "+len);
		out.writeInt(len);
		System.out.println("Sending data ");
		for (int i=0;i<len;i++)
			System.out.print(data[i]);
		System.out.println("");
		out.write(data, 0, len);
		out.flush();
		}

	public int getAID()
		{
		return AID;
		}

	public int getLen()
		{
		return len;
		}

	public byte[] getData()
		{
		// Returns the internal array itself, not a copy.
		return data;
		}	
	}
