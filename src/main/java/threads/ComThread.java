/*
 * Runs one consumer thread, started in the constructor, that takes queued messages in order and
 * hands each to the session table's send, sleeping on this object while the queue is empty.
 * Producers call putMessage and then wake. It also pairs output threads with UIDs for getThread.
 */
package threads;

import java.util.Vector;

import messages.EventMessage;
import messages.Message;

import structures.MessageQueue;
import structures.SessionTable;

/**
 * The event distributor of the central server: passes every EVENT put to it
 * to the other applications of the sender's session. Keeps the output threads of the logged in users.
**/

public class ComThread implements Runnable {
	
	private MessageQueue queue;
	private Thread thread;
	private Vector threads;
	private Vector UIDs;
	private SessionTable sessionTable;
	
	public ComThread() {
		queue = new MessageQueue();
		threads = new Vector();
		UIDs = new Vector();
		sessionTable = new SessionTable();
		thread = new Thread(this);
		thread.start();
	}
	
	public void run(){
		System.out.println("ComThread: event thread started");
		while(true){
			if(queue.empty()){
				waitForMsg();
				continue;
			}
			// Only EventMessage instances may be queued; any other type throws ClassCastException
			// and ends this thread.
			sessionTable.send((EventMessage)queue.getMessage());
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
			// Rechecking under this lock catches a message put before the lock was taken; a put
			// with no wake after it can leave the thread asleep.
			if(queue.empty()) wait();
		}
		catch(Exception e){
			System.out.println("Err: "+e);
			System.exit(1);
		}
	}
	
	public synchronized void addThread(ThreadOut out, int UID){
		threads.addElement(out);
		UIDs.addElement(new Integer(UID));
	}
	
	public synchronized void removeThread(ThreadOut out){
		int i = threads.indexOf(out);
		if(i != -1){
			threads.removeElementAt(i);
			UIDs.removeElementAt(i);
		}
	}
	
	public synchronized ThreadOut getThread(int UID){
		int i = UIDs.indexOf(new Integer(UID));
		return i == -1 ? null : (ThreadOut)threads.elementAt(i);
	}
	
	public synchronized Vector getAllThreads(){
		return (Vector)threads.clone();
	}
	
	public SessionTable getSessionTable(){
		return sessionTable;
	}
}
