/*
 * Shows the agent commission screen: account totals, agent info that shows or hides the manager
 * row, a member list, and links to related agent screens. ProfitInfoTask fetches the agent home
 * JSON in the background and stores agentInfo and profitAccount on the activity. It returns the
 * member list, and its onPostExecute writes everything into the views and adapter. Claiming runs
 * through receiveProfit and ReceiveProfitTask; a success reloads the summary, and code 40017 with
 * a verify URL opens a verification dialog. Each load or claim cancels the previous task of its
 * kind, onDestroy cancels both, and a resume after a pause reloads.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.home.agent.adapter.ProxyEntityAdapter;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.home.agent.model.AgentFeeSummary;
import com.zenribex.perval.module.home.agent.model.AgentMember;
import com.zenribex.perval.module.home.agent.model.AgentRule;
import com.zenribex.perval.module.home.agent.model.parser.AgentFeeSummaryParser;
import com.zenribex.perval.module.home.agent.model.parser.AgentMemberParser;
import com.zenribex.perval.module.home.agent.model.parser.AgentRuleParser;
import com.zenribex.perval.module.olstar.trade.ui.CashDrawDialog;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyProfitActivity extends TJRBaseToolBarSwipeBackActivity implements
		View.OnClickListener {

	private TextView inviteButton;
	/** 可领取的佣金 **/
	private TextView profitValue;
	/** 本月份佣金的值 **/
	private TextView monthlyProfit;
	/** 领取提成的按钮 **/
	private TextView getProfitButton;
	/** 累计贡献 **/
	private TextView contributionValue;

	private LinearLayout layoutContribution;
	private LinearLayout layoutFellow;
	private LinearLayout layoutReceive;
	private LinearLayout layoutManager;
	private LinearLayout listEmpty;
	
	private TextView fellowContributionValue;
	private ImageView helpIcon;
	private RecyclerView recyclerView;
	private ProxyEntityAdapter adapter;
	private TextView titleBack;
	private ReceiveProfitTask receiveTask;
	private ProfitInfoTask profitTask;
	/**
	 * Written in ProfitInfoTask.doInBackground and read on the main thread. It is null until a
	 * load succeeds, and a later failed load keeps the last successful value.
	 */
	private AgentRule agentInfo;
	/**
	 * Confirmation dialog, created on first use in showProfitDialog and reused after that.
	 */
	private CashDrawDialog loadingDialog;
	/**
	 * Set alongside agentInfo from the agentAccount object. onClick reads its availFee to decide
	 * whether a claim may start, and does nothing while it is null.
	 */
	private AgentFeeSummary profitAccount;
	private View dividerView;
	/**
	 * Starts false so the first onResume does not repeat the load that initViews already started.
	 * onPause sets it, so the next resume reloads once.
	 */
	Boolean needReload = false;
	@Override
	protected int getLayoutId() {
		return R.layout.proxyprofit_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launching LoginActivity does not return early, so initViews and the data request still
		// run for a logged-out user.
		if (!LoginActivity.isLoggedIn(this)) {
			LoginActivity.launch(this, null, null, null);
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(needReload){
			loadProfitInfo();
			needReload = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		needReload = true;
	}

	@Override
	protected void onDestroy() {
		// Both references go to TaskUtil.cancelTask before teardown. Either may still be null;
		// receiveTask stays null until the first claim.
		TaskUtil.cancelTask(receiveTask);
		TaskUtil.cancelTask(profitTask);
		super.onDestroy();
	}

	private void initViews() {
		profitValue = (TextView) findViewById(R.id.proxy_profit_value);
		monthlyProfit = (TextView) findViewById(R.id.proxy_monthly_profit);
		getProfitButton = (TextView) findViewById(R.id.proxy_getprofit);
		titleBack = (TextView) findViewById(R.id.proxy_title_back);
		contributionValue = (TextView) findViewById(R.id.proxy_contribution_value);
		layoutFellow = (LinearLayout) findViewById(R.id.proxy_llFellow);
		layoutReceive = (LinearLayout) findViewById(R.id.proxy_llReceive);
		layoutContribution = (LinearLayout) findViewById(R.id.proxy_llContribution);
		layoutManager = (LinearLayout) findViewById(R.id.proxy_llManger);
		listEmpty = (LinearLayout) findViewById(R.id.proxy_list_empty);
		fellowContributionValue = (TextView) findViewById(R.id.proxy_fellowContribution_value);
		dividerView = findViewById(R.id.divierLine_agent);

		recyclerView = (RecyclerView) findViewById(R.id.proxy_list);

		getProfitButton.setOnClickListener(this);
		layoutFellow.setOnClickListener(this);
		layoutContribution.setOnClickListener(this);
		layoutReceive.setOnClickListener(this);
		layoutManager.setOnClickListener(this);
		listEmpty.setOnClickListener(this);
		
		adapter = new ProxyEntityAdapter(this);
		// This local variable shadows the layoutManager field. The field still holds the
		// LinearLayout row found above, with its click listener.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		helpIcon = (ImageView) findViewById(R.id.proxy_help);
		inviteButton = (TextView) findViewById(R.id.proxy_invite);
		helpIcon.setOnClickListener(this);
		inviteButton.setOnClickListener(this);

		// Runs last because ProfitInfoTask's onPostExecute writes into every view looked up above.
		loadProfitInfo();
	}

	private void showProfitDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ProxyProfitDialogListener(this, this, 1);
		}
		// Opens only after the account has loaded, and only if the dialog is not already showing.
		// The amount is "¥" plus availFee to two decimals in the default locale, so 12.5 gives
		// ¥12.50.
		if (profitAccount != null && !loadingDialog.isShowing()) {
			loadingDialog.showConfirmation(String.format(
					Locale.getDefault(), "%s%1.2f", "¥", profitAccount.availFee));
		}
	}

	/**
	 * Verification prompt built on the first 40017 failure and reused for later ones; it keeps the
	 * text it was built with.
	 */
	BaseDialog verifyDialog;

	final void receiveProfit() {
		// Any earlier claim task is passed to cancelTask first, so each claim runs as a fresh
		// task. receiveTask is null before the first claim.
		TaskUtil.cancelTask(receiveTask);
		receiveTask = (ReceiveProfitTask) new ReceiveProfitTask().executeParallel(new Void[0]);
	}

	private void loadProfitInfo() {
		// The summary follows the same pattern: the earlier load is cancelled before a new one is
		// stored. Both onResume and a successful claim go through here.
		TaskUtil.cancelTask(profitTask);
		profitTask = (ProfitInfoTask) new ProfitInfoTask()
				.executeParallel(new Void[0]);
	}
	
	
	/**
	 * 领取提成
	 */
	class ReceiveProfitTask extends ParallelAsyncTask<Void, Object, Boolean> {
		/**
		 * Caught HTTP, IO or JSON error, passed to ErrorHandler after a failed claim.
		 */
		private Exception exception;
		/**
		 * Server "code". It stays 0 when absent, so only an explicit 40017 can open the
		 * verification dialog.
		 */
		private int errorCode;
		/**
		 * Set only from data.verify_url; if it is null, a 40017 response opens no dialog.
		 */
		String verifyUrl;

		/**
		 * Server "msg", shown as a toast whether the claim succeeded or failed.
		 */
		private String errorMessage;
		final ProxyProfitActivity activity = ProxyProfitActivity.this;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with dismissProgress at the start of onPostExecute.
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Stays false for an empty response, a missing "success" key, or any caught error.
			// "success" is read after "msg", "code" and "data", so a malformed data object throws
			// first and the claim counts as failed even if success was true.
			Boolean result = false;
			try {
				String jsonStr = TjrCptApi.getInstance().drawFee(
						getUserId2());
				Log.d("result", "result == " + jsonStr);
				if(!TextUtils.isEmpty(jsonStr)) {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if (JsonUtil.hasKey(jsonObject, "msg")) {
						errorMessage = jsonObject.getString("msg");
					}
					if (JsonUtil.hasKey(jsonObject, "code")) {
						errorCode = jsonObject.getInt("code");
					}
					if (JsonUtil.hasKey(jsonObject, "data")) {
						JSONObject jsonData = jsonObject.getJSONObject("data");
						if(JsonUtil.hasKey(jsonData,"verify_url")) {
							verifyUrl = jsonData.getString("verify_url");
						}
					}

					if (JsonUtil.hasKey(jsonObject, "success")) {
						result = jsonObject.getBoolean("success");
					}
				}
			} catch (HttpException e) {
				e.printStackTrace();
				this.exception = e;
			} catch (IOException e) {
				this.exception = e;
				e.printStackTrace();
			} catch (JSONException e) {
				this.exception = e;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dismissProgress();
			if (!TextUtils.isEmpty(errorMessage)) {
				TaskUtil.showToast(errorMessage, ProxyProfitActivity.this);
			}

			if (result) {
				// The totals on screen change only when this reload returns.
				loadProfitInfo();
			} else {
				// code == 40017 时需要先前往认证
				if (errorCode == 40017 && verifyUrl != null && errorMessage != null) {
					//弹窗
					if (verifyDialog == null) {
						// The dialog receives this task rather than the URL; verifyUrl is a
						// package-visible field on the task.
						verifyDialog = new ProxyProfitWebDialogListener(this, ProxyProfitActivity.this);
						verifyDialog.setTitleText("温馨提示");
						verifyDialog.setContentText(errorMessage);
						verifyDialog.setCancelText("下次再说");
						verifyDialog.setConfirmText("前往认证");
					}
					if (!verifyDialog.isShowing()) {
						verifyDialog.show();
					}
				}

				// A caught exception always leaves result false, so every caught error reaches
				// ErrorHandler here.
				if (exception != null) {
					ErrorHandler.handle(ProxyProfitActivity.this, exception);
				}
			}
		}
	}

	/**
	 * 获取提成信息
	 */
	class ProfitInfoTask extends ParallelAsyncTask<Void, Object, DataList<AgentMember>> {
		/**
		 * Caught HTTP, IO or JSON error, reported only when no members came back.
		 */
		private Exception exception;
		/**
		 * "msg" from a response whose success is false.
		 */
		private String message;

		@Override
		protected DataList<AgentMember> doInBackground(Void... params) {
			DataList<AgentMember> result = null;
			try {
				String json = TjrCptApi.getInstance().getAgentHome(getUserId2());
				Log.d("result", "result == " + json);
				JSONObject jsonObject = new JSONObject(json);
				AgentRuleParser infoParser = new AgentRuleParser();
				// A response without "success" gives a null result with no message and no
				// exception, so onPostExecute reports nothing.
				if (JsonUtil.hasKey(jsonObject, "success")) {
					if (jsonObject.getBoolean("success")) {
						if (JsonUtil.hasKey(jsonObject, "data")) {
							JSONObject jsonData = jsonObject.getJSONObject("data");
							// The whole data object goes to AgentRuleParser, while agentAccount
							// and offerFees are parsed separately. Each part is optional; if one
							// is missing, the earlier field value stays or the result stays null.
							agentInfo = infoParser.parse(jsonData);
							if (JsonUtil.hasKey(jsonData, "agentAccount")) {
								JSONObject jsonAgentAccount = jsonData.getJSONObject("agentAccount");
								AgentFeeSummaryParser accountParser = new AgentFeeSummaryParser();
								profitAccount = accountParser.parse(jsonAgentAccount);
							}
							if (JsonUtil.hasKey(jsonData, "offerFees")) {
								JSONArray jsonFees = jsonData.getJSONArray("offerFees");
								AgentMemberParser memberParser = new AgentMemberParser();
								result = memberParser.parseArray(jsonFees);
							}

						}
					} else {
						if (JsonUtil.hasKey(jsonObject, "msg")) {
							message = jsonObject.getString("msg");
						}
					}
				}
			} catch (HttpException e) {
				this.exception = e;
				e.printStackTrace();
			} catch (IOException e) {
				this.exception = e;
				e.printStackTrace();
			} catch (JSONException e) {
				this.exception = e;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(DataList<AgentMember> result) {
			super.onPostExecute(result);
			Log.d("aaa", "" + profitAccount);
			// Commission amounts are written only when positive, the claimable amount when not
			// negative; otherwise the earlier text stays. Commission values use four decimals and
			// the claimable value two.
			if (profitAccount != null) {
				if (profitAccount.currentFee > 0) {
					monthlyProfit.setText(NumberFormatUtil
							.format(4,
									profitAccount.currentFee, true));
				}
				if (profitAccount.availFee >= 0) {
					profitValue.setText(NumberFormatUtil.format(
							2,
							profitAccount.availFee, true));
				}
				if (profitAccount.outFee > 0) {
					contributionValue.setText(NumberFormatUtil.format(
							4, profitAccount.outFee,
							true));
				}

			}
			if (agentInfo != null) {
				// hasSalesman 0 hides the manager row and its divider; any other value shows both.
				if (agentInfo.hasSalesman == 0) {
					layoutManager.setVisibility(View.GONE);
					dividerView.setVisibility(View.GONE);
				} else {
					dividerView.setVisibility(View.VISIBLE);
					layoutManager.setVisibility(View.VISIBLE);
				}
				if (agentInfo.title != null) {
					fellowContributionValue.setText(agentInfo.title);
				}
				// Like the account totals above, totalOfferFee is written into titleBack only when
				// positive.
				if (agentInfo.totalOfferFee > 0) {
					titleBack.setText(NumberFormatUtil.format(4,
							agentInfo.totalOfferFee, true));
				}
			}
			// A non-empty list replaces the adapter data and swaps the empty view for the list. A
			// null or empty list leaves both views as they were and only reports an error or the
			// server message.
			if (result != null && result.size() > 0) {
				adapter.setData(result);
				listEmpty.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			} else {
				if (exception != null) {
					ErrorHandler.handle(ProxyProfitActivity.this, exception);
				}
				if (!TextUtils.isEmpty(message)) {
					TaskUtil.showToast(message, ProxyProfitActivity.this);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The invite link and the empty-list view both open AgentInvitePage.
		case R.id.proxy_invite:
		case R.id.proxy_list_empty:
			IntentUtil.startActivity(this, AgentInvitePage.class, null);
			break;
		case R.id.proxy_getprofit:

			// Before the summary loads, the tap does nothing. After that, availFee must be above
			// 0; a value of 0, which the display still shows, gives the no-commission toast
			// instead.
			if (profitAccount != null) {
				if (profitAccount.availFee > 0) {
					showProfitDialog();
				} else
					Toast.makeText(ProxyProfitActivity.this, "当前尚无可领取提成", Toast.LENGTH_SHORT).
						show();
			}
			break;
		case R.id.proxy_llFellow:
			IntentUtil.startActivity(this, FellowActivity.class, null);
			break;
		case R.id.proxy_llContribution:
			IntentUtil.startActivity(this, AccountBookActivity.class, null);
			break;
		case R.id.proxy_llReceive:
			IntentUtil.startActivity(this, AgentHistoryActivity.class, null);
			break;
		case R.id.proxy_llManger:
			// AgentActivity receives the current user id under the key "id".
			Bundle args = new Bundle();
			args.putString("id", getUserId2());

			IntentUtil.startActivity(this, AgentActivity.class, args);
			break;
		case R.id.proxy_help:
			Bundle bundle = new Bundle();
			// Help opens only after agentInfo has loaded, and passes its explainUrl under "urls".
			if (agentInfo != null) {
				bundle.putString("urls", agentInfo.explainUrl);
				IntentUtil.startActivity(ProxyProfitActivity.this,
						CommonWebViewActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}
}
