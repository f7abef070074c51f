/*
 * Sends messages over one socket on a dedicated thread, which the constructor starts at once after
 * wrapping the socket in Net and creating a message queue. The run loop takes messages from the
 * queue and sends them, blocking in waitForMsg while the queue is empty. Callers queue with
 * putMessage and then call wake to notify the waiting thread. putMessage does not notify by
 * itself.
 */
package threads;

import java.io.IOException;
import java.net.Socket;

import messages.Message;
import messages.Net;

import structures.MessageQueue;

public class ThreadOut implements Runnable {
	
	private MessageQueue queue;
	private Net net;
	private Thread thread;
	
	
	public ThreadOut(Socket s) {
		net = new Net(s);
		queue = new MessageQueue();
		thread = new Thread(this);
		// The static counter gives each instance its own number for log messages, starting at 1.
		thisno = number;
		number++;
		thread.start();
	}
	
	static int number = 1;
	
	int thisno;
	
	public void run(){
		
		System.out.println("ThreadOut: Output thread number "+thisno+" started");
		while(true){
			if(queue.empty()){
				waitForMsg();
				continue;
			}
			System.out.println("ThreadOut: Thread number "+thisno+" sending");
			Message m = queue.getMessage();
			try{
				net.send(m);
			}
			catch(IOException e){
				// The failed message has already been taken off the queue, so the loop simply
				// moves on to the next one.
				System.out.println("ThreadOut: problems with sending messages "+e);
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
			// The queue is checked again while holding the lock, so a message queued just before
			// this call does not leave the thread waiting.
			if(queue.empty()) wait();
		}
		catch(Exception e){
			System.out.println("Err: "+e);
			// Any exception while waiting terminates the whole JVM.
			System.exit(1);
		}
		
	}
	public void stop(){
		System.out.println("ThreadOut: thread ended");
		thread.stop();
	}
}
