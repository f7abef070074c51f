package interfaces;

import java.applet.Applet;

import messages.Message;

/**
 * The base of the control applet of the browser's page
**/

public abstract class ControlAppletBase extends Applet {
	// a message from the local application aid
	public abstract void receiveApp(int aid, Message m);
	// a message from the central server
	public abstract void receiveServer(Message m);
}
