package com.zenribex.perval.module.olstar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.module.olstar.trade.chart.KlineChart;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.widgets.chart.data.KlineChartData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card's K-line across the whole screen, held landscape. It opens with "params"
 * {"prod_code", "type"} (buildParams): the card and the K-line period (KlineReqEnum's minute); the
 * row above the chart shows the prices of the bar the finger is on, else of the latest.
 */
public class OLStarHomeLandActivity extends TJRBaseToolBarActivity {

    /** Posts the chart's callbacks to the main thread. */
    static Handler handler = new Handler(Looper.getMainLooper());

    String prodCode;
    int klineMinute = PervalHttpSocket.KlineReqEnum.KLINE_DAY.minute();
    KlineChart klineData;
    View loadingView;
    private TextView tvDate;
    private TextView tvJrkp;
    private TextView tvZgcj;
    private TextView tvZdcj;
    private TextView tvZjcj;
    private TextView tvRate;
    private TextView tvVol;

    /**
     * The "params" text that opens the chart of code in period minute, {"prod_code":…,"type":…}.
     */
    public static String buildParams(String code, int minute) {
        JSONObject json = new JSONObject();
        try {
            json.put("prod_code", code);
            json.put("type", minute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.olstar_home_land;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            parseParams(extras, new LandBundler(this));
            prodCode = extras.getString("prod_code");
            klineMinute = extras.getInt("type", klineMinute);
        }
        if (TextUtils.isEmpty(prodCode)) {
            TaskUtil.showToast("参数错误", this);
            finish();
            return;
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(prodCode);
        }
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvJrkp = (TextView) findViewById(R.id.tvJrkp);
        tvZgcj = (TextView) findViewById(R.id.tvZgcj);
        tvZdcj = (TextView) findViewById(R.id.tvZdcj);
        tvZjcj = (TextView) findViewById(R.id.tvZjcj);
        tvRate = (TextView) findViewById(R.id.tvRate);
        tvVol = (TextView) findViewById(R.id.tvVol);
        loadingView = findViewById(R.id.weipan_chart_pro);
        klineData = new KlineChart(this);
        klineData.setKlineRequestListener(new KlineLandLoadingCallback(this));
        klineData.setKlineChartDataListener(new KlineLandCallback(this));
        ((FrameLayout) findViewById(R.id.weipan_chart)).addView(klineData);
        klineData.post(new KlineLandRequestTask(this));
    }

    /**
     * Shows the bar's prices in the row above the chart; a null bar leaves the row as it is.
     */
    void refreshKlineMarks(KlineChartData data) {
        if (data == null) {
            return;
        }
        tvDate.setText(klineData.formatKlineDate(String.valueOf(data.getDate())));
        tvJrkp.setText(NumberFormatUtil.format(2, data.getOpen(), false));
        tvZgcj.setText(NumberFormatUtil.format(2, data.getHigh(), false));
        tvZdcj.setText(NumberFormatUtil.format(2, data.getLow(), false));
        tvZjcj.setText(NumberFormatUtil.format(2, data.getClose(), false));
        tvZjcj.setTextColor(NumberFormatUtil.getRateColor(this, data.getChangeRate()));
        tvRate.setText(NumberFormatUtil.format(2, data.getChangeRate(), true) + "%");
        tvRate.setTextColor(NumberFormatUtil.getRateColor(this, data.getChangeRate()));
        tvVol.setText(NumberFormatUtil.format((double) data.getVolume(), 2, 2));
    }
}
