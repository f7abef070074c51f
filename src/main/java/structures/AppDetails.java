package structures;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The application types, loaded from the application types file: a line "AT NAME" each
**/

public class AppDetails {
	private Vector ATVector = new Vector();
	private Vector nameVector = new Vector();
	public AppDetails(String file){
		try{
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line;
			while ((line = in.readLine())!=null){
				StringTokenizer st = new StringTokenizer(line);
				if (st.countTokens()<2)
					continue;
				ATVector.addElement(new Integer(st.nextToken()));
				nameVector.addElement(st.nextToken());
			}
			in.close();
		}
		catch(IOException e){
			System.out.println("AppDetails: cannot read application types file "+file+": "+e);
		}
	}
	// the name of the application type, null if unknown
	public String getName(int AT){
		int i = ATVector.indexOf(new Integer(AT));
		return i==-1 ? null : (String)nameVector.elementAt(i);
	}
}
