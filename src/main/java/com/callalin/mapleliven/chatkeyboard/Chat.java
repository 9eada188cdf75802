/*
 * Sends one chat packet over a TCP socket and turns incoming packets into display text. A caller
 * first stores the nickname and text with sendMessage(), then runs run() on a thread. run()
 * connects with a 3-second timeout, keeps the output stream in the shared write field and writes a
 * single writeUTF packet. A packet is a type letter followed by apostrophe-separated fields.
 * MessageReciver reads packets from a socket and writes the formatted text into the outer
 * chatMessage field.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Chat implements Runnable{
	 public static final String url = "10.10.30.57";
	 public static final int port = 4200;
	
	 public String sendMessage;               // 보내기 하기위한 임시 선언
	 public String received;                  // 받기하기위한 임시 선언
	 public String nickName;
	 public Socket socket;
	 public BufferedReader reader;
	 public DataOutputStream write;
	 public String chatMessage;
	 public TextView txt_chat;

	public void setTextView(TextView chat){
	this.txt_chat = chat;
	}	
	
	public void connect(){
	 
     }
     public void Destroy()
     {
        try {
      	  write.close(); // 데이터 쓰는 부분 종료
      	  reader.close();  // 데이터 읽는 부분 종료
		} catch (Exception e) {
			
		}
   
     }

	@Override
	public void run() { // 채팅을 위한 소켓 생성
		Socket cliSock = null;
		try {
			InetSocketAddress isa = new InetSocketAddress(url, port);

			cliSock = new Socket();
			cliSock.setReceiveBufferSize(1024);
			cliSock.setSendBufferSize(1024);

			cliSock.connect(isa, 3000);
			write = new DataOutputStream(cliSock.getOutputStream());
			
			while(true)
			{
				if(cliSock == null)
				return;
				if(cliSock.isConnected())
				break;
			}
			

			// An empty message becomes an 'i' packet with NONE as its text, and anything else
			// becomes an 'r' packet; for example, text hi from nick gives r'hi'nick.
			if ("".equals(sendMessage))
				write.writeUTF("i'NONE'" + nickName);
			else
				write.writeUTF("r'" + sendMessage + "'" + nickName);

			write.flush();



		} catch (Exception e1) {
			Log.i("CHEAT", "Not Connected Server!!");
		}
	}

	/**
	 * Only stores the values; nothing is sent until run() executes.
	 */
	public void sendMessage(String nickname, String message){
		this.nickName = nickname;
        this.sendMessage = message;
	}

	public class MessageReciver implements Runnable {
	    
	    public Socket sock;    
	    public DataInputStream readIn;
	 
	    public MessageReciver(Socket sock){
	        
	        try {
	            this.sock = sock;
	            this.readIn = new DataInputStream(sock.getInputStream());
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	 
	    @Override
	    public void run() {
            try {
                // readUTF does not return null, so the loop ends when it throws, for example with
                // EOFException when the stream closes, which the catch below handles.
                while ((received = readIn.readUTF()) != null) {
                	
                	// Example: r'hi'nick splits to [r, hi, nick] and gives "nick : hi", while
                	// i'NONE'nick gives "nick <--- 참여". Each case assumes the fields it indexes
                	// are present, and an unknown letter leaves chatMessage unchanged.
                	String[] strArr = received.split("'");
					        
                	switch(strArr[0].charAt(0))
                	{
                		case 'n': // 서버입장시 보여질메시지
                			chatMessage = "★★★"+strArr[1]+"★★★";
                			break;
                		case 'i': // 채널 입장시 서버에서 받는메시지
                			chatMessage = strArr[2]+" <--- 참여";
                			break;
                		case 'r':
                			chatMessage = strArr[2]+" : "+strArr[1];
                			break;
                		case 'x': // 종료 메시지
                			chatMessage = "☆☆☆"+strArr[1]+"☆☆☆";
                			break;
                		case 'c':
                			chatMessage = strArr[1]+": "+strArr[2];
                			break;
                	}
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
	    }
	}

}
