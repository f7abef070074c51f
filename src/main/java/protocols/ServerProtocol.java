/*
 * Runs the server side of one client connection: each handleXXX method receives one decoded
 * message, checks it against this connection's login state and the shared session, application and
 * participant stores reached through dbThread, then updates those stores and queues replies on
 * ThreadOut queues. Join and invitation requests are two-step: the request is forwarded to the
 * other party and recorded in the static asked list, and the answer arriving on the other party's
 * connection is matched against that record before any application is created. Changes are
 * broadcast as SUPD messages to every connection registered with comThread. LOGIN must succeed
 * before any other handler does anything, and LOGOUT or FINISH tear down applications through
 * finish.
 */
package protocols;

import java.util.Vector;

import messages.CommandMessage;
import messages.EventMessage;
import messages.FinishMessage;
import messages.JansMessage;
import messages.JaskMessage;
import messages.JoinMessage;
import messages.LogaccMessage;
import messages.LoginMessage;
import messages.LogoutMessage;
import messages.MansMessage;
import messages.MaskMessage;
import messages.MasterMessage;
import messages.Message;
import messages.RansMessage;
import messages.RaskMessage;
import messages.RjoinMessage;
import messages.SupdMessage;

import structures.Applications;
import structures.DbSessions;

import threads.ComThread;
import threads.DbThread;
import threads.ThreadOut;

public class ServerProtocol extends Protocol {
	
	/**
	 * UID of the user logged in on this connection; 0 until LOGIN succeeds and again after logout.
	 */
	protected int  UID;
	private boolean logged_in;
	/**
	 * Outgoing queue of this connection; it is registered with comThread under UID at login so
	 * other connections can reach this user.
	 */
	protected ThreadOut out;
	protected ComThread comThread;
	protected DbThread dbThread;
	
	/**
	 * Starts logged out with UID 0, so every handler except LOGIN returns early until a login
	 * succeeds.
	 */
	public ServerProtocol(ThreadOut out,
	   	  		 ComThread comThread, 
	   	  		 DbThread dbThread){
		this.out=out;
		this.comThread=comThread;
		this.dbThread=dbThread;
		UID=0;
		logged_in=false;
	}
	
