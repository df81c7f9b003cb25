/*
 * RecyclerView adapter for the cards of agents under one salesman code. Each bind fills a
 * ManagerItemHolder from an AgentDetail and attaches three new listeners: the card opens the
 * detail screen, the copy text copies the share URL, and the rate icon opens CommissionRateDialog,
 * which writes a new rate back into the holder's views and the bean. commissionRate is stored as a
 * fraction and shown times 100 with a percent sign. The listeners read context and salesmanCode
 * directly from these package-private fields.
 */
package com.zenribex.perval.module.home.agent.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.agent.model.AgentDetail;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.widgets.CircleImageView;

public class AgentListAdapter extends BaseImageLoaderRecycleAdapter<AgentDetail>{


    Context context;

    /**
     * The owner's code; PercentDialogClickListener passes it to the dialog as ownerCode.
     */
    String salesmanCode;

    /**
     * Used by displayImage below; the loader is built with a default drawable resource.
     */
    protected ImageDisplayHelper imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);

    /**
     * Overrides the base class's display so every avatar goes through this class's own helper.
     */
    @Override
    public void displayImage(String url, ImageView imageView) {
        imageLoader.displayPlain(url, imageView);
    }

    /**
     * The base class gets no drawable here; the default image comes from the imageLoader field.
     */
    public AgentListAdapter(Context context, String salesmanCode){
        this.context = context;
        this.salesmanCode = salesmanCode;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.manager_list_item, parent, false);
        return new ManagerItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listeners are new objects on each bind and capture this bean and holder, so a
        // recycled holder's clicks act on its current item.
        AgentDetail bean = getItem(position);
        ((ManagerItemHolder)holder).cardEntire.setOnClickListener(new AgentDetailClickListener(this, bean));

        ((ManagerItemHolder)holder).detailCopy.setOnClickListener(new ShareCodeClickListener(this, bean));

        // After the avatar, the three achievement fields are numeric strings parsed with
        // Double.parseDouble, which throws on null or non-numeric text; totalDrawFee and
        // commissionRate are passed as numbers.
        displayImage(bean.headUrl, ((ManagerItemHolder)holder).topIcon);

        ((ManagerItemHolder)holder).monthlyAchievement.setText("+" +
                NumberFormatUtil.format(4, Double.parseDouble(bean.monthlyAchievement), false));
        ((ManagerItemHolder) holder).monthlyDraw.setText("+" +
        NumberFormatUtil.format(4, Double.parseDouble(bean.monthlyDraw), false));
        ((ManagerItemHolder) holder).totalAchievement.setText("+" +
        NumberFormatUtil.format(4, Double.parseDouble(bean.totalAchievement), false));
        ((ManagerItemHolder) holder).detailDraw.setText(NumberFormatUtil.format(4, bean.totalDrawFee, false));
        ((ManagerItemHolder) holder).nameText.setText(bean.userName);
        ((ManagerItemHolder)holder).inviteText.setText(bean.salesmanCode + "");
        ((ManagerItemHolder) holder).detailPercent.setText(NumberFormatUtil.format(2, bean.commissionRate * 100, false) + "%");
        ((ManagerItemHolder)holder).shareUrlText.setText(bean.shareUrl);

        ((ManagerItemHolder)holder).detailIcon.setOnClickListener(new PercentDialogClickListener(this, bean, holder));
    }

    /**
     * Holds the card's twelve views; CommissionRateDialog casts back to this type to update
     * nameText and detailPercent.
     */
    class ManagerItemHolder extends RecyclerView.ViewHolder{

        TextView monthlyAchievement;
        TextView monthlyDraw;
        TextView totalAchievement;
        TextView detailDraw;
        TextView shareUrlText;
        TextView detailCopy;
        CircleImageView topIcon;
        ImageView detailIcon;
        TextView inviteText;
        TextView nameText;
        CardView cardEntire;
        TextView detailPercent;

        public ManagerItemHolder(View itemView) {
            super(itemView);

            monthlyAchievement = (TextView) itemView.findViewById(R.id.manager_list_item_monthly_achievement);
            monthlyDraw = (TextView) itemView.findViewById(R.id.manager_list_item_monthly_draw);
            totalAchievement = (TextView) itemView.findViewById(R.id.manager_detail_item_total_achievement);
            detailDraw = (TextView) itemView.findViewById(R.id.manager_detail_item_draw);
            detailPercent = (TextView) itemView.findViewById(R.id.manager_detail_item_percent);
            shareUrlText = (TextView) itemView.findViewById(R.id.manager_detail_header_url);
            detailCopy = (TextView) itemView.findViewById(R.id.manager_detail_copy);
            topIcon = (CircleImageView) itemView.findViewById(R.id.manager_list_item_top_civ);
            detailIcon = (ImageView) itemView.findViewById(R.id.manager_detail_iv);
            inviteText = (TextView) itemView.findViewById(R.id.manager_list_item_top_inviteTxt);
            nameText = (TextView) itemView.findViewById(R.id.manager_list_item_top_nameTxt);
            cardEntire = (CardView) itemView.findViewById(R.id.manager_list_item_entire);
        }
    }
}
