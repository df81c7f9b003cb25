/*
 * Runs two background tasks around the screen's lifetime. LoadOptionsTask reads the agent setting
 * for getUserId2() and fills the fee label and the switch on the main thread. SetNetBrokerTask
 * posts a flag value captured when it is built. The activity fields openNetBroker and
 * netBrokerLoaded are written by the load and read by onDestroy to decide whether to send and what
 * to send. Either task keeps a thrown error in its own exception field and passes it to
 * ErrorHandler after it finishes.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agent settings screen: loads the fee percentage and the open_net_broker flag on create, and
 * sends the flag back to the server on destroy once it was loaded or changed.
 */
public class AgentOptionActivity extends TJRBaseToolBarSwipeBackActivity {
	private TextView optionText;
	private String brokerFeePercent;
	private SwitchCompat createSwitch;
	/**
	 * Raw open_net_broker value from the server: 0 unchecks the switch and any other value checks
	 * it. It stays 0 until a load reads the key, and it is the value onDestroy sends.
	 */
	int openNetBroker;
	/**
	 * Set only when the response carried open_net_broker. On its own it is enough for onDestroy to
	 * send the flag, even if the switch never changed.
	 */
	boolean netBrokerLoaded;
	/**
	 * Captured in onCreate right after the load starts. The task result is delivered on the main
	 * thread only after onCreate returns, so this holds the layout's initial state, not the server
	 * value.
	 */
	boolean initialChecked;
	LoadOptionsTask infoTask;
	SetNetBrokerTask updateTask;
	@Override
	protected String getToolbarTitle() {
		return "设置";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_agent_option;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		optionText = (TextView) this.findViewById(R.id.agent_option_text);
		createSwitch = (SwitchCompat) this.findViewById(R.id.agent_create_switch);
		// The listener is attached below, after this call. Because the result arrives after
		// onCreate, setChecked in applyOptions runs with the listener already in place.
		infoTask = (LoadOptionsTask) new LoadOptionsTask().executeParallel(new Void[0]);
		initialChecked = createSwitch.isChecked();
		createSwitch.setOnCheckedChangeListener(new AgentOptionCheckedListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Send the current switch state to the server when leaving the screen, if it was loaded or changed
		if (netBrokerLoaded || createSwitch.isChecked() != initialChecked)
			updateTask = (SetNetBrokerTask) new SetNetBrokerTask(openNetBroker).executeParallel(new Void[0]);
	}

	class LoadOptionsTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private Exception exception;

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Blocking network call on the worker thread. An HttpException, IOException or
				// JSONException is stored in exception, and the method falls through to false.
				String result = TjrCptApi.getInstance().getAgentSetting(getUserId2());
				Log.d("result", result + "");
				JSONObject objectJson = new JSONObject(result);
				// The data fields are read only when a success key exists, whatever its value.
				// Without that key the method returns false with no exception, so applyOptions
				// neither updates the views nor reports anything.
				if (JsonUtil.hasKey(objectJson, "success")) {
					if (JsonUtil.hasKey(objectJson, "data")) {
						JSONObject dataObject = objectJson.getJSONObject("data");
						if (JsonUtil.hasKey(dataObject, "open_net_broker")) {
							openNetBroker = dataObject.getInt("open_net_broker");
							netBrokerLoaded = true;
						}
						if (JsonUtil.hasKey(dataObject, "broker_fee_percent"))
							brokerFeePercent = dataObject.getString("broker_fee_percent");

					}
					// getBoolean throws JSONException when success is neither a boolean nor the
					// text true or false; that lands in the catch and yields false.
					return objectJson.getBoolean("success");
				}
			} catch (HttpException e) {
				e.printStackTrace();
				exception = e;
			} catch (IOException e) {
				e.printStackTrace();
				exception = e;
			} catch (JSONException e) {
				e.printStackTrace();
				exception = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			applyOptions(result);
		}

		protected void applyOptions(Boolean success) {
			if (success) {
				// brokerFeePercent is still null when the key was missing, and string
				// concatenation then shows the text null after the prefix.
				optionText.setText("提成比例:" + brokerFeePercent);
				if (openNetBroker == 0) {
					createSwitch.setChecked(false);
				} else {
					createSwitch.setChecked(true);
				}
			} else {
				// A response whose success is false leaves exception null, so that case shows
				// nothing.
				if (exception != null) {
					ErrorHandler.handle(AgentOptionActivity.this, exception);
				}
			}
		}
	}

	class SetNetBrokerTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private Exception exception;
		/**
		 * Copied when the task is built, so later changes to openNetBroker do not alter this
		 * request.
		 */
		int netBrokerFlag;
		SetNetBrokerTask(int netBrokerFlag) {
			this.netBrokerFlag = netBrokerFlag;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Returns the server's success flag. It returns false when the key is absent or
				// when the call or the parse throws.
				String result = TjrCptApi.getInstance().openNetBroker(getUserId2(), netBrokerFlag);
				Log.d("result", result);
				JSONObject objectJson = new JSONObject(result);
				if (JsonUtil.hasKey(objectJson, "success")) {
					return objectJson.getBoolean("success");
				}
			} catch (HttpException e) {
				e.printStackTrace();
				exception = e;
			} catch (IOException e) {
				e.printStackTrace();
				exception = e;
			} catch (JSONException e) {
				e.printStackTrace();
				exception = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			handleResult(result);
		}

		protected void handleResult(Boolean success) {
			// Only failures that threw are reported; a response with success false produces no
			// message.
			if (!success && exception != null && AgentOptionActivity.this != null) {
				ErrorHandler.handle(AgentOptionActivity.this, exception);
			}
		}
	}
}
