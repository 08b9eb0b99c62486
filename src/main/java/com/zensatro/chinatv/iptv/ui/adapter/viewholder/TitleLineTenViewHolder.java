/*
 * For a FullEpisodeData item, sets a seven-column grid layout on the card list and shows the
 * item's title. The title view is hidden when the title is null or empty.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.FullEpisodeData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.widget.itemdecoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TitleLineTenViewHolder extends BaseHomeCardViewHolder {

    private List<VodInfoData.Videos> videos = new ArrayList<>();
    private int index = 0;
    /**
     * Looked up again from the card view on every bind.
     */
    private RecyclerView recyclerView;

    public TitleLineTenViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(AbsMultiListItem item) {
        if (item instanceof FullEpisodeData) {
            FullEpisodeData fullEpisodeData = (FullEpisodeData) item;
            TextView tv = cardView.findViewById(R.id.tv_title);
            recyclerView = cardView.findViewById(R.id.rv_card_list);
            // Seven spans per row, matching the span count of 7 passed to the spacing decoration.
            GridLayoutManager manager = new GridLayoutManager(context, 7);
            recyclerView.setLayoutManager(manager);
            // Added only once per holder, because the view is reused and each added decoration
            // would stack its own spacing.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(context, 7, 10));
            }
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(false);
            tv.setVisibility(View.GONE);
            // TextUtils.isEmpty treats both null and "" as empty, so either case leaves the title
            // hidden.
            if (!TextUtils.isEmpty(fullEpisodeData.getTitle())) {
                tv.setText(fullEpisodeData.getTitle());
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }
}
