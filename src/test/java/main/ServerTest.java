/*
 * Tests main.Server's protocol end to end. Before each test a fresh server starts on a free
 * loopback port, and Peer objects log in as users and trade messages with it. Reads go through
 * Peer.next and Peer.supd, which skip messages of other types and fail after five seconds without
 * one. So a refusal is proved only indirectly: a later, expected message has to arrive first.
 */
package main;

import static org.junit.Assert.assertEquals;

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
import messages.RansMessage;
import messages.RaskMessage;
import messages.RjoinMessage;
import messages.SupdMessage;

import org.junit.Before;
import org.junit.Test;

/**
 * The central server's jobs, through main.Server on a free loopback port
 */
public class ServerTest
	{
	int port;

	@Before
	public void start() throws Exception
		{
		port=Peer.startServer();
		}

	@Test
	public void loginSendsStateAndRefusesWrongPasswordAndSecondLogin() throws Exception
		{
		Peer alice=Peer.login(port, "alice", 1);
		CommandMessage c=alice.open(19);
		Peer bob=new Peer(port);
		// A wrong password gives a LOGACC with UID 0 and keeps the connection usable, so the right
		// password can follow on the same peer.
		bob.send(new LoginMessage("bob", "wrong"));
		assertEquals(0, ((LogaccMessage)bob.next(12)).getUID());
		bob.send(new LoginMessage("bob", "bob99"));
		LogaccMessage acc=(LogaccMessage)bob.next(12);
		assertEquals(2, acc.getUID());
		assertEquals("USER", acc.getPrivileges());
		// supd returns the first matching SUPD, so the first 26 that bob reads names alice and a
		// later one carries bob's own UID.
		assertEquals("alice#localhost", bob.supd(26).getName());
		assertEquals(2, bob.supd(26).getUID());
		SupdMessage app=bob.supd(23), master=bob.supd(25);
		assertEquals(c.getSID(), app.getSID());
		assertEquals(1, app.getUID());
		assertEquals(19, master.getAT());
		assertEquals(1, master.getUID());
		assertEquals("bob#localhost", alice.supd(26).getName());
		// A second login by a user who is already logged in is refused with UID 0.
		Peer again=new Peer(port);
		again.send(new LoginMessage("bob", "bob99"));
		assertEquals(0, ((LogaccMessage)again.next(12)).getUID());
		}

	@Test
	public void logoutEndsApplicationsAndTellsOthers() throws Exception
		{
		Peer alice=Peer.login(port, "alice", 1);
		Peer bob=Peer.login(port, "bob", 2);
		int sid=bob.open(32).getSID();
		bob.send(new LogoutMessage(2));
		// Logout announces the end of bob's application as a SUPD 24 with its SID, and bob's
		// departure as a 27.
		assertEquals(sid, alice.supd(24).getSID());
		assertEquals(2, alice.supd(27).getUID());
		}

	@Test
	public void joinWithSidZeroOpensSessionButNotOfUnknownType() throws Exception
		{
		Peer alice=Peer.login(port, "alice", 1);
		Peer bob=Peer.login(port, "bob", 2);
		// No COMMAND may come for the unknown type 77: open asserts that the next COMMAND has type
		// 18, so one for 77 would fail it.
		alice.send(new JoinMessage(77, 0));
		CommandMessage c=alice.open(18);
		assertEquals("EMPTY", c.getPARAM());
		SupdMessage app=bob.supd(23), master=bob.supd(25);
		assertEquals(c.getSID(), app.getSID());
		assertEquals(18, app.getAT());
		assertEquals(c.getSID(), master.getSID());
		assertEquals(1, master.getUID());
		}

	@Test
	public void joinAsksMasterWhoAgreesOrRefuses() throws Exception
		{
		Peer alice=Peer.login(port, "alice", 1);
		Peer bob=Peer.login(port, "bob", 2);
		int sid=alice.open(19).getSID();
		bob.send(new JoinMessage(19, sid));
		JaskMessage ask=(JaskMessage)alice.next(15);
		assertEquals(2, ask.getUID());
		assertEquals(sid, ask.getSID());
		alice.send(new JansMessage(19, sid, 2, 29));
		assertEquals(29, ((JansMessage)bob.next(16)).getAnswer());
		bob.join(alice, 2, 19, sid);
		SupdMessage app=alice.supd(23);
		assertEquals(2, app.getUID());
		assertEquals(sid, app.getSID());
		// the master's answer for a user who did not ask, another user's answer, and one for a
		// user who logged out after asking let no one in and leave the master's connection working
		Peer carol=Peer.login(port, "carol", 3);
		// None of these answers may admit carol. Each open that follows must still get its own
		// COMMAND, which shows that the sender's connection keeps working. carol's open also
		// asserts type 18, so a COMMAND for type 19 would fail it.
		alice.send(new JansMessage(19, sid, 3, 28));
		alice.open(32);
		carol.send(new JoinMessage(19, sid));
		alice.next(15);
		carol.send(new JansMessage(19, sid, 3, 28));
		carol.open(18);
		carol.send(new LogoutMessage(3));
		alice.supd(27);
		alice.send(new JansMessage(19, sid, 3, 28));
		alice.open(32);
		}

	@Test
	public void masterInvitesUserWhoAgreesOrRefuses() throws Exception
		{
		Peer alice=Peer.login(port, "alice", 1);
		Peer bob=Peer.login(port, "bob", 2);
		int sid=alice.open(19).getSID();
		alice.send(new RjoinMessage(19, sid, 2));
		RaskMessage ask=(RaskMessage)bob.next(5);
		assertEquals(1, ask.getLocalUID());
		bob.send(new RansMessage(19, sid, 1, 2, 29));
		assertEquals(29, ((RansMessage)alice.next(6)).getAnswer());
		alice.send(new RjoinMessage(19, sid, 2));
		bob.next(5);
		bob.send(new RansMessage(19, sid, 1, 2, 28));
		assertEquals(sid, ((CommandMessage)bob.next(1)).getSID());
		assertEquals(2, alice.supd(23).getUID());
		// an answer that no invitation asked for lets no one in
		Peer carol=Peer.login(port, "carol", 3);
		// An unasked RANS must bring no COMMAND, because carol's open asserts that the first
		// COMMAND she gets has type 18.
		carol.send(new RansMessage(19, sid, 1, 3, 28));
		carol.open(18);
		}

	@Test
	public void masterHandsOverOnlyByItsOwnAnswer() throws Exception
		{
		Peer alice=Peer.login(port, "alice", 1);
		Peer bob=Peer.login(port, "bob", 2);
		int sid=alice.open(19).getSID();
		bob.join(alice, 2, 19, sid);
		bob.send(new MasterMessage(sid));
		assertEquals(2, ((MaskMessage)alice.next(9)).getUID());
		alice.send(new MansMessage(sid, 2, 29));
		assertEquals(29, ((MansMessage)bob.next(10)).getAnswer());
		// bob's own MANS with 28 must not hand over the master role. Only the master's answer at
		// 861 does, and SUPD 25 then names bob.
		bob.send(new MansMessage(sid, 2, 28));
		bob.send(new MasterMessage(sid));
		alice.next(9);
		alice.send(new MansMessage(sid, 2, 28));
		SupdMessage master=bob.supd(25);
		assertEquals(sid, master.getSID());
		assertEquals(2, master.getUID());
		}

	@Test
	public void finishEndsOwnApplicationAndMastersClosesSession() throws Exception
		{
		Peer alice=Peer.login(port, "alice", 1);
		Peer bob=Peer.login(port, "bob", 2);
		CommandMessage c=alice.open(19);
		int aid=bob.join(alice, 2, 19, c.getSID());
		// bob first finishes alice's application. supd returns the first SUPD 24, so if that
		// FINISH had ended it, the UID 1 would fail the assertion at 876.
		bob.send(new FinishMessage(c.getAID()));
		bob.send(new FinishMessage(aid));
		assertEquals(2, alice.supd(24).getUID());
		// When the master finishes, the other members' applications end (UID 2), and a SUPD 24
		// with UID 0 for the SID closes the session.
		alice.send(new FinishMessage(c.getAID()));
		assertEquals(2, bob.supd(24).getUID());
		SupdMessage end=bob.supd(24);
		assertEquals(c.getSID(), end.getSID());
		assertEquals(0, end.getUID());
		}

	@Test
	public void eventReachesOtherApplicationsOfSessionAndControlOthers() throws Exception
		{
		Peer alice=Peer.login(port, "alice", 1);
		Peer bob=Peer.login(port, "bob", 2);
		Peer carol=Peer.login(port, "carol", 3);
		CommandMessage c=alice.open(19);
		int bobAid=bob.join(alice, 2, 19, c.getSID());
		int carolAid=carol.join(alice, 3, 19, c.getSID());
		// An event sent under alice's AID reaches every other member, tagged with the receiver's
		// own AID.
		alice.send(new EventMessage(c.getAID(), "hi".getBytes()));
		EventMessage atBob=(EventMessage)bob.next(3);
		assertEquals(bobAid, atBob.getAID());
		assertEquals("hi", new String(atBob.getData()));
		assertEquals(carolAid, ((EventMessage)carol.next(3)).getAID());
		// An event under AID -7 reaches the others unchanged, the master included. Arrival order
		// is kept, so alice reads it before carol's "x".
		bob.send(new EventMessage(-7, "all".getBytes()));
		assertEquals(-7, ((EventMessage)carol.next(3)).getAID());
		carol.send(new EventMessage(carolAid, "x".getBytes()));
		EventMessage control=(EventMessage)alice.next(3);
		assertEquals(-7, control.getAID());
		assertEquals("all", new String(control.getData()));
		assertEquals("x", new String(((EventMessage)alice.next(3)).getData()));
		}
	}
