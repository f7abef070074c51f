package structures;

import interfaces.ControlAppletBase;

import main.Local;

import messages.AppEventMessage;

/**
 * A class implementing Handle for the control applet of the browser's page
**/

public class ControlAppletHandle implements Handle {
	
	ControlAppletBase applet;
	int AID;
	Local local;
	public ControlAppletHandle(ControlAppletBase applet,int AID,Local local){
		this.applet = applet;
		this.AID = AID;
		this.local = local;
	}
	public void send(AppEventMessage m){
		applet.receiveApp(AID,m);
	}
	public void finish(){
		applet.destroy();
	}
}