	public void handleJOIN(Message msg){
		JoinMessage mess = (JoinMessage) msg;
		int sid = mess.getSID();
		int at = mess.getAT();
		
		System.out.println("ServerProtocol: JOIN message accepted");
		System.out.println("ServerProtocol: Data AT "+at+" SID "+sid);

		// Each handler repeats this guard before touching shared state.
		if(!logged_in){
			System.out.println("ServerProtocol: User not logged in, operation not permited");
			return;
		}
		
		if(dbThread.getAppDetails().getName(at)==null){
			System.out.println("ServerProtocol: application type "+at+" does not exist");
			return;
		}	
		
		// A SID of 0 never comes from assignSID, whose counter starts at 1, so the code treats it
		// as a request to open a new session instead of joining one.
		if(! dbThread.getApplications().inSession(sid,UID)){
			if(sid==0){
				//create session
				int newSID = assignSID();
				// The session is recorded in both the database store and comThread's session
				// table, and its application is added to both below; finish removes from both.
				dbThread.getSessions().addSession(newSID,at,UID);
				comThread.getSessionTable().addSession(newSID);
				System.out.println("ServerProtocol: new session created, SID "+newSID);
				System.out.println("ServerProtocol: type of new session "+dbThread.getSessions().getType(newSID));
				
				//create application
				int AID = assignAID();
				dbThread.getApplications().addApplication(AID,newSID,UID);
				comThread.getSessionTable().addApplication(newSID,out,AID);
				System.out.println("ServerProtocol: application "+AID+" added to session "+newSID);

				//send COMMAND
				CommandMessage com_mes = new CommandMessage(at,"EMPTY",AID,newSID);
				// COMMAND goes only to this user, while the SUPD messages below go to every
				// connection, including this one.
				out.putMessage(com_mes);
				
				//send SUPD
				String username = dbThread.getUsers().getName(UID);
				SupdMessage supd_mes1 = new SupdMessage(23,newSID,at,UID,username);
				SupdMessage supd_mes2 = new SupdMessage(25,newSID,at,UID,username);
				sendToAll(supd_mes1);
				sendToAll(supd_mes2);					
			}
			else{
				//send JASK to master
				int master = dbThread.getSessions().getMaster(sid);
				if(master == -1){
					System.out.println("Server Protocol: session "+sid+" does not exist, operation not permitted");
					return;
				}
				ThreadOut th_out = comThread.getThread(master);
				JaskMessage jask = new JaskMessage(at,sid,UID);
				// The pending request is keyed by text, for example user 5 asking for session 3
				// gives "JASK 3 5"; handleJANS on the master's connection must remove that exact
				// entry, so a request never forwarded cannot be answered.
				asked.addElement("JASK "+sid+" "+UID);
				th_out.putMessage(jask);
				th_out.wake();
			}
			
		}
		else
			System.out.println("Server Protocol: user already in session");
		dbThread.getApplications().list();
		dbThread.getSessions().list();
	}
	
	
	/**
	 * Runs on the master's connection, so UID is the master and uid is the user who asked to join.
	 */
	public void handleJANS(Message msg){
		JansMessage mess = (JansMessage) msg;
		
		int at = mess.getAT();
		int sid = mess.getSID();
		int uid = mess.getUID();
		int answer = mess.getAnswer();
		
		System.out.println("ServerProtocol: JANS message accepted");
		System.out.println("ServerProtocol: Data AT "+at+" SID "+sid+" UID "+uid+" answer "+answer);
	
		if(!logged_in){
			System.out.println("ServerProtocol: User not logged in, operation not permited");
			return;
		}

		//check if master
		if(dbThread.getSessions().getMaster(sid) != UID){
			System.out.println("ServerProtocol: JANS message send by non-master user");
			return;
		}
		
		//check if user asked to join
		if(!asked.removeElement("JASK "+sid+" "+uid)){
			System.out.println("ServerProtocol: user "+uid+" did not ask to join session "+sid);
			return;
		}
		
		//check if user logged in
		if(!dbThread.getParticipants().isLoggedIn(uid)){
			System.out.println("ServerProtocol: user "+uid+" not logged in");
			return;
		}

		// An answer of 29 takes the refusal path: the original JANS is passed unchanged to the
		// requesting user and nothing is created.
		if(answer == 29){
			System.out.println("ServerProtocol: Master does not agree for joining session");
			
			//send JANS to user
			ThreadOut th_out = comThread.getThread(uid);
			th_out.putMessage(msg);
			th_out.wake();
			return;
		}
		
		//check if session exist
		if(dbThread.getSessions().getMaster(sid) == -1){
			System.out.println("ServerProtocol: session "+sid+" does not exist");
			return;
		}
		
		//check if user is in session
		if(dbThread.getApplications().inSession(sid,uid)){
			System.out.println("ServerProtocol: user "+uid+" already in session "+sid);
			return;
		}
				
		//check type
		if(at != dbThread.getSessions().getType(sid)){
			System.out.println("Server Protocol: type of new application is not correct ");
			return;
		}
		
		//create application
		int AID = assignAID();

		// The new application is bound to the requesting user's queue, not to this master's
		// connection, so COMMAND and later session traffic reach the joiner.
		ThreadOut th_out = comThread.getThread(uid);
		dbThread.getApplications().addApplication(AID,sid,uid);
		comThread.getSessionTable().addApplication(sid,th_out,AID);

		System.out.println("Server Protocol: application "+AID+" added to session "+sid);
		//send COMMAND
		CommandMessage com_mes = new CommandMessage(at,"EMPTY",AID,sid);
		th_out.putMessage(com_mes);
						
		//send SUPD
		String username = dbThread.getUsers().getName(uid);
		SupdMessage supd_mes1 = new SupdMessage(23,sid,at,uid,username);
		sendToAll(supd_mes1);
	}
	
	public void handleFINISH(Message msg){
		FinishMessage mess = (FinishMessage) msg;

		int AID = mess.getAID();
		System.out.println("ServerProtocol: FINISH message accepted");
		System.out.println("ServerProtocol: Data AID: "+AID);

		if(! logged_in){
			System.out.println("ServerProtocol: User not logged in, operation not permited");
			return;
		}

		//check if application exist
		int uid = dbThread.getApplications().getUser(AID);
		// getUser returns -1 for an unknown AID; any other mismatch means the application belongs
		// to another user, and either way nothing is removed.
		if(uid != UID){
			if(uid == -1)
				System.out.println("ServerProtocol: application "+AID+" does not exist, operation not permited");
			else
				System.out.println("ServerProtocol: User "+UID+" trying to finish application of user "+uid+", operation not permited");
			return;
		}
			
		finish(AID);
		dbThread.getApplications().list();
		dbThread.getSessions().list();				
	}
	
