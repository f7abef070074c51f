/*
 * Vector-backed first in, first out queue with each method synchronized on the queue.
 */
package structures;

import java.util.Vector;

import messages.Message;

/**
 * A first in, first out queue of messages
**/

public class MessageQueue {
	private Vector messages = new Vector();
	public synchronized void putMessage(Message m){
		messages.addElement(m);
	}
	/**
	 * Throws NoSuchElementException on an empty queue, so callers check empty first.
	 */
	public synchronized Message getMessage(){
		Message m = (Message)messages.firstElement();
		messages.removeElementAt(0);
		return m;
	}
	public synchronized boolean empty(){
		return messages.isEmpty();
	}
}
