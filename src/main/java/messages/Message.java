package messages;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Message
	{
	protected int type;

	public int getType()
		{
		return type;
		}

	// writes the type code, then the fields
	abstract void send(DataOutputStream out) throws IOException;
	}
