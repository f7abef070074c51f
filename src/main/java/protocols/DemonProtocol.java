/*
 * Receives protocol messages and routes nearly all of them to the controller through
 * Local.sendControl, after casting each to its concrete message type and logging its fields.
 * COMMAND first starts an application or applet chosen by its AT code, then forwards. EVENT goes
 * either to the controller or to an application, depending on its AID. The only state across calls
 * is UID: a nonzero user number from an accepted LOGACC is stored there, and handleRASK later logs
 * it.
 */
package protocols;

import main.Local;

import messages.CommandMessage;
import messages.EventMessage;
import messages.JansMessage;
import messages.JaskMessage;
import messages.LogaccMessage;
import messages.MansMessage;
import messages.MaskMessage;
import messages.Message;
import messages.RansMessage;
import messages.RaskMessage;
import messages.SupdMessage;

import threads.ThreadOut;

/**
 * Demon protocol
 */
public class DemonProtocol extends Protocol
{
    //output thread
    protected ThreadOut out;
    //Local
    protected Local l;
    /**
     * Stays 0 until handleLOGACC sees a nonzero uid, and is then overwritten by each later
     * accepted login; only handleRASK reads it, and only for logging.
     */
    private int UID;

    /**
     * Constructor
     */
    public DemonProtocol(ThreadOut out, Local l)
    {
	this.out = out;
	UID = 0;
	this.l = l;
    }

    /**
     * Handle COMMAND message
     */
    public void handleCOMMAND(Message msg)
    {
	// The caller must pass a CommandMessage, otherwise the cast throws ClassCastException; the
	// other handlers have the same precondition for their own types.
	CommandMessage cmd = (CommandMessage) msg;
	int AT   = cmd.getAT();
	int AID = cmd.getAID();
	int SID = cmd.getSID();

	System.out.println("DEMON: COMMAND message received");
	System.out.println("DEMON: Running application type "+AT+" with params "+
			   " with number "+AID+" in session "+SID);

	// AT selects what to launch; 18 starts a local application, 19 and 32 start applets, each
	// tagged with the command's AID; any other code is only logged.
	switch (AT) {
	    case 18:
		{
		    //run browser
	  	        System.out.println("DemonProtocol: running application");
			l.startApplication("bugs","/project/K136/CIV/CIVGIS/Browser/",AID);
		    
		    break;
		}
	    case 19:
		{
		    //run applet
		    System.out.println("DemonProtocol: running applet");
			l.startApplet("http://search-host.example:8888/ceg/spec/app/Search.html",AID,"search");
		    break;
		}
	    case 32:
		{
		    System.out.println("DemonProtocol: running applet html browser");
		    l.startApplet("http://webhost.example:1963/java/java/civ/classes/browser.html",AID,"video");
		    break;
		}	
	default: 
	    {
	      System.out.println("Demon Protocol: not implemented ");
	    }
	}
	
	// Runs after the switch for every AT, including unrecognized ones, so the controller always
	// sees the command.
	l.sendControl(msg);
    }

    /**
     * Handle EVENT message.
     */
    public void handleEVENT(Message msg)
    {
	EventMessage evMsg = (EventMessage) msg;
        byte[] data = evMsg.getData();
	int aid = evMsg.getAID();
	int len = evMsg.getLen();
	System.out.println("DEMON: EVENT message received");
	System.out.println("DEMON: app "+aid+" data ");
	// Prints only the first len bytes reported by the message, so len must not exceed data.length.
	for (int i=0; i<len; i++)
	    System.out.print(data[i]);
	System.out.println("");

	//if aid==-7 it is event to Controller
	if (aid == -7)
	  l.sendControl(msg);
	else
	  //forward event to designated application
	  l.sendApp(evMsg);
    } 

    /**
     *Handle RASK message.
     */
    public void handleRASK(Message msg)
    {
	RaskMessage raskMsg = (RaskMessage) msg;
	int sid = raskMsg.getSID();
	int type = raskMsg.getAT();

	System.out.println("DEMON: RASK message received");
	// UID here is the number from the last accepted LOGACC, or 0 if none has been accepted yet.
	System.out.println("DEMON: AT "+ type + " SID "+ sid + " UID "+ UID);

	l.sendControl(msg);
    }


