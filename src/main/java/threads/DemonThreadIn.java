package threads;

import java.net.Socket;

import main.Local;

import protocols.DemonProtocol;

/**
 * The input thread of the local demon's connection to the central server
**/

public class DemonThreadIn extends ThreadIn {
	public DemonThreadIn(ThreadOut out, Socket s, Local l) {
		super(s, new DemonProtocol(out, l));
	}
}
