/*
 * Renders match entries. Each row holds a title, an optional help icon and two nested vertical
 * product lists, one for good awards and one for bad. Binding parses the row's raw awards JSON
 * array into AwardInfo objects, then parses each award's products with the shared OlstarInfoParser
 * and passes the result to the matching nested adapter. The nested adapters and layout managers
 * are made once per holder, so rebinding only swaps their data. At most the first two awards are
 * read.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.DataList;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.adapter.BaseImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.entity.AwardInfo;
import com.zenribex.perval.module.home.entity.CommunityRankItem;
import com.zenribex.perval.module.home.entity.MatchEntity;
import com.zenribex.perval.module.home.parser.AwardInfoParser;
import com.zenribex.perval.module.home.parser.OlstarInfoParser;

import org.json.JSONException;

public class MatchListAdapter extends BaseImageLoaderRecycleAdapter<MatchEntity> {
    Context context;
    /**
     * One instance is shared by every row to parse product arrays.
     */
    private OlstarInfoParser parser;

    public MatchListAdapter(Context context) {
        this.context = context;
        parser = new OlstarInfoParser();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.include_potential_match, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchEntity matchEntity = getItem(position);

        MatchViewHolder viewHolder = (MatchViewHolder) holder;
        // The help icon shows only when a match URL is present. Its listener is given the adapter
        // and the entity.
        if (!TextUtils.isEmpty(matchEntity.matchUrl)) {
            viewHolder.questionIcon.setVisibility(View.VISIBLE);
            viewHolder.questionIcon.setOnClickListener(new MatchListClickListener(this, matchEntity));
        } else {
            viewHolder.questionIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(matchEntity.title)) {
            viewHolder.titleView.setText(matchEntity.title);
        } else {
            // The empty title is written explicitly so a recycled row does not keep the previous
            // match's title.
            viewHolder.titleView.setText("");
        }
        // Both sections are reset before any parsing. A row with no awards, or whose parsing fails
        // partway, then shows no titles or lists left over from the view's previous match.
        viewHolder.goodTitleView.setText("");
        viewHolder.badTitleView.setText("");
        viewHolder.goodList.setVisibility(View.GONE);
        viewHolder.badList.setVisibility(View.GONE);
        // With null or empty awards, both sections stay hidden and empty.
        if (matchEntity.awards != null && matchEntity.awards.length() > 0) {
            // A new AwardInfoParser is made on every bind. The field parser handles only the
            // products arrays.
            AwardInfoParser parser1 = new AwardInfoParser();
            try {
                DataList<AwardInfo> awardList = parser1.parseArray(matchEntity.awards);
                // Relies on the parsed list having an entry whenever the raw array is non-empty.
                AwardInfo entity1 = awardList.get(0);
                Log.d("154", "奖项名称是 " + entity1.title + " 一共有 " + entity1.products.length() + " 个");
                // Type 1 fills the "good" list and any other type fills the "bad" list. Each award
                // overwrites the list its type selects, so with two awards of the same type the
                // second wins and the other list stays hidden.
                if (entity1.type == 1) {
                    viewHolder.goodTitleView.setText(entity1.title);
                    DataList<CommunityRankItem> dataList = parser.parseArray(entity1.products);

                    viewHolder.goodAdapter.setData(dataList);
                    viewHolder.goodList.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.badTitleView.setText(entity1.title);
                    DataList<CommunityRankItem> dataList = parser.parseArray(entity1.products);
                    viewHolder.badAdapter.setData(dataList);
                    viewHolder.badList.setVisibility(View.VISIBLE);
                }
                // Checks the raw array's length, not the parsed list's size. A third or later
                // award is never shown.
                if (matchEntity.awards.length() > 1) {
                    AwardInfo entity2 = awardList.get(1);
                    Log.d("154", "entity2 group size == " + entity2.products.length());
                    Log.d("154", "entity2 title == " + entity2.title);
                    if (entity2.type == 1) {
                        viewHolder.goodTitleView.setText(entity2.title);
                        DataList<CommunityRankItem> dataList = parser.parseArray(entity2.products);
                        viewHolder.goodAdapter.setData(dataList);
                        viewHolder.goodList.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.badTitleView.setText(entity2.title);
                        DataList<CommunityRankItem> dataList = parser.parseArray(entity2.products);
                        viewHolder.badAdapter.setData(dataList);
                        viewHolder.badList.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * This is an inner class, not a static one, so it can read the adapter's context to build the
     * nested adapters.
     */
    private class MatchViewHolder extends RecyclerView.ViewHolder {
        private ImageView questionIcon;
        private TextView titleView;
        private TextView goodTitleView;
        private TextView badTitleView;
        private RecyclerView goodList;
        private RecyclerView badList;

        private PotentialGoodListAdapter goodAdapter;
        private PotentialBadListAdapter badAdapter;

        public MatchViewHolder(View itemView) {
            super(itemView);
            questionIcon = (ImageView) itemView.findViewById(R.id.iv_matchs_question);
            titleView = (TextView) itemView.findViewById(R.id.tv_matchs_title);
            goodTitleView = (TextView) itemView.findViewById(R.id.tv_good_title);
            badTitleView = (TextView) itemView.findViewById(R.id.tv_bad_title);
            goodList = (RecyclerView) itemView.findViewById(R.id.rv_goodList);
            badList = (RecyclerView) itemView.findViewById(R.id.rv_badList);
            // Each holder owns its own pair of nested adapters, so rows never share product data.
            goodAdapter = new PotentialGoodListAdapter(context);
            badAdapter = new PotentialBadListAdapter(context);
            // Each nested list needs its own LinearLayoutManager, because RecyclerViews cannot
            // share a layout manager.
            goodList.setLayoutManager(new LinearLayoutManager(context));
            goodList.setAdapter(goodAdapter);
            badList.setLayoutManager(new LinearLayoutManager(context));
            badList.setAdapter(badAdapter);
        }
    }
}
