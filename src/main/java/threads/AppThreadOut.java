/*
 * Sends queued messages to one application socket on its own thread, which the constructor starts.
 * Other threads call putMessage and then wake; the run loop sleeps in waitForMsg while the queue
 * is empty, and otherwise sends one message per pass through AppNet.
 */
package threads;

import java.io.IOException;
import java.net.Socket;

import messages.AppNet;
import messages.Message;

import structures.MessageQueue;

/**
 * A class for managing output communication in specific thread.
 * The class outputs every message that has been added with putMessage to the specific application's stream.
**/

public class AppThreadOut implements Runnable {
	
	private MessageQueue queue;
	private AppNet net;
	private Thread thread;
	
	
	public AppThreadOut(Socket socket) {
		net = new AppNet(socket);
		queue = new MessageQueue();
		thread = new Thread(this);
		// Numbers start at 1 and only label log lines.
		thisno = number;
		number++;
		thread.start();
	}
	
	static int number = 1;
	
	int thisno;
	
	public void run(){
		
		System.out.println("AppThreadOut: Output thread number "+thisno+" started");
		while(true){
			if(queue.empty()){
				waitForMsg();
				continue;
			}
			System.out.println("AppThreadOut: Thread number "+thisno+" sending");
			Message m = queue.getMessage();
			try{
				net.send(m);
			}
			catch(IOException e){
				// A message that fails to send is dropped, and the loop goes on with later ones.
				System.out.println("AppThreadOut: problems with sending messages "+e);
			}
			if(queue.empty()){
				System.out.println("Thread number "+thisno+" 0 messages left");
			}
		}	
	}
	
	public synchronized void putMessage(Message m){
		queue.putMessage(m);
	}

	
	public synchronized void wake(){
		notify();
	}
	
	
	public synchronized void waitForMsg(){
		try {
			// Checking emptiness while holding the monitor means a message queued before this
			// point is not missed.
			if(queue.empty()) wait();
		}
		catch(Exception e){
			System.out.println("Err: "+e);
			System.exit(1);
		}
		
	}
	/**
	 * Stops the sending thread
	 *
	 */
	public void stop(){
		System.out.println("AppThreadOut: thread ended");
		thread.stop();
	}
}
