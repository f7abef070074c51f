/*
 * Starts no thread: the constructor builds the five server tables once, reading the users and
 * application types files, and the getters hand the same instances to every caller, so all
 * connections share them. An unreadable file leaves its table empty.
 */
package threads;

import structures.AppDetails;
import structures.Applications;
import structures.DbSessions;
import structures.Participants;
import structures.Users;

/**
 * Holds the tables of the central server
**/

public class DbThread {
	
	private Users users;
	private Participants participants;
	private Applications applications;
	private DbSessions sessions;
	private AppDetails appDetails;
	
	public DbThread(String usersFile, String appsFile) {
		users = new Users(usersFile);
		participants = new Participants();
		applications = new Applications();
		sessions = new DbSessions();
		appDetails = new AppDetails(appsFile);
	}
	
	public Users getUsers(){ return users; }
	public Participants getParticipants(){ return participants; }
	public Applications getApplications(){ return applications; }
	public DbSessions getSessions(){ return sessions; }
	public AppDetails getAppDetails(){ return appDetails; }
}
