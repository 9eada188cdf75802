// Stand-in for the Xigncode anti-cheat SDK, which no registry serves: the callback a host implements.
package com.wellbia.xigncode;

public class XigncodeClientSystem {
	public interface Callback {
		void OnHackDetected(int code, String message);

		void OnLog(String log);

		int SendPacket(byte[] data);
	}
}
