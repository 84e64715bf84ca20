package com.evdenor.spega.palaknotes.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Sends the API's requests and hands the answer to a VolleyRequestResponseI. The server setting of
 * SharedPrefManager, when stored, replaces the API's own address at the start of each URL.
 */
public class VolleyRequests {
    private static final String API_SERVER = "https://wellness-app.example";

    private final Context context;
    private final VolleyRequestResponseI responseI;

    public VolleyRequests(Context context, VolleyRequestResponseI responseI) {
        this.context = context;
        this.responseI = responseI;
    }

    public void jsonObjectPostRequest(final String requestType, String url, JSONObject body) {
        String server = new SharedPrefManager(context).getServerUrl();
        if (!server.isEmpty() && url.startsWith(API_SERVER)) {
            url = server + url.substring(API_SERVER.length());
        }
        // One queue a request, stopped once it has answered, so no dispatcher threads are left
        final RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        queue.add(new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        responseI.notifySuccess(requestType, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        responseI.notifyError(requestType, error);
                    }
                }));
    }
}
