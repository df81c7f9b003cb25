/*
 * Stand-in for IRequestListener of the QQ open SDK (com.tencent.tauth), which no registry serves:
 * the callbacks the app implements, under the names its code uses (the SDK's jar names them a).
 */
package com.tencent.tauth;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

/** Told how an asynchronous QQ request ended: its JSON answer, or the failure. */
public interface IRequestListener {

	void a(JSONObject response, Object state);

	void a(IOException e, Object state);

	void a(MalformedURLException e, Object state);

	void a(JSONException e, Object state);

	void a(ConnectTimeoutException e, Object state);

	void a(SocketTimeoutException e, Object state);

	void a(Exception e, Object state);

	void a(HttpStatusException e, Object state);

	void a(NetworkUnavailableException e, Object state);
}
