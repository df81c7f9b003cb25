/*
 * Lists the users under an agent and opens NextFellowActivity for the tapped one. The adapter
 * itself is the click listener of every row; each row's tag holds its FellowHolder, and bind
 * stores the current user's id on that holder, so onClick reads the id of the user the row shows
 * at tap time. Rows are inflated once and recycled, with bind run on every getView.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.agent.NextFellowActivity;
import com.zenribex.perval.module.home.agent.model.AgentUser;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.widgets.CircleImageView;

public class AgentFellowAdapter extends BaseListAdapter<AgentUser> implements View.OnClickListener {

    private Context context;

    /**
     * Built with ic_common_mic as its drawable resource and used for every non-empty avatar URL.
     */
    protected ImageDisplayHelper imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);
    public void loadImage(String url, ImageView imageView){
        imageLoader.displayPlain(url, imageView);
    }

    /**
     * Written by bind with the id of the most recently bound user; one field shared by all rows.
     */
    String salesmanCode;

    public AgentFellowAdapter(Context context){
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FellowHolder holder;

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.agentfellow_item, parent, false);
            holder = new FellowHolder(convertView);
            convertView.setTag(holder);
            // The same listener is set again after bind; a view holds one click listener, so
            // setting it twice leaves just this adapter.
            convertView.setOnClickListener(this);
        }else{
            holder = (FellowHolder) convertView.getTag();
        }
        holder.bind(position);
        convertView.setOnClickListener(this);

        return convertView;
    }


    @Override
    public void onClick(View v) {
        Toast.makeText(context, "ITEM CLICK", Toast.LENGTH_SHORT);

        Bundle bundle = new Bundle();
        // the id of the row that was clicked, kept on its holder
        bundle.putString("id", ((FellowHolder) v.getTag()).userId);

        // The Bundle carries the user id under the key "id"; the activity is started with the
        // adapter's context.
        IntentUtil.startActivity(context, NextFellowActivity.class, bundle);
    }

    class FellowHolder{

        CircleImageView icon;
        TextView name;
        TextView invite;
        String userId;


        FellowHolder(View convertView) {
            icon = (CircleImageView) convertView.findViewById(R.id.agent_fellow_icon);
            name = (TextView) convertView.findViewById(R.id.agent_fellow_name);
            invite = (TextView) convertView.findViewById(R.id.agent_fellow_invite);
        }

        /**
         * Empty fields reset the views so a recycled row shows nothing from its last user.
         */
        public void bind(int position) {

            // A null item leaves the views and userId as they were, so a tap opens the id bound
            // earlier.
            AgentUser bean = getItemAt(position);

            if(bean != null){
                if(!TextUtils.isEmpty(bean.headUrl)){
                    loadImage(bean.headUrl, icon);
                } else {
                    icon.setImageResource(R.drawable.ic_common_mic);
                }

                if(!TextUtils.isEmpty(bean.userName)){
                    name.setText(bean.userName);
                } else {
                    name.setText("");
                }

                if(!TextUtils.isEmpty(bean.accountPhone)){
                    // The phone number is shown after a fixed label prefix.
                    invite.setText("手机号码: " + bean.accountPhone);
                } else {
                    invite.setText("");
                }

                salesmanCode = bean.userId;
                // Kept on the holder so onClick can read it from the row's tag.
                userId = bean.userId;
            }

        }
    }
}