	public void handleEVENT(Message msg){
		EventMessage mess = (EventMessage) msg;

		if(! logged_in){
			System.out.println("ServerProtocol: User not logged in, operation not permited");
			return;
		}

		int aid = mess.getAID();
		int len = mess.getLen();
		byte[] buf = mess.getData();
		
		System.out.println("ServerProtocol: EVENT message accepted");
		System.out.println("ServerProtocol: Data AID"+aid+" length "+len);
		
		System.out.println("ServerProtocol: Data :");
		// Prints len bytes from the payload as decimal values with no separator.
		for(int i=0;i<len;i++)
			System.out.print(buf[i]);
		System.out.println("");
		
		//check if control
		if(aid == -7){
			sendControl(msg);
			return;
		}
		
		
		// Other events are queued on comThread and the thread is woken to route them.
		comThread.putMessage(msg);
		comThread.wake();
	}
	
	
	/**
	 * Runs on the master's connection to invite remoteUID; checks run in order of session
	 * existence, mastership, remote login, membership and type before anything is sent.
	 */
	public void handleRJOIN(Message msg){
		RjoinMessage mess = (RjoinMessage) msg;

		int at = mess.getAT();
		int sid = mess.getSID();
		int remoteUID = mess.getRemoteUID();
		
		System.out.println("ServerProtocol: RJOIN message accepted");
		System.out.println("ServerProtocol: Data AT: "+at+" SID: "+sid+" remoteUID: "+remoteUID);

		if(!logged_in){
			System.out.println("ServerProtocol: User not logged in, operation not permited");
			return;
		}
		
		//check if session exist
		if(dbThread.getSessions().getMaster(sid) == -1){
			System.out.println("ServerProtocol: session "+sid+" does not exist");
			return;
		}
		
		//check if master
		if(dbThread.getSessions().getMaster(sid) != UID){
			System.out.println("ServerProtocol: RJOIN message send by non-master user");
			return;
		}
		
		//check if remote user logged in
		if(!dbThread.getParticipants().isLoggedIn(remoteUID)){
			System.out.println("ServerProtocol: remote user "+remoteUID+" not logged in");
			return;
		}
				
		//check if user is in session
		if(dbThread.getApplications().inSession(sid,remoteUID)){
			System.out.println("ServerProtocol: user "+remoteUID+" already in session "+sid);
			return;
		}
				
		//check type
		if(at != dbThread.getSessions().getType(sid)){
			System.out.println("Server Protocol: type of new application is not correct ");
			return;
		}
		
		//send RASK to remote user
		RaskMessage rask_mes = new RaskMessage(at,sid,UID);
		ThreadOut th_out = comThread.getThread(remoteUID);
		// Recorded as "RASK sid remoteUID"; handleRANS on the invited user's connection removes
		// the same text with its own UID.
		asked.addElement("RASK "+sid+" "+remoteUID);
		th_out.putMessage(rask_mes);
		th_out.wake();

		
	}
	
	
	/**
	 * Runs on the invited user's connection: UID must equal remoteUID and localUID must be the
	 * session's current master.
	 */
	public void handleRANS(Message msg){
		RansMessage mess = (RansMessage) msg;
		
		int at = mess.getAT();
		int sid = mess.getSID();
		int answer = mess.getAnswer();
		int remoteUID = mess.getRemoteUID();
		int localUID = mess.getLocalUID();
		
		System.out.println("ServerProtocol: RANS message accepted");
		System.out.println("ServerProtocol: Data AT "+at+" SID "+sid+" local UID "+localUID+" remote UID "+remoteUID+" answer "+answer);

		if(!logged_in){
			System.out.println("ServerProtocol: User not logged in, operation not permited");
			return;
		}

		//check if session exist
		if(dbThread.getSessions().getMaster(sid) == -1){
			System.out.println("ServerProtocol: session "+sid+" does not exist");
			return;
		}
		
		//check if local user is master
		if(dbThread.getSessions().getMaster(sid) != localUID){
			System.out.println("ServerProtocol: RANS message send by non-master user");
			return;
		}
		
		//check if correct remote UID
		if(remoteUID != UID){
			System.out.println("ServerProtocol: invalid format of RANS message, remoteUID != UID");
			return;
		}		
		
		//check if user invited
		if(!asked.removeElement("RASK "+sid+" "+UID)){
			System.out.println("ServerProtocol: user "+UID+" not invited to session "+sid);
			return;
		}
		
		// On answer 29 the RANS is forwarded unchanged to the master who invited.
		if(answer == 29){
			System.out.println("ServerProtocol: user does not agree for joining session");
			//send RANS to local master
			ThreadOut th_out = comThread.getThread(localUID);
			th_out.putMessage(msg);
			th_out.wake();
			return;
		}
		
		//check if user is in session
		if(dbThread.getApplications().inSession(sid,UID)){
			System.out.println("ServerProtocol: user "+UID+" already in session "+sid);
			return;
		}
		
		
		//check type
		if(at != dbThread.getSessions().getType(sid)){
			System.out.println("ServerProtocol: type of new application is not correct ");
			return;
		}
		
		//create application
		int AID = assignAID();

		// Unlike handleJANS, the application is bound to this connection's own queue because the
		// accepting user is the one on this connection.
		dbThread.getApplications().addApplication(AID,sid,UID);
		comThread.getSessionTable().addApplication(sid,out,AID);

		System.out.println("ServerProtocol: application "+AID+" added to session "+sid);
		//send COMMAND
		CommandMessage com_mes = new CommandMessage(at,"EMPTY",AID,sid);
		out.putMessage(com_mes);
						
		//send SUPD
		String username = dbThread.getUsers().getName(UID);
		SupdMessage supd_mes1 = new SupdMessage(23,sid,at,UID,username);
		sendToAll(supd_mes1);

	}
	
	
	/**
	 * A session member asks to become master; MASK is sent to the current master and nothing is
	 * recorded, so handleMANS checks membership and mastership again instead of matching a pending
	 * request.
	 */
	public void handleMASTER(Message msg){
		MasterMessage mess = (MasterMessage) msg;

		int sid = mess.getSID();
		System.out.println("ServerProtocol: MASTER message accepted");
		System.out.println("ServerProtocol: Data SID "+sid);

		if(! logged_in){
			System.out.println("ServerProtocol: User not logged in, operation not permited");
			return;
		}
			
		//check if session exist
		if(dbThread.getSessions().getMaster(sid) == -1){
			System.out.println("ServerProtocol: session "+sid+" does not exist");
			return;
		}
			
		//check if user is already a master
		int master =  dbThread.getSessions().getMaster(sid);
		if(master == UID){
			System.out.println("ServerProtocol: user "+UID+" is already master of session "+sid);
			return;
		}

		//check if user in session
		if(!dbThread.getApplications().inSession(sid,UID)){
			System.out.println("ServerProtocol: user "+UID+" not in session "+sid);
			return;
		}
		
		//send MASK
		ThreadOut th_out = comThread.getThread(master);
		MaskMessage mask = new MaskMessage(sid,UID);
		th_out.putMessage(mask);
		th_out.wake();
	}
	
