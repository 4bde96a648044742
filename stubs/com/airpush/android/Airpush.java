package com.airpush.android;

import android.content.Context;

/**
 * Stand-in for the Airpush ad SDK, which is not rebuilt here: it keeps what
 * BootReceiver hands it, the last one in ultimo, and shows no ads.
 */
public class Airpush {
	public static Airpush ultimo;
	public final Context context;
	public final String appId, apiKey;

	public Airpush(Context context, String appId, String apiKey) {
		this.context = context;
		this.appId = appId;
		this.apiKey = apiKey;
		ultimo = this;
	}
}
