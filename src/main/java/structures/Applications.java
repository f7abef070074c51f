/*
 * Keeps one row per application in three parallel vectors, AID, SID and UID at the same index,
 * each AID at most once. Every public method is synchronized, and the private removeAt, called
 * only under that lock, drops one row from all three so the indexes stay aligned.
 */
package structures;

import java.util.Vector;

/**
 * The applications running in the sessions of the central server: AID, SID and UID of each
**/

public class Applications {
	private Vector AIDVector = new Vector();
	private Vector SIDVector = new Vector();
	private Vector UIDVector = new Vector();
	public synchronized void addApplication(int AID,int SID,int UID){
		if (AIDVector.indexOf(new Integer(AID))!=-1){
			System.out.println("Applications: application "+AID+" already added, cannot add");
			return;
		}
		AIDVector.addElement(new Integer(AID));
		SIDVector.addElement(new Integer(SID));
		UIDVector.addElement(new Integer(UID));
	}
	/**
	 * Removes the application; true when no application of its session is left
	**/
	public synchronized boolean removeApplication(int AID){
		// Returns true only when the removed row was the last one with its SID: with AID 5 and AID
		// 6 both in SID 2, removing 5 gives false, then removing 6 gives true; an unknown AID
		// gives false.
		int i = AIDVector.indexOf(new Integer(AID));
		if (i==-1){
			System.out.println("Applications: application "+AID+" does not exist, cannot remove");
			return false;
		}
		Integer sid = (Integer)SIDVector.elementAt(i);
		removeAt(i);
		return SIDVector.indexOf(sid)==-1;
	}
	public synchronized void removeFromSession(int SID){
		int i;
		// indexOf restarts from the front after each removal because later rows shift down one
		// place.
		while ((i = SIDVector.indexOf(new Integer(SID)))!=-1)
			removeAt(i);
	}
	private void removeAt(int i){
		AIDVector.removeElementAt(i);
		SIDVector.removeElementAt(i);
		UIDVector.removeElementAt(i);
	}
	public synchronized boolean inSession(int SID,int UID){
		for (int i = 0;i<AIDVector.size();i++)
			if (getSID(i)==SID && getUID(i)==UID)
				return true;
		return false;
	}
	public synchronized int getUser(int AID){
		int i = AIDVector.indexOf(new Integer(AID));
		return i==-1 ? -1 : getUID(i);
	}
	public synchronized int getSession(int AID){
		int i = AIDVector.indexOf(new Integer(AID));
		return i==-1 ? -1 : getSID(i);
	}
	public synchronized Vector getApplications(int UID){
		Vector apps = new Vector();
		for (int i = 0;i<AIDVector.size();i++)
			if (getUID(i)==UID)
				apps.addElement(AIDVector.elementAt(i));
		return apps;
	}
	public synchronized int getSize(){
		return AIDVector.size();
	}
	/**
	 * Takes a row index from 0 to getSize()-1, not an AID; an index outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public synchronized int getSID(int i){
		return ((Integer)SIDVector.elementAt(i)).intValue();
	}
	public synchronized int getUID(int i){
		return ((Integer)UIDVector.elementAt(i)).intValue();
	}
	public synchronized void list(){
		for (int i = 0;i<AIDVector.size();i++)
			System.out.println("AID "+AIDVector.elementAt(i)+" SID "+getSID(i)+" UID "+getUID(i));
	}
}
