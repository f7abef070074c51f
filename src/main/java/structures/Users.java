package structures;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The users of the system, loaded from the users file: a line "UID NAME PASSWORD PRIVILEGES" each
**/

public class Users {
	private Vector UIDVector = new Vector();
	private Vector nameVector = new Vector();
	private Vector passwdVector = new Vector();
	private Vector privVector = new Vector();
	public Users(String file){
		try{
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line;
			while ((line = in.readLine())!=null){
				StringTokenizer st = new StringTokenizer(line);
				if (st.countTokens()<4)
					continue;
				UIDVector.addElement(new Integer(st.nextToken()));
				nameVector.addElement(st.nextToken());
				passwdVector.addElement(st.nextToken());
				privVector.addElement(st.nextToken());
			}
			in.close();
		}
		catch(IOException e){
			System.out.println("Users: cannot read users file "+file+": "+e);
		}
	}
	/**
	 * Returns the UID of the user, 0 if the name or the password is wrong
	**/
	public int checkPasswd(String name,String passwd){
		int i = nameVector.indexOf(name);
		if (i==-1 || !passwdVector.elementAt(i).equals(passwd))
			return 0;
		return ((Integer)UIDVector.elementAt(i)).intValue();
	}
	public String getName(int UID){
		int i = UIDVector.indexOf(new Integer(UID));
		return i==-1 ? null : (String)nameVector.elementAt(i);
	}
	public String getPriv(int UID){
		int i = UIDVector.indexOf(new Integer(UID));
		return i==-1 ? null : (String)privVector.elementAt(i);
	}
}
