/*
 * Starts its own thread in the constructor, which passes each socket accepted on the given server
 * socket to handleAppConnection; the first IOException, such as one from closing that socket, is
 * printed and ends the loop.
 */
package threads;

import java.io.IOException;
import java.net.ServerSocket;

import main.Local;

/**
 * Accepts the connections of local applications to the local demon
**/

public class AcceptThread implements Runnable {
	
	private ServerSocket ss;
	private Local l;
	private Thread thread;
	
	public AcceptThread(ServerSocket ss, Local l) {
		this.ss = ss;
		this.l = l;
		thread = new Thread(this);
		thread.start();
	}
	
	public void run(){
		System.out.println("AcceptThread: waiting for applications");
		try{
			while(true)
				l.handleAppConnection(ss.accept());
		}
		catch(IOException e){
			System.out.println("AcceptThread: cannot accept "+e);
		}
	}
}
