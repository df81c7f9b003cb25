/*
 * Binds each order to a mall_order_item row and offers a cancel that goes through
 * MallOrderActivity.cancelOrder. Rows are reused through convertView, so every view, including the
 * visibility of the express and cancel views, is set on each call and no value from a recycled row
 * stays. The orders live in the list HttpListAdapter holds: addItems appends to it and a
 * successful cancel removes from it.
 */
package com.zenribex.perval.module.mall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.json.DataList;
import com.zenribex.perval.R;
import com.zenribex.perval.module.mall.MallOrderActivity;
import com.zenribex.perval.module.mall.model.OrderInfo;
import com.zenribex.perval.util.ViewInflater;

/**
 * My orders (MallOrderActivity): each order's goods, seller, quantity, total, time, state and
 * express number. An order that isn't done (isDone 0) can be cancelled; when the server takes the
 * cancel (code 200) the order leaves the list.
 */
public class OrderAdapter extends HttpListAdapter<OrderInfo> {

    private final MallOrderActivity activity;

    public OrderAdapter(MallOrderActivity activity) {
        super(R.drawable.ic_common_mic);
        this.activity = activity;
    }

    /**
     * Adds orders after those shown (none for null).
     */
    public void addItems(DataList<OrderInfo> orders) {
        if (orders != null) {
            // Nothing is redrawn here; the caller has to notify the list view after adding.
            list.addAll(orders);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ViewInflater.inflate(activity, R.layout.mall_order_item);
        }
        final OrderInfo order = getItemAt(position);
        displayImage(order.goodsCoverImg, (ImageView) convertView.findViewById(R.id.order_pic));
        ((TextView) convertView.findViewById(R.id.order_goodsName)).setText(order.goodsName);
        ((TextView) convertView.findViewById(R.id.order_prodName)).setText(order.prodName);
        ((TextView) convertView.findViewById(R.id.order_amount)).setText(order.payCard + "张 x" + order.payAmount);
        ((TextView) convertView.findViewById(R.id.order_total)).setText("合计" + order.payTolCard + "张");
        ((TextView) convertView.findViewById(R.id.order_time)).setText(order.createTime);
        ((TextView) convertView.findViewById(R.id.order_state)).setText(order.isDone == 1 ? "已完成" : "进行中");
        TextView express = (TextView) convertView.findViewById(R.id.order_express);
        // Hidden while expressNo is null; the text is set either way, so a visible row always
        // carries the number.
        express.setVisibility(order.expressNo != null ? View.VISIBLE : View.GONE);
        express.setText("快递单号 " + order.expressNo);
        View cancel = convertView.findViewById(R.id.order_cancel);
        // isDone 0 shows cancel and any other value hides it: an order with isDone 2 reads 进行中 but
        // offers no cancel.
        cancel.setVisibility(order.isDone == 0 ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.cancelOrder(String.valueOf(order.orderId), String.valueOf(order.goodsId), order.prodCode,
                        new MallOrderActivity.OnCancelResultListener() {
                            @Override
                            public void onResult(int resultCode) {
                                // Any code but 200 leaves the row in place; removal goes by the
                                // order object captured for this row, so it still finds the right
                                // one after rows above it have gone.
                                if (resultCode == 200) {
                                    list.remove(order);
                                    notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
        return convertView;
    }
}
