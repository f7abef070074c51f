/*
 * Routes each received message to a handler by its int type code: handle maps codes 1 to 16 one to
 * one onto sixteen protected methods, and each base method only prints that its message is not
 * implemented. A subclass overrides the handlers for the messages it serves and inherits the
 * printing default for the rest. ThreadIn calls setNet before its reading thread starts.
 */
package protocols;

import messages.Message;
import messages.Net;

/**
 * The base of the protocols: calls the handler of each message's type
 */

public abstract class Protocol {

	//connection the messages come from
	protected Net n;

	public void setNet(Net n){
		this.n=n;
	}

	/**
	 * Any code outside 1 to 16 falls to the default case and is only printed, so a new message
	 * type needs both a case here and a handler.
	 */
	public void handle(Message msg){
		switch(msg.getType()){
			case 1: handleCOMMAND(msg); break;
			case 2: handleFINISH(msg); break;
			case 3: handleEVENT(msg); break;
			case 4: handleRJOIN(msg); break;
			case 5: handleRASK(msg); break;
			case 6: handleRANS(msg); break;
			case 7: handleSUPD(msg); break;
			case 8: handleMASTER(msg); break;
			case 9: handleMASK(msg); break;
			case 10: handleMANS(msg); break;
			case 11: handleLOGIN(msg); break;
			case 12: handleLOGACC(msg); break;
			case 13: handleLOGOUT(msg); break;
			case 14: handleJOIN(msg); break;
			case 15: handleJASK(msg); break;
			case 16: handleJANS(msg); break;
			default: System.out.println("Protocol: message type "+msg.getType()+" not implemented");
		}
	}

	/**
	 * Shared by every default handler, so each unhandled message prints one line and is otherwise
	 * dropped.
	 */
	private void notImplemented(String name){
		System.out.println("Protocol: "+name+" message not implemented");
	}

	protected void handleCOMMAND(Message msg){ notImplemented("COMMAND"); }
	protected void handleFINISH(Message msg){ notImplemented("FINISH"); }
	protected void handleEVENT(Message msg){ notImplemented("EVENT"); }
	protected void handleRJOIN(Message msg){ notImplemented("RJOIN"); }
	protected void handleRASK(Message msg){ notImplemented("RASK"); }
	protected void handleRANS(Message msg){ notImplemented("RANS"); }
	protected void handleSUPD(Message msg){ notImplemented("SUPD"); }
	protected void handleMASTER(Message msg){ notImplemented("MASTER"); }
	protected void handleMASK(Message msg){ notImplemented("MASK"); }
	protected void handleMANS(Message msg){ notImplemented("MANS"); }
	protected void handleLOGIN(Message msg){ notImplemented("LOGIN"); }
	protected void handleLOGACC(Message msg){ notImplemented("LOGACC"); }
	protected void handleLOGOUT(Message msg){ notImplemented("LOGOUT"); }
	protected void handleJOIN(Message msg){ notImplemented("JOIN"); }
	protected void handleJASK(Message msg){ notImplemented("JASK"); }
	protected void handleJANS(Message msg){ notImplemented("JANS"); }
}
