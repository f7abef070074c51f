/*
 * Mutable holder for one int UID, which stays 0 until set.
 */
package messages;

public class IntUID
	{
	private int UID;

	public int getUID()
		{
		return UID;
		}

	public void setUID(int uid)
		{
		UID=uid;
		}
	}
