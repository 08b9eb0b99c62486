/*
 * Shows the main-info tab of the live/detail screen. initViews sets up a vertical RecyclerView
 * with DetailMainInfoListAdapter. lazyLoad then requests the "recommend" card data and fills the
 * list on success. It also fetches either a live stream or video info, depending on the host
 * LiveActivity's video type. Only the live-stream result is kept, in the liveStream field.
 */
package com.zensatro.chinatv.iptv.ui.detail.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.data.repository.DataRepository;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.CardDetailData;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.detail.DetailMainInfoListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveActivity;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import com.zensatro.chinatv.iptv.R;

public class DetailMainInfoFragment extends LazyFragment {
    private DetailMainInfoListAdapter listAdapter;
    private LiveStreamData.LiveStream liveStream;
    private RecyclerView recyclerView;

    // Builds the list: info card (type 0), episode card (type 1), then the recommendation data.
    private void showRecommend(CardDetailData cardDetailData) {
        // The two leading cards carry only a type, so the result is always three items. For
        // example: [type 0, type 1, the fetched card], where the third item's own getType picks
        // its holder.
        ArrayList<CardDetailData> arrayList = new ArrayList<>();
        CardDetailData cardDetailData2 = new CardDetailData();
        cardDetailData2.setType(0);
        // On an empty list, add(0) and then add(1) simply append in order.
        arrayList.add(0, cardDetailData2);
        CardDetailData cardDetailData3 = new CardDetailData();
        cardDetailData3.setType(1);
        arrayList.add(1, cardDetailData3);
        arrayList.add(cardDetailData);
        // listAdapter must already exist, so initViews has to run before this callback fires.
        this.listAdapter.setItems(arrayList);
    }

    @Override
    public void lazyLoad() {
        // The loader is hidden on both success and failure.
        showLoading();
        DataRepository.getInstance().requestCardDetail("recommend", new RequestCallback<CardDetailData>() {

            @Override
            public void onFail(int i, String str) {
                DetailMainInfoFragment.this.hideLoading();
            }

            @Override
            public void onSuccess(CardDetailData cardDetailData) {
                DetailMainInfoFragment.this.hideLoading();
                // With null data, no list is built and the screen stays empty.
                if (cardDetailData.getData() != null) {
                    DetailMainInfoFragment.this.showRecommend(cardDetailData);
                }
            }
        });
        // The stream request is started right after the recommend request is issued, not from its
        // callbacks.
        loadLiveStream();
    }

    protected void loadLiveStream() {
        // Both casts require the host activity to be a LiveActivity; otherwise they throw
        // ClassCastException.
        final int videoType = ((LiveActivity) getActivity()).getVideoType();
        final String contentId = ((LiveActivity) getActivity()).getChannelId();
        // Type 1 fetches a live stream. Every other type fetches video info, whose success
        // callback does nothing.
        if (videoType == 1) {
            DataRepository.getInstance().requestLiveStream(contentId, new RequestCallback<LiveStreamData>() {

                @Override
                public void onFail(int i, String str) {
                }

                @Override
                public void onSuccess(LiveStreamData liveStreamData) {
                    // Only the first stream is kept; an empty list makes get(0) throw
                    // IndexOutOfBoundsException.
                    DetailMainInfoFragment.this.liveStream = (LiveStreamData.LiveStream) liveStreamData.getList().get(0);
                }
            });
        } else {
            DataRepository.getInstance().requestVideoInfo(contentId, new RequestCallback<FavoriteVideoData>() {

                @Override
                public void onFail(int i, String str) {
                }

                @Override
                public void onSuccess(FavoriteVideoData favoriteVideoData) {
                }
            });
        }
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_vod_main_info;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_detail_main_info);
        // Orientation 1 is vertical, and the list is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Adds 14.3 dp of item spacing, converted to pixels.
        this.recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(14.3f)));
        this.listAdapter = new DetailMainInfoListAdapter(getActivity());
        this.recyclerView.setAdapter(this.listAdapter);
    }
}
