/*
 * Keeps one row per session in three parallel vectors, SID, AT and master UID at the same index,
 * each SID at most once. Lookups by SID return -1 when the SID is unknown, while the index getters
 * expect a row index from 0 to getSize()-1.
 */
package structures;

import java.util.Vector;

/**
 * The sessions of the central server: SID, application type and master UID of each
**/

public class DbSessions {
	private Vector SIDVector = new Vector();
	private Vector ATVector = new Vector();
	private Vector masterVector = new Vector();
	public synchronized void addSession(int SID,int AT,int UID){
		if (SIDVector.indexOf(new Integer(SID))!=-1){
			System.out.println("DbSessions: session "+SID+" already added, cannot add");
			return;
		}
		SIDVector.addElement(new Integer(SID));
		ATVector.addElement(new Integer(AT));
		masterVector.addElement(new Integer(UID));
	}
	public synchronized int getMaster(int SID){
		int i = SIDVector.indexOf(new Integer(SID));
		return i==-1 ? -1 : getMasterUID(i);
	}
	public synchronized int getType(int SID){
		int i = SIDVector.indexOf(new Integer(SID));
		return i==-1 ? -1 : getAT(i);
	}
	/**
	 * Replaces only the master UID of an existing row, leaving its AT; an unknown SID is printed
	 * and nothing changes.
	 */
	public synchronized void changeMaster(int SID,int UID){
		int i = SIDVector.indexOf(new Integer(SID));
		if (i!=-1)
			masterVector.setElementAt(new Integer(UID),i);
		else
			System.out.println("DbSessions: session "+SID+" does not exist, cannot change master");
	}
	/**
	 * All three vectors lose the same index, which keeps the rows aligned for the index getters.
	 */
	public synchronized void removeSession(int SID){
		int i = SIDVector.indexOf(new Integer(SID));
		if (i!=-1){
			SIDVector.removeElementAt(i);
			ATVector.removeElementAt(i);
			masterVector.removeElementAt(i);
		}
		else
			System.out.println("DbSessions: session "+SID+" does not exist, cannot remove");
	}
	public synchronized int getSize(){
		return SIDVector.size();
	}
	public synchronized int getSID(int i){
		return ((Integer)SIDVector.elementAt(i)).intValue();
	}
	public synchronized int getAT(int i){
		return ((Integer)ATVector.elementAt(i)).intValue();
	}
	public synchronized int getMasterUID(int i){
		return ((Integer)masterVector.elementAt(i)).intValue();
	}
	/**
	 * Prints under the lock, so the rows cannot change during the listing.
	 */
	public synchronized void list(){
		for (int i = 0;i<SIDVector.size();i++)
			System.out.println("SID "+getSID(i)+" AT "+getAT(i)+" master "+getMasterUID(i));
	}
}
