/*
 * Keeps a registry of applications running locally, each identified by an integer AID and paired
 * with a Handle used to reach it. Two parallel vectors hold the AIDs and the handles, and every
 * add or remove changes both at the same index so that position i in one always matches position i
 * in the other. Lookups use indexOf on a boxed Integer, which compares by value. Sending,
 * finishing and listing all find the handle through that shared index. Failures are printed to
 * standard output, not thrown.
 */
package structures;

import java.util.Vector;

import messages.AppEventMessage;
import messages.EventMessage;

/**
 * A list of applications running locally in this machine
**/

public class LocalApplications {
	/**
	 * Integer AIDs, in the same order as the handles in HandleVector.
	 */
	private Vector AIDVector;
	private Vector HandleVector;
	public LocalApplications(){
		AIDVector = new Vector();
		HandleVector = new Vector();
	}
	public synchronized void addApplication(Handle h,int AID){
		if (h==null){
			System.out.println("LocalApplications: handle parameter invalid, cannot add");
			return;
		}
		Integer app = new Integer(AID);
		int i = AIDVector.indexOf(app);
		// A duplicate AID is rejected, so each AID maps to at most one handle.
		if (i==-1){ // a new application
			AIDVector.addElement(app);
			HandleVector.addElement(h);
		}
		else
			System.out.println("LocalAppliations: application already added, cannot add");
	}
	public synchronized void removeApplication(int AID){
		Integer app = new Integer(AID);
		int i = AIDVector.indexOf(app);
		if (i!=-1){
			AIDVector.removeElementAt(i);
			// Removing from both vectors at the same index keeps the pairing intact.
			HandleVector.removeElementAt(i);
		}
		else System.out.println("LocalApplications: application "+AID+" does not exist, cannot remove");
	}
	public synchronized boolean appInSession(int AID){
		Integer app = new Integer(AID);
		int i = AIDVector.indexOf(app);
		if (i!=-1){
			return true;
		}
		else
			return false;
		
		
	}
	/**
	 * Sends the AppEventMessage to the application
	 *
	**/
	public synchronized void send(int AID,AppEventMessage m){
		Integer app = new Integer(AID);
		int i = AIDVector.indexOf(app);
		if (i!=-1){
			Handle h = (Handle) HandleVector.elementAt(i);
			h.send(m);
		}
		else System.out.println("LocalApplications: application "+AID+" does not exist, cannot send ");
	}

	/**
	 * Sends the data of an EventMessage to the application it is addressed to
	 *
	**/	
	public synchronized void send(EventMessage m){
		int AID = m.getAID();
		byte data[] = m.getData();
		Integer app = new Integer(AID);
		int i = AIDVector.indexOf(app);
		if (i!=-1){
			Handle h = (Handle) HandleVector.elementAt(i);
			// The event's data array is rewrapped in a new AppEventMessage built with code 31
			// before being handed to the handle.
			AppEventMessage am = new AppEventMessage(31,data);
			h.send(am);
		}
		else System.out.println("LocalApplications: application "+AID+" does not exist, cannot send ");
	}
	public void finish(int AID){
		Integer app = new Integer(AID);
		int i = AIDVector.indexOf(app);
		if (i!=-1){
			Handle h = (Handle) HandleVector.elementAt(i);
			h.finish();
			// The handle is finished first; removeApplication then looks up the index again and
			// drops both entries.
			removeApplication(AID);
		}
		else{
			System.out.println("LocalApplications: application "+app+" does not exist, cannot finish");
		}
	}
	public void finishAll(){
		int c = HandleVector.size();
		for (int i = 0;i<c;i++){
			Handle h = (Handle)HandleVector.elementAt(i);
			h.finish();
		}
		// Once every handle has been finished, both vectors are cleared together, leaving no AID
		// registered.
		HandleVector.removeAllElements();
		AIDVector.removeAllElements();
	}
	public void list(){
		for (int i = 0;i<AIDVector.size();i++){
			Integer AID = (Integer)AIDVector.elementAt(i);
			System.out.println("AID "+AID.intValue());
		}
		
	}
	
}
