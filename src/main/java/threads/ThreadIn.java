/*
 * Reads one connection on a thread started in the constructor, after giving the protocol its net,
 * and dispatches each non-null message to handle in arrival order on that thread; the first
 * IOException ends the loop and closes the net.
 */
package threads;

import java.io.IOException;
import java.net.Socket;

import messages.Message;
import messages.Net;

import protocols.Protocol;

/**
 * The input thread of a connection: gives every message received to the protocol
**/

public class ThreadIn implements Runnable {
	
	private Net net;
	private Protocol protocol;
	private Thread thread;
	
	public ThreadIn(Socket s, Protocol p) {
		net = new Net(s);
		protocol = p;
		p.setNet(net);
		thread = new Thread(this);
		thread.start();
	}
	
	public void run(){
		System.out.println("ThreadIn: input thread started");
		try{
			while(true){
				Message m = net.receive();
				if(m != null)
					protocol.handle(m);
			}
		}
		catch(IOException e){
			System.out.println("ThreadIn: connection failed "+e);
		}
		net.close();
	}
}
