/*
 * Keeps each logged in UID once with its host string at the same index of two parallel vectors,
 * all under the object's lock.
 */
package structures;

import java.util.Vector;

/**
 * The users logged in to the central server and their hosts
**/

public class Participants {
	private Vector UIDVector = new Vector();
	private Vector hostVector = new Vector();
	/**
	 * A UID already present is printed and its first host is kept.
	 */
	public synchronized void addParticipant(int UID,String host){
		if (isLoggedIn(UID)){
			System.out.println("Participants: user "+UID+" already logged in, cannot add");
			return;
		}
		UIDVector.addElement(new Integer(UID));
		hostVector.addElement(host);
	}
	public synchronized void deleteParticipant(int UID){
		int i = UIDVector.indexOf(new Integer(UID));
		if (i!=-1){
			UIDVector.removeElementAt(i);
			hostVector.removeElementAt(i);
		}
		else
			System.out.println("Participants: user "+UID+" not logged in, cannot delete");
	}
	public synchronized boolean isLoggedIn(int UID){
		return UIDVector.indexOf(new Integer(UID))!=-1;
	}
	/**
	 * Returns a copy of the UID vector, so callers can iterate it while users log in or out.
	 */
	public synchronized Vector getUsers(){
		return (Vector)UIDVector.clone();
	}
	/**
	 * null when the UID is not logged in.
	 */
	public synchronized String getHost(int UID){
		int i = UIDVector.indexOf(new Integer(UID));
		return i==-1 ? null : (String)hostVector.elementAt(i);
	}
	public synchronized void list(){
		for (int i = 0;i<UIDVector.size();i++)
			System.out.println("UID "+UIDVector.elementAt(i)+" host "+hostVector.elementAt(i));
	}
}
