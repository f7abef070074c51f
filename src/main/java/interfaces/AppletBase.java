package interfaces;

import java.applet.Applet;

import messages.AppEventMessage;

/**
 * The base of an applet running under control of the local demon
**/

public abstract class AppletBase extends Applet {
	// a message from the server or another application
	public abstract void receive(AppEventMessage m);
}
