/*
 * Runs a local daemon inside the browser plugin that links local applets and applications to a
 * central server. `init` binds a listening socket on the first free port from `localport` upward
 * and opens a socket to the server. `setControl` then registers the control applet under ID -7 and
 * starts the server threads through `contactServer`, so `init` must run before `setControl`.
 * Server traffic goes out through the `ThreadOut` kept in `sout`, while application traffic is
 * dispatched through the `LocalApplications` registry. A launched applet's ID is parked by
 * `setAID` and taken once by `addApplet`.
 */
package main;

import interfaces.AppletBase;
import interfaces.ControlAppletBase;

import java.net.ServerSocket;
import java.net.Socket;

import messages.AppEventMessage;
import messages.EventMessage;
import messages.Message;

import netscape.javascript.JSObject;
import netscape.plugin.Plugin;

import structures.AppletHandle;
import structures.ControlAppletHandle;
import structures.LocalApplications;

import threads.AcceptThread;
import threads.AppThreadIn;
import threads.AppThreadOut;
import threads.DemonThreadIn;
import threads.ThreadOut;

public class Local extends Plugin
	{
	private int port;
	private LocalApplications apps;
	String serverhost;
	int serverport, localport;
	ThreadOut sout;
	ControlAppletBase ca;
	AcceptThread acc;
	/**
	 * Pending application ID set by `runApplet` and consumed by the next `addApplet`; zero means
	 * nothing is pending.
	 */
	int AID;
	Socket s;

	// NATIVE METHODS
	public native void runApplication(String appClass, String path,	int rport, int acc_port);
	
	
	
	// CONSTRUCTORS
	public Local(String serv, int servport, int localport)
		{
		System.out.println("Local: constructor called");
		serverhost=serv;
		serverport=servport;
		this.localport=localport;
		apps=new LocalApplications();
		if (apps==null)
			{
			System.out.println("Local: error in application initialisation");
			}
		sout=null;	
		s=null;
		}

	public Local()
		{
		serverhost="server.example";
		serverport=7000;
		localport=8000;
		apps=new LocalApplications();
		sout=null;
		s=null;
		}

	// METHODS
	public void init()
		{
		ServerSocket ss=null;

		// The base is kept so the bound stays fixed while `localport` advances, e.g. base 8000
		// tries ports 8000 through 8099.
		int localport_base=localport;
		int localport_limit=localport_base+100;
		boolean connected=false;

		// try up to 100 consecutive ports for the local listening socket
		while (localport<localport_limit && !connected)
			{
			try
				{
				ss=new ServerSocket(localport);
				connected=true;
				}
			catch (Exception e)
				{
				System.out.println("Local: Err: "+e);
				System.out.println("Local: trying another port");
				localport++;
				}
			}
		// Equality with the limit means all 100 binds failed, because a successful bind ends the
		// loop before `localport` is incremented.
		if (localport==localport_limit)
			{
			System.out.println("Local: unable to start listening on port");
			System.out.println("Local: terminating local demon");
			end();
			}
		System.out.println("Local: Local demon "+" started on port "+localport);
		acc=new AcceptThread(ss, this);
		try
		{
		// Only the socket is opened here; the daemon threads on it start later, from
		// `contactServer`.
		s=new Socket(serverhost, serverport);
		}
		catch (Exception e)
		{
			s=null;
			System.out.println("Local Err: "+e);
		System.out.println("Local: unable to contact central server");
		System.out.println("Local: terminating local demon");
		end();
		}
		}

	public void contactServer()
		{
		// `s` is null if `init` has not run or the server connection failed.
		if (s==null)
			{
			System.out.println("Local: not connected to central server");
			return;
			}
		handleServerConnection(s);
		System.out.println("Local: Connected to "+serverhost+" "+serverport);
		}

	public void handleAppConnection(Socket s)
		{
		System.out.println("Local: Connection accepted, starting application threads ......");
		/*(1) Create the application output thread */
	
		AppThreadOut aout=new AppThreadOut(s);
	
	
		/*(2) Create the application input thread */
		new AppThreadIn(s, aout, this);      
		}

	private void handleServerConnection(Socket s)
		{
		System.out.println("Local: Connection accepted by remote host, starting demon threads ......");
		ThreadOut demon_out=new ThreadOut(s);
		new DemonThreadIn(demon_out, s, this);
		// `sout` is set only after both threads exist; until then `sendServer` drops messages with
		// a log line.
		sout=demon_out;
		}

	public synchronized LocalApplications getLocalApps()
		{
		return apps;
		}

	public synchronized ControlAppletBase getControlApp()
		{
		return ca;
		}

	public synchronized ThreadOut getDemonOut()
		{
  	return sout;
		}

	public synchronized AppletHandle addApplet(AppletBase ap)
		{
		// Taking the pending ID clears it, so each launch tags one registration only; a
		// registration with nothing pending gets aid 0.
		int aid=getAID();
		AppletHandle a=new AppletHandle(ap, aid, this);
		System.out.println("Local:new applet registered with AID"+aid);
		apps.addApplication(a, aid);
		return a;
		}

	public void setControl(ControlAppletBase ap)
		{
		ca=ap;
		System.out.println("Local: control application registered");
		// -7 is the fixed registry ID of the control application.
		ControlAppletHandle conah=new ControlAppletHandle(ca, -7, this);
		apps.addApplication(conah, -7);
		// Server threads start only once the control applet is registered, which needs `s` from
		// `init`.
		contactServer();   // start connection to remote central server
		}

	// Sends message to the remote central supervisor 	
	public synchronized void sendServer(Message m)
		{
		if (sout==null)
			{
			System.out.println("Local: not connected to central server");
			return;
			}
		System.out.println("Local: sending message out");
		// The message is queued first and the output thread woken afterwards to send it.
		sout.putMessage(m);
		sout.wake();
		}
		
	// Sends message(appevent) to the application associated with AID	
	public synchronized void sendApp(int aid, Message m)
		{
		System.out.println("Local: sending message to application");
		// Callers must pass an `AppEventMessage`, or the cast throws `ClassCastException`.
		apps.send(aid, (AppEventMessage)m);
		}

	// Sends an event message to the application it is addressed to
	public synchronized void sendApp(Message m)
		{
		System.out.println("Local: sending message to application");
		// No AID is passed, so the target has to come from the `EventMessage` itself.
		apps.send((EventMessage)m);
		}
	
	// Sends message(appevent) to the associated control application
	public synchronized void sendControl(int aid, Message m)
		{
		System.out.println("Local: sending control message to control application");
		// Requires `ca`, which is set only by `setControl`.
		ca.receiveApp(aid, m);
		}

	// Sends message to the associated control application
	public synchronized void sendControl(Message m)
		{
		System.out.println("Local: sending control message to control application");
		ca.receiveServer(m);
		}

	public synchronized void setAID(int id)
		{
		AID=id;
		}


	// returns the pending AID and clears it
	public synchronized int getAID()
		{
		// Read-and-clear under the object lock, so two concurrent registrations cannot take the
		// same pending ID.
		int tmp=AID;
		AID=0;
		return tmp;
		}

	public void finish(int aid)
		{
		apps.finish(aid);
		}

	public void logout()
		{
		apps.finishAll();
		}
	
	// start an applet
	public void startApplet(String path, int AID, String frame_name)
		{
		runApplet(path, AID, frame_name);
		}

	// start an application
	public void startApplication(String app_class, String path, int AID)
		{
		// Passes the AID in the `rport` slot and the port actually bound in `init` as `acc_port`;
		// that port can be above the configured one.
		runApplication(app_class, path, AID, localport);
		}

	// Called when an applet is launched
	private void runApplet(String path, int AID, String window_name)
		{
    // Uses the control applet's window, so `setControl` must have run first.
    JSObject window = JSObject.getWindow(ca);
    JSObject jsResult = (JSObject) window.getMember("parent");
    Object [] args = new Object[3];
    // Parked before the frame is opened, so the applet's later `addApplet` call receives this ID.
    setAID(AID);
		System.out.println("DemonProtocol: getting frame");
    jsResult = (JSObject) jsResult.getMember(window_name);   
    args[0]=path;
    args[1]=window_name;
    args[2]=null;
		System.out.println("ARGS: "+args[0]+" "+args[1]);
		// Invokes `open(path, window_name, null)` on the named frame of the parent window.
		jsResult=(JSObject)jsResult.call("open", args);
		System.out.println("DemonProtocol: applet running");
    System.out.flush();
		}

	public void end()
		{
		System.out.println("Local: terminating all threads");
		}
	}
