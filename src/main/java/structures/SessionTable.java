/*
 * Routes event data within sessions: sessions lists the known SIDs, and three parallel vectors
 * hold one row per application with its SID, output thread and AID. send finds the sender's row by
 * AID and queues a copy of the event on each other row of the same SID, waking that output thread.
 */
package structures;

import java.util.Vector;

import messages.EventMessage;

import threads.ThreadOut;

/**
 * The sessions of the central server with the output thread and AID of each of their applications,
 * for passing events between them
**/

public class SessionTable {
	private Vector sessions = new Vector();
	private Vector SIDVector = new Vector();
	private Vector outVector = new Vector();
	private Vector AIDVector = new Vector();
	public synchronized void addSession(int SID){
		Integer sid = new Integer(SID);
		if (sessions.indexOf(sid)==-1)
			sessions.addElement(sid);
		else
			System.out.println("SessionTable: session "+SID+" already added, cannot add");
	}
	/**
	 * Rows are refused for an unknown SID, so addSession comes first; duplicate AIDs are not
	 * checked, and lookups by AID use the first match.
	 */
	public synchronized void addApplication(int SID,ThreadOut out,int AID){
		if (sessions.indexOf(new Integer(SID))==-1){
			System.out.println("SessionTable: session "+SID+" does not exist, cannot add application "+AID);
			return;
		}
		SIDVector.addElement(new Integer(SID));
		outVector.addElement(out);
		AIDVector.addElement(new Integer(AID));
	}
	public synchronized void removeSession(int SID){
		Integer sid = new Integer(SID);
		sessions.removeElement(sid);
		int i;
		while ((i = SIDVector.indexOf(sid))!=-1)
			removeAt(i);
	}
	public synchronized void removeApplication(int AID){
		int i = AIDVector.indexOf(new Integer(AID));
		if (i!=-1)
			removeAt(i);
		else
			System.out.println("SessionTable: application "+AID+" does not exist, cannot remove");
	}
	private void removeAt(int i){
		SIDVector.removeElementAt(i);
		outVector.removeElementAt(i);
		AIDVector.removeElementAt(i);
	}
	/**
	 * Sends the data of the event to every other application of the sender's session
	**/
	public synchronized void send(EventMessage m){
		int i = AIDVector.indexOf(new Integer(m.getAID()));
		if (i==-1){
			System.out.println("SessionTable: application "+m.getAID()+" not in a session, cannot send");
			return;
		}
		Object sid = SIDVector.elementAt(i);
		// With rows (SID 3, AID 7), (SID 3, AID 8) and (SID 4, AID 9), an event from AID 7 reaches
		// only AID 8, readdressed to 8 with the same data.
		for (int j = 0;j<AIDVector.size();j++){
			if (j!=i && SIDVector.elementAt(j).equals(sid)){
				ThreadOut out = (ThreadOut)outVector.elementAt(j);
				out.putMessage(new EventMessage(((Integer)AIDVector.elementAt(j)).intValue(),m.getData()));
				out.wake();
			}
		}
	}
}
