/*
 * Starts the central server: it loads the tables from the users and application types files and
 * starts the event distributor. It then serves until the process is killed, giving each accepted
 * socket an output thread and an input thread whose protocol shares those two objects.
 */
package main;

import java.net.ServerSocket;
import java.net.Socket;

import protocols.ServerProtocol;

import threads.ComThread;
import threads.DbThread;
import threads.ThreadIn;
import threads.ThreadOut;

/**
 * The central server: java main.Server PORT USERS_FILE APPS_FILE
 */
public class Server
	{
	public static void main(String[] args) throws Exception
		{
		if (args.length<3)
			{
			System.out.println("Server: usage: java main.Server PORT USERS_FILE APPS_FILE");
			return;
			}
		DbThread db=new DbThread(args[1], args[2]);
		ComThread com=new ComThread();
		ServerSocket ss=new ServerSocket(Integer.parseInt(args[0]));
		System.out.println("Server: central server started on port "+args[0]);
		while (true)
			{
			Socket s=ss.accept();
			System.out.println("Server: connection accepted, starting threads ......");
			ThreadOut out=new ThreadOut(s);
			new ThreadIn(s, new ServerProtocol(out, com, db));
			}
		}
	}
