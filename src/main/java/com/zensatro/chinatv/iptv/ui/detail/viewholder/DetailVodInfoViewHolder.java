/*
 * Fills the video info section with fixed title, info and synopsis text, and wires up the favorite
 * button. bindData ignores its argument and looks up the four views on every call. A tap on the
 * button builds a FavoriteVideoData with a fixed image, name and id 3, then passes it to
 * DataRepository.addFavorite. Both callback branches are empty, so the button shows no result
 * either way.
 */
package com.zensatro.chinatv.iptv.ui.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.data.repository.DataRepository;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.model.bean.CardDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;

public class DetailVodInfoViewHolder extends BaseDetailViewHolder {

    /**
     * These fields are assigned in bindData, not in the constructor, so they stay null until the
     * first bind.
     */
    private TextView titleTextView;
    private TextView infoTextView;
    private TextView synopsisTextView;
    private TextView favoriteButton;

    public DetailVodInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(CardDetailData data) {
        titleTextView = rootView.findViewById(R.id.detail_title);
        infoTextView = rootView.findViewById(R.id.detail_info);
        synopsisTextView = rootView.findViewById(R.id.detail_synopsis);
        favoriteButton = rootView.findViewById(R.id.btn_favorite);

        // The text here is fixed and does not depend on the bound data.
        titleTextView.setText("happy go jenny");
        infoTextView.setText("2022 TV 26 episodes/60 minutes 18+\nstarring：Tom Hale / Rick Mason / Lee");
        synopsisTextView.setText("Dragon Season Dragon Season Dragon Season Dragon Season Dragon Season Dragon Season Dragon Season Dragon Season Dragon Season Dragon Season ");

        // 添加到我的收藏
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoriteVideoData vodData = new FavoriteVideoData();
                vodData.setImg("http://image.cdn.mvideo.xiaomi.com/mfsv2/download/fdsc3/p01dRc3w98Re/PqgvkMxVprLlmt.png");
                vodData.setImg("http://image.cdn.mvideo.xiaomi.com/mfsv2/download/fdsc3/p01dRc3w98Re/PqgvkMxVprLlmt.png");
                vodData.setName("这是个测试地方标题，很长就是为了看UI的效果。这是个测试地方标题，很长就是为了看UI的效果。");
                vodData.setId(3);
                // Success and failure are both ignored, so the button's look never changes after a
                // tap.
                DataRepository.getInstance().addFavorite(vodData, new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });

            }
        });

    }
}