	/**
	 * Runs on the current master's connection; uid is the member who sent MASTER.
	 */
	public void handleMANS(Message msg){
		MansMessage mess = (MansMessage) msg;
		
		int answer = mess.getAnswer();
		int sid = mess.getSID();
		int uid = mess.getUID();
	
		System.out.println("ServerProtocol: MANS message accepted");
		System.out.println("ServerProtocol: Data SID "+sid+" UID "+uid+" answer "+answer);
		
		if(! logged_in){
			System.out.println("ServerProtocol: User not logged in, operation not permited");
			return;
		}
		
		//check if session exist
		if(dbThread.getSessions().getMaster(sid) == -1){
			System.out.println("ServerProtocol: session "+sid+" does not exist");
			return;
		}
		
		//check if user is in session
		if(! dbThread.getApplications().inSession(sid,uid)){
			System.out.println("ServerProtocol: user "+uid+" not in session "+sid);
			return;
		}
		
		//check if user is master
		int master = dbThread.getSessions().getMaster(sid);
		if(master != UID){
			System.out.println("ServerProtocol: MANS message send by non-master user");
			return;
		}
		
		//check if user is already a master
		if(master == uid){
			System.out.println("ServerProtocol: user "+uid+" is already master of session "+sid);
			return;
		}
		
		// Answer 29 sends the MANS back to the requesting member and keeps the current master.
		if(answer == 29){
			System.out.println("ServerProtocol: master user does not agree for change of master");
			//return MANS to requesting user
			ThreadOut th_out = comThread.getThread(uid);
			th_out.putMessage(msg);
			th_out.wake();
			return;
		}
		
		//change master
		dbThread.getSessions().changeMaster(sid,uid);
		
		//send SUPD to all logged in 
		String username = dbThread.getUsers().getName(uid);
		int type = dbThread.getSessions().getType(sid);
		SupdMessage supd_mes = new SupdMessage(25,sid,type,uid,username);
		sendToAll(supd_mes);
	}
	
