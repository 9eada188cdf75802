// Stand-in for Google Play services (client libraries no registry serves as plain jars): Google Cloud
// Messaging. Registering hands out a registration id made from the package and the sender id, with no
// network; a received message (the RECEIVE action) is told apart by its message_type extra, as GCM's own are.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private final Context context;
	private String registrationId;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/** Blocks as GCM's does; the id stands for this package and these senders. */
	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		registrationId = "APA91" + Integer.toHexString((context.getPackageName() + String.join(",", senderIds)).hashCode());
		return registrationId;
	}

	public void unregister() throws IOException {
		registrationId = null;
	}

	public String getMessageType(Intent intent) {
		if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			return null;
		}
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}
}
