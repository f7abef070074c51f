package threads;

import java.io.IOException;
import java.net.Socket;

import main.Local;

import messages.AppNet;

import protocols.ApplicationProtocol;

import structures.ApplicationHandle;

/**
 * The input thread of a local application: registers it under the AID it sends,
 * then gives every message it sends to the application protocol
**/

public class AppThreadIn implements Runnable {
	
	private AppNet net;
	private AppThreadOut out;
	private Local l;
	private Thread thread;
	private boolean stopped;
	
	public AppThreadIn(Socket s, AppThreadOut out, Local l) {
		net = new AppNet(s);
		this.out = out;
		this.l = l;
		stopped = false;
		thread = new Thread(this);
		thread.start();
	}
	
	public void run(){
		int AID = net.waitForRegister();
		System.out.println("AppThreadIn: application "+AID+" registered");
		l.getLocalApps().addApplication(new ApplicationHandle(this, out), AID);
		ApplicationProtocol protocol = new ApplicationProtocol(l);
		protocol.initAID(AID);
		try{
			while(true)
				protocol.handleAPPEVENT(net.receive());
		}
		catch(IOException e){
			if(!stopped)
				System.out.println("AppThreadIn: connection of application "+AID+" failed "+e);
		}
		net.close();
	}
	
	/**
	 * Stops the receiving thread
	 *
	 */
	public void stop(){
		System.out.println("AppThreadIn: thread ended");
		stopped = true;
		net.close();
	}
}