	public void handleLOGIN(Message msg){
		LoginMessage mess = (LoginMessage) msg;

		String username = mess.getUsername();
		String passwd = mess.getPasswd();
		// Host is read before any check so it can be stored with the participant on success.
		String host = n.getHost();

		System.out.println("ServerProtocol: LOGIN message accepted");
		System.out.println("ServerProtocol: Data username: "+username);
		if(logged_in){
			System.out.println("ServerProtocol: User already logged in, operation not permited");
			return;
		}
		// checkPasswd's result is stored in UID at once; 0 is the value the code treats as
		// failure.
		UID = dbThread.getUsers().checkPasswd(username,passwd);
		// A second login of an already connected user is refused with UID 0 and this connection's
		// UID is reset, so it stays logged out.
		if(dbThread.getParticipants().isLoggedIn(UID)){
			System.out.println("ServerProtocol: User already logged in, operation not permited");
			LogaccMessage mes = new LogaccMessage(username,0,"DENIED");
			UID=0;
			out.putMessage(mes);
			out.wake();
			return;
		}
		if(UID!=0){
			logged_in = true;
			// Registered before the state replay and broadcast below, so sendToAll also reaches
			// this new connection.
			comThread.addThread(out,UID);
			LogaccMessage mes = new LogaccMessage(username,UID,dbThread.getUsers().getPriv(UID));
			out.putMessage(mes);
			out.wake();
			System.out.println("Server Protocol: User logged in with UID "+UID);
			dbThread.getParticipants().addParticipant(UID,host);
			
			Applications  applications =  dbThread.getApplications();
			DbSessions sessions = dbThread.getSessions();

			//send current state to new logged in user
	
			//participants
			Vector users = dbThread.getParticipants().getUsers();
			int size = users.size();
			// Replays every other participant as "name#host"; this user's own entry is left out
			// here because the broadcast below delivers it to this connection too.
			for(int i=0;i<size;i++){
				int id = ((Integer)users.elementAt(i)).intValue();
				String strpar = dbThread.getUsers().getName(id)+"#"+dbThread.getParticipants().getHost(id);
				if(id != UID){
					SupdMessage supd_mes = new SupdMessage(26,0,0,id,strpar);
					out.putMessage(supd_mes);
				}
			}
			out.wake();
			String strpar = dbThread.getUsers().getName(UID)+"#"+dbThread.getParticipants().getHost(UID);
			//send message to all about new user;
			SupdMessage supd_new_par = new SupdMessage(26,0,0,UID,strpar);
			sendToAll(supd_new_par);
	

			//applications
			size = applications.getSize();
			// Replays one SUPD 23 per existing application, by index into the applications store,
			// with the session type looked up per SID.
			for(int i=0; i<size;i++){
				int sid = applications.getSID(i);
				int uid = applications.getUID(i);
				int type = sessions.getType(sid);
				
				String name = dbThread.getUsers().getName(uid);
				SupdMessage mess1 = new SupdMessage(23,sid,type,uid,name);
				out.putMessage(mess1);
			}

			//masters
			size = sessions.getSize();	
			// Replays current masters with SUPD 25, skipping entries whose master UID is 0.
			for(int i=0;i<size;i++){
				int uid = sessions.getMasterUID(i);
				if(uid != 0){
					int sid = sessions.getSID(i);
					int at = sessions.getAT(i);
					String masterName  = dbThread.getUsers().getName(uid);
					SupdMessage supd_mes = new SupdMessage(25,sid,at,uid,masterName);
					out.putMessage(supd_mes);
				}
			}
			out.wake();
		}
		else{
			LogaccMessage mes = new LogaccMessage(username,UID,"DENIED");
			out.putMessage(mes);
			out.wake();
			System.out.println("Server Protocol: Data invalid, access denied");
		}
		dbThread.getParticipants().list();
	}	
	