    /**
     * Handle SUPD message
     */
    public void handleSUPD(Message msg)
    {
	SupdMessage supMsg = (SupdMessage) msg;
	int param = supMsg.getPARAM();
	int sid = supMsg.getSID();
	int uid = supMsg.getUID();
	int type = supMsg.getAT();

	System.out.println("DEMON: SUPD message received");

	System.out.println("DEMON: SID"+sid+" AT "+type+" UID "+uid+" param "+param);
	l.sendControl(msg);
    }

 /*
 *Handle MASK message
 */
    public void handleMASK(Message msg)
    {
	MaskMessage mskMsg = (MaskMessage) msg;
	int sid = mskMsg.getSID();
	int uid = mskMsg.getUID();

	System.out.println("DEMON: MASK message received");
	System.out.println("DEMON: SID "+sid+" UID "+uid);

	l.sendControl(msg);
    }

  /*
   * Handle LOGACC message
   */
    public void handleLOGACC(Message msg)
    {
	LogaccMessage lacMsg = (LogaccMessage) msg;
	int uid = lacMsg.getUID();
	String prv = lacMsg.getPrivileges();
	System.out.println("DEMON: LOGACC message received");

	// A uid of 0 marks a refused login; UID then keeps its previous value.
	if (uid != 0) 
	{
	    System.out.println("DEMON: user accepted witch number "+
			       uid+" and privileges "+prv);
	    UID = uid;
	}
	else
	    System.out.println("DEMON: access refused");

	  // Forwarded whether access was accepted or refused.
	  l.sendControl(msg);
    }

  /**
    *Handle JASK message
    */
    public void handleJASK(Message msg)
    {
	JaskMessage jaskMsg = (JaskMessage) msg;
	int uid = jaskMsg.getUID();
	int sid = jaskMsg.getSID();
	int type = jaskMsg.getAT();

	System.out.println("DEMON: JASK message received");
	System.out.println("DEMON: AT "+ type + " SID "+ sid + " UID "+ uid );

	l.sendControl(msg);
    } 

 /*
   * Handle JANS message
   */
    public void handleJANS(Message msg)
    {
	JansMessage janMsg = (JansMessage) msg;
	int type = janMsg.getAT();
	int sid = janMsg.getSID();
	int uid = janMsg.getUID();
	int answer = janMsg.getAnswer();


	System.out.println("DEMON: JANS message received");
	System.out.println("DEMON: AT "+ type + " SID "+ sid + " UID "+ uid+" ans "+answer);

	l.sendControl(msg);
    }

    /*
    *Handle RANS message
    */
    public void handleRANS(Message msg)
    {
	// RANS carries both a remote and a local user number plus an answer code; it is logged and
	// forwarded unchanged.
	RansMessage ranMsg = (RansMessage) msg;
	int type = ranMsg.getAT();
	int sid = ranMsg.getSID();
	int remoteUID = ranMsg.getRemoteUID();
	int localUID = ranMsg.getLocalUID();
	int answer = ranMsg.getAnswer();

	System.out.println("DEMON: RASK message received");
	System.out.println("DEMON: AT "+ type + " SID "+ sid+" remote UID "+ localUID+ " local UID "+ remoteUID + " ans "+ answer);
	l.sendControl(msg);
    }
    
    /*
    * Handle MANS message
    */
    public void handleMANS(Message msg)
    {
	// Like the other answer messages, MANS is only logged and passed on; this class keeps no
	// session state from it.
	MansMessage manMsg = (MansMessage) msg;
	int sid = manMsg.getSID();
	int uid = manMsg.getUID();
	int answer = manMsg.getAnswer();

	System.out.println("DEMON: MASK message received");
	System.out.println("DEMON: SID "+ sid+ " UID "+ uid+" ans "+ answer);

	l.sendControl(msg);
    }
}
