package structures;

import interfaces.AppletBase;

import main.Local;

import messages.AppEventMessage;
import messages.EventMessage;

/**
 * A class implementing Handle for an applet running under control of the system
**/

public class AppletHandle implements Handle {
	
	AppletBase applet;
	int AID;
	Local local;
	public AppletHandle(AppletBase applet,int AID,Local local){
		this.applet = applet;
		this.AID = AID;
		this.local = local;
	}
	public void send(AppEventMessage m){
		applet.receive(m);
	}
	public void finish(){
		applet.destroy();
	}
	public void putMessage(AppEventMessage m){
		int type = m.getType();
		byte data[] = m.getData();
		switch(type){
			case 31: // message for the server
				EventMessage em = new EventMessage(AID,data);
				local.sendServer(em);
				break;
			case 30: // control message
				local.sendControl(AID,m);
				break;
			default:
				System.out.println("AppletHandle: type of message "+type+" not implemented");
		}
	}
}