	protected void handleLOGOUT(Message msg){
		LogoutMessage mess = (LogoutMessage) msg;
		System.out.println("Server Protocol : LOGOUT message accepted");
		System.out.println("Data UID: "+UID);
		if(!logged_in){
			System.out.println("User not logged in, operation not permited");
			return;
		}
		// Logs out only when the message carries this connection's own UID.
		if(mess.getUID()==UID){
			logout();
		}
		else
			System.out.println("Server Protocol: Wrong uid in logout message");
		dbThread.getParticipants().list();
	}
	
	/**
	 * Ends one application. Session and owner are read before removeApplication so they describe
	 * the application being removed. If removeApplication returns true or the owner is the session
	 * master, the whole session and all its applications are removed and SUPD 24 is sent with UID
	 * 0; otherwise only this application leaves comThread's table and SUPD 24 carries this
	 * connection's UID.
	 */
	public void finish(int aid){
		//check session
		int session = dbThread.getApplications().getSession(aid);
		int user = dbThread.getApplications().getUser(aid);
	
		boolean del_session;
		del_session = dbThread.getApplications().removeApplication(aid);
		int master = dbThread.getSessions().getMaster(session);
		int at = dbThread.getSessions().getType(session);
		SupdMessage mes;
	
		if(del_session || master == user){
			System.out.println("Server Protocol: Session "+session+" closed");
			
			//send SUPD to all logged in
			dbThread.getApplications().removeFromSession(session);
			dbThread.getSessions().removeSession(session);
			comThread.getSessionTable().removeSession(session);
			//send SUPD
			mes = new SupdMessage(24,session,at,0,"");
		}
		else{
			System.out.println("Server Protocol: Application "+aid+" deleted");
			comThread.getSessionTable().removeApplication(aid);
			
			//send SUPD 
			mes = new SupdMessage(24,session,at,UID,"");
		}
		sendToAll(mes);
	}
	
	public void logout(){
			//finish applications
			Vector applications = dbThread.getApplications().getApplications(UID);
			for(int i = 0; i<applications.size();i++)
				finish(((Integer)applications.elementAt(i)).intValue());
					
			dbThread.getParticipants().deleteParticipant(UID);
			logged_in=false;
			// The queue is unregistered before the broadcast, so this connection does not receive
			// its own logout SUPD 27.
			comThread.removeThread(out);
			
			//create SUPD
			String username = dbThread.getUsers().getName(UID);
			// The message is built while UID still holds the user's id; UID is reset to 0 only
			// afterwards.
			SupdMessage mes = new SupdMessage(27,0,0,UID,username);
			UID=0;
		    sendToAll(mes);
	}	
	
	/**
	 * Queues the same message object on every registered connection and wakes each one.
	 */
	private void sendToAll(Message mess){
		Vector threads = comThread.getAllThreads();
		for(int i = 0; i<threads.size(); i++){
			ThreadOut th_out = (ThreadOut)threads.elementAt(i);
			th_out.putMessage(mess);
			th_out.wake();
		}
	}
	
	private void sendControl(Message mess){
		Vector threads = comThread.getAllThreads();
		// The sender is found by its position in comThread's list, and an unregistered sender
		// sends nothing.
		int index = threads.indexOf(out);
		if(index == -1){
			System.out.println("sendControl: cannot find sender thread");
			return;
		}
		for(int i = 0; i<threads.size(); i++){
			if(i != index){
				ThreadOut th_out = (ThreadOut)threads.elementAt(i);
				th_out.putMessage(mess);
				th_out.wake();
			}
		}
	}
	
	//JASK and RASK messages sent and not yet answered
	private static Vector asked = new Vector();
	
	//supply unique application and session ids
	private static int appno=1;
	private static int SIDno=1;
	
	/**
	 * Static synchronized so that connections handled on different threads never receive the same
	 * id.
	 */
	private static synchronized int assignAID(){ return appno++; }
	private static synchronized int assignSID(){ return SIDno++; }

}
