package structures;

import messages.AppEventMessage;

/**
 * What the local demon holds of each application running under its control
**/

public interface Handle {
	public void send(AppEventMessage m);
	public void finish();
}
