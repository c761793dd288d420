/*
 * Holds one process-wide Volley RequestQueue; each init call creates a new queue, and getQueue or
 * add throw IllegalStateException until init has run.
 */
package com.rennolio.itaxer.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
	
	private static RequestQueue queue;
	
	public static RequestQueue getQueue(){
		if (queue == null) {
            throw new IllegalStateException("Not initialized");
        }
		return queue;
	}
	
	public static void init(Context context){
		queue = Volley.newRequestQueue(context);
	}
	
	public static void add(Request<?> request){
		getQueue().add(request);
	}

}
