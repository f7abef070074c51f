package structures;

import messages.AppEventMessage;

import threads.AppThreadIn;
import threads.AppThreadOut;

/**
 * A class implementing Handle for an application running under control of the system
**/

public class ApplicationHandle implements Handle {
	AppThreadIn in;
	AppThreadOut out;
	public ApplicationHandle(AppThreadIn in,AppThreadOut out){
		this.in = in;
		this.out = out;
	}
	public void send(AppEventMessage m){
		out.putMessage(m);
		out.wake();
	}
	public void finish(){
		in.stop();
		out.stop();
	}
}
