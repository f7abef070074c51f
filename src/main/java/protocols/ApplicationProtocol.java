package protocols;

import main.Local;

import messages.AppEventMessage;
import messages.EventMessage;

/**
 * Application protocol
 */

public class ApplicationProtocol {
    
    //Local used to access low levels
    protected Local l;
    //Application number
    protected int AID; 
    
    /**
     * Constructor gets LOCAL object
     */
    public ApplicationProtocol(Local l)
    {
	this.l = l;
	AID = 0;
    }
    
    /**
     *initialize application number
     */
    public void initAID(int appid)
    {
	AID = appid;
    }
    
    /**
     * Handle APPEVENT message 
     */
    public void handleAPPEVENT(AppEventMessage appMsg)
    {
	int type = appMsg.getType();
	byte[] data = appMsg.getData();

	System.out.println("ApplicationProtocol: APPEVENT message received");
	System.out.println("ApplicationProtocol: type "+type);
	switch (type)
	    {
	    case 30: //forward to control
		{
		    l.sendControl(AID,appMsg);
		    break;
		}
	    case 31:
		{
		    //pack into EVENT message and send to server
		EventMessage event = new EventMessage(AID,data);
		l.sendServer(event);
		break;
	    }   
	default:
	    {
		System.out.println("ApplicationProtocol: not implemented");
	    }
	}

    }

}
