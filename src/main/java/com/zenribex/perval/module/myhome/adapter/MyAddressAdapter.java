/*
 * Fills address rows with province, city and detail joined together, plus the name, the phone and
 * a default marker. It also wires an edit button on each row. Tapping edit packs the address and
 * its position into a bundle. It then starts AddOrEditAddressActivity for a result with request
 * code 1929. The stored context is cast to ManagerAddressActivity, so the adapter must be built
 * with that activity as its context.
 */
package com.zenribex.perval.module.myhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.AddOrEditAddressActivity;
import com.zenribex.perval.module.myhome.ManagerAddressActivity;
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.util.IntentUtil;

/**
 * 地址适配器
 */
public class MyAddressAdapter extends BaseListAdapter<MyAddress> {

	private Context context;

	public MyAddressAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder vh = null;
		if (convertView == null) {
			// Inflating against the parent with attach set to false lets the row keep the layout
			// parameters from its XML without adding it to the parent yet.
			convertView = LayoutInflater.from(context).inflate(R.layout.myaddress_item, parent, false);
			vh = new AddressViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (AddressViewHolder) convertView.getTag();
		}
		if (vh != null) {
			vh.bind(position);
		}
		return convertView;
	}

	private class AddressViewHolder {

		private TextView nameView;
		private TextView phoneView;
		private TextView addressView;
		private TextView defaultView;
		private TextView editView;

		AddressViewHolder(View view) {
			addressView = (TextView) view.findViewById(R.id.tvAddress);
			nameView = (TextView) view.findViewById(R.id.tvName);
			phoneView = (TextView) view.findViewById(R.id.tvPhone);
			editView = (TextView) view.findViewById(R.id.tvEdit);
			defaultView = (TextView) view.findViewById(R.id.tvDefault);
		}

		void bind(int pos) {
			MyAddress address = getItemAt(pos);
			if (address != null) {
				// Only the province is checked. A null or empty province is dropped, so the text
				// reads city then detail with no separator between them.
				addressView.setText((TextUtils.isEmpty(address.province) ? "" : address.province) + address.city + address.detail);
				nameView.setText(address.name);
				phoneView.setText(address.phone);
				Log.d("setView", "is_default=" + address.isDefault);
				// Only the value 1 shows the default marker. Any other value hides it with GONE,
				// so it takes no space.
				if (address.isDefault == 1) {
					defaultView.setVisibility(View.VISIBLE);
				} else {
					defaultView.setVisibility(View.GONE);
				}
				// A new listener is attached on every bind and replaces the one from the row's
				// previous position. A recycled row therefore edits the address it now shows.
				editView.setOnClickListener(new EditClickListener(pos));
			}
		}

		class EditClickListener implements View.OnClickListener {

			int position;
			MyAddress address;

			public EditClickListener(int position) {
				this.position = position;
				// The address object is captured when the listener is built. Replacing the list
				// later does not change which entry this listener sends for editing.
				address = getItemAt(position);
			}

			@Override
			public void onClick(View v) {
				if (address != null) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("address", address);
					bundle.putInt("pos", position);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					
					IntentUtil.startForResult((ManagerAddressActivity) context, AddOrEditAddressActivity.class, intent, 1929);
				}
			}
		}
	}
}
