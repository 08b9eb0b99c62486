/*
 * Binds search results that may be VOD titles or live channels, choosing the layout by whether the
 * item has a chname. VOD rows get a tall poster, a chname and country line, director, actors and a
 * description. Live rows get a shorter poster, a fixed 直播 line, and a description handed to
 * LiveProgramLoader with the item id.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.LiveProgramLoader;

public class SearchListAdapter extends BaseQuickAdapter<VodInfoData, BaseViewHolder> {

    public SearchListAdapter() {
        super(R.layout.item_search_list);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, VodInfoData item) {
        ImageView poster = helper.itemView.findViewById(R.id.iv_poster);
        TextView chinese_name = helper.itemView.findViewById(R.id.tv_name);
        TextView other_name = helper.itemView.findViewById(R.id.other_name);
        TextView director = helper.itemView.findViewById(R.id.director);
        TextView star = helper.itemView.findViewById(R.id.star);
        TextView desc = helper.itemView.findViewById(R.id.live_desc);

        // An empty name clears the title, so a recycled row does not keep the previous result's
        // name.
        if (!TextUtils.isEmpty(item.getName()))
            chinese_name.setText(item.getName());
        else
            chinese_name.setText("");

        // A non-empty chname selects the VOD form with a 100 by 143 dp poster; an empty one
        // selects the live form with a 100 by 70 dp poster.
        if (!TextUtils.isEmpty(item.getChname())) {
            ImageLoader.load(poster, item.getPicurl(), DisplayUtils.dp2px(100.0F), DisplayUtils.dp2px(143.0F), true);

            // Builds "chname / country": chname A and country B give "A / B", and no country gives
            // just "A". Because chname is non-empty in this branch, the text is never empty and
            // the line always shows.
            StringBuffer b = new StringBuffer();
            if (!TextUtils.isEmpty(item.getChname())) {
                b.append(item.getChname());
            }
            if (!TextUtils.isEmpty(item.getCountry())) {
                b.append(" / ");
                b.append(item.getCountry());
            }
            if (!TextUtils.isEmpty(b.toString())) {
                other_name.setVisibility(View.VISIBLE);
                other_name.setText(b.toString());
            } else {
                other_name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getDirector())) {
                director.setVisibility(View.VISIBLE);
                director.setText("导演：" + item.getDirector());
            } else {
                director.setVisibility(View.GONE);
                director.setText("");
            }

            if (!TextUtils.isEmpty(item.getActor())) {
                star.setVisibility(View.VISIBLE);
                star.setText("演员：" + item.getActor());
            } else {
                star.setVisibility(View.GONE);
                star.setText("");
            }

            // Dropping a reused live row's channel tag keeps its pending programme task off desc.
            desc.setTag(null);
            if (!TextUtils.isEmpty(item.getDesc())) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(item.getDesc());
            } else {
                desc.setVisibility(View.GONE);
                desc.setText("");
            }

        } else {
            // Director and actor lines are hidden for live rows. The visibility and text of desc
            // are left to LiveProgramLoader.showProgramName, which receives the id as a string.
            ImageLoader.load(poster, item.getPicurl(), DisplayUtils.dp2px(100.0F), DisplayUtils.dp2px(70.0F), true);

            other_name.setVisibility(View.VISIBLE);
            other_name.setText("直播");
            LiveProgramLoader.getInstance().showProgramName(desc, String.valueOf(item.getId()), mContext);


            director.setVisibility(View.GONE);
            star.setVisibility(View.GONE);
        }
    }
}
