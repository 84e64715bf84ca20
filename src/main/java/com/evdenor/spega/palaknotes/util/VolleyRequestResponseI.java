package com.evdenor.spega.palaknotes.util;

import com.android.volley.VolleyError;

/**
 * Callbacks of a VolleyRequests call. requestType is the one the request was sent with, so one
 * screen can tell its requests apart.
 */
public interface VolleyRequestResponseI {
    void notifySuccess(String requestType, String response);

    void notifyError(String requestType, VolleyError error);
}
