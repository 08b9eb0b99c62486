/*
 * Shows one live channel: its name, a favorite toggle, today's program guide and a list of
 * recommended card sections. handlePageParams must run before initViews and lazyLoad, because both
 * read channelId, channelName and videoData from the arguments. lazyLoad fetches the guide JSON on
 * a background thread and passes the string to handler. handler parses this channel's programs,
 * shows either the list or the empty layout, and scrolls near the program on air. initViews sets
 * up the card list, queries the favorite state and starts loadRecommendCards, whose result is
 * appended to cardAdapter.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.data.event.FavoriteChangedEvent;
import com.zensatro.chinatv.iptv.data.repository.DataRepository;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.manager.ProgramListDialog;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.ui.adapter.CardAdapterFactory;
import com.zensatro.chinatv.iptv.ui.adapter.HomeCardListAdapter;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.LiveProgramLoader;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.ViewUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDetailFragment extends LazyFragment {

    /**
     * Compact date string of the day whose guide is loaded. It is set just before the load thread
     * starts and compared with today in handler.
     */
    private String currentDate;
    private SafeRecyclerView programRecycler;
    private SafeRecyclerView cardRecycler;
    private ImageView iconView;
    private TextView titleView;
    private ImageView errorView;
    private TextView loadingView;
    private LinearLayout emptyLayout;
    private RelativeLayout programListLayout;
    private TextView collectText;
    private ImageView collectIcon;

    private String channelId;
    private String channelName;
    /**
     * Replaced as a whole by the parsed list. It stays as it was if parsing fails.
     */
    private List<Program> programs = new ArrayList<>();
    private HomeCardListAdapter cardAdapter;

    /**
     * Channel entry used for the favorite lookup and toggles. It comes from the page arguments and
     * is saved with a collection time when added.
     */
    private FavoriteVideoData videoData;


    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> programAdapter;


    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_live_detail;
    }

    @Override
    protected void handlePageParams(@NonNull Bundle arguments) {
        super.handlePageParams(arguments);
        // Keys key_name, key_id and key_data must match the caller's bundle. A missing key leaves
        // its field null.
        channelName = arguments.getString("key_name");
        channelId = arguments.getString("key_id");
        videoData =  (FavoriteVideoData) arguments.getSerializable("key_data");


    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that creates the
     * fragment. handleMessage runs there, which is what allows it to update views.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String value = bundle.getString("value");
            // Any parse error is caught and dropped, and programs keeps its earlier value. This
            // includes a null string, a missing data object, or no key equal to channelId.
            try{
                // Expected shape: an object whose data object has a key equal to channelId,
                // holding a programs array.
                JSONObject jsonObject = new JSONObject(value);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject channelInfo = data.getJSONObject(channelId);
                JSONArray programs = channelInfo.getJSONArray("programs");
                Gson gson = new Gson();
                // The TypeToken keeps the List<Program> element type through Gson, so each array
                // element becomes a Program.
                LiveDetailFragment.this.programs = gson.fromJson(programs.toString(), new TypeToken<List<Program>>(){}.getType());
            } catch (Exception e){
            }

            // A new adapter is built for each message, and item clicks do nothing.
            programAdapter = CardAdapterFactory.createProgramAdapter(getContext(), programs, new AdapterUtils.ItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                }
            });
            programRecycler.setAdapter(programAdapter);
            if(programs.size() > 0){
                ViewUtils.showContent(programRecycler, errorView, loadingView);
                // Only today's guide scrolls to the program on air; a guide for another date
                // starts at the top.
                if(currentDate.equals(DateUtils.getTodayCompact())) {
                    for (int i = 0; i < programs.size(); ++i) {
                        Program program = programs.get(i);
                        // Program start and end times are compared in seconds, so the millisecond
                        // clock is divided by 1000.
                        long currentTime = System.currentTimeMillis() / 1000;
                        if (currentTime >= program.getStartTime() && currentTime <= program.getEndTime()) {
                            // Keeps two earlier programs above the one on air: if item 5 is
                            // airing, the list scrolls to 3. Items 0 to 2 need no scroll. The loop
                            // does not stop at a match, so the last matching program wins.
                            if(i > 2){
                                programRecycler.scrollToPosition(i - 2);
                            }
                        }
                    }
                }else{
                    programRecycler.scrollToPosition(0);
                }
                ViewExt.hideViews(emptyLayout);
            }else {
                // An empty result, including one left by a parse failure, shows the empty state
                // and the empty layout instead of the list.
                ViewUtils.showEmpty(programRecycler, errorView, loadingView);
                ViewExt.showViews(emptyLayout);
            }
        }
    };

    Runnable loadProgramsTask = new Runnable() {
        @Override
        public void run() {
            // Runs off the main thread because requestEpgJson returns the guide as a string once
            // loaded. The string goes back to handler under the key value.
            String info =  LiveProgramLoader.getInstance().requestEpgJson(getContext(), channelId, currentDate);
            Message message = new Message();
            Bundle data = new Bundle();
            data.putString("value", info);
            message.setData(data);
            handler.sendMessage(message);

        }
    };
    private void loadPrograms() {

        // The layout manager is set before the thread starts, so the list is ready when handler
        // attaches the adapter.
        programRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        currentDate = DateUtils.getTodayCompact();
        new Thread(loadProgramsTask).start();

    }


    @Override
    public void lazyLoad() {
        loadPrograms();

    }

    private void loadRecommendCards(){
        // Loads tab detail for a fixed tab id. On failure the card list is left unchanged.
        DataRepository.getInstance().loadTabDetail("123", new RequestCallback<TabDetailData>() {
            @Override
            public void onSuccess(TabDetailData data) {
                // Builds one type 3 section from up to the first nine cards of the first returned
                // section. An empty section adds no row; a missing one throws, is ignored, and no
                // cards are shown.
                try {
                    List<TabDetailData.HomeDetail> homeDetails = new ArrayList<>();
                    TabDetailData.HomeDetail detail = new TabDetailData.HomeDetail();
                    detail.setType(3);
                    TabDetailData.HomeDetail.HorizontalData horizontalData = new TabDetailData.HomeDetail.HorizontalData();
                    List<TabDetailData.HomeDetail.HorizontalData.CardData > cardDataList = new ArrayList<>();
                    for(int i = 0; i < 9 && i < data.getData().get(0).getData().getData().size(); ++i){
                        cardDataList.add(data.getData().get(0).getData().getData().get(i));
                        // setData receives the same growing list on each pass, so after the loop
                        // it holds every copied card.
                        horizontalData.setData(cardDataList);
                    }
                    detail.setData(horizontalData);
                    detail.setName("推荐测试数据");
                    if (!cardDataList.isEmpty()) {
                        homeDetails.add(detail);
                    }
                    // Appends rather than replaces, so every successful load adds one more section
                    // to the adapter.
                    cardAdapter.addItems(homeDetails);
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        titleView = rootView.findViewById(R.id.live_channel_name);
        programRecycler = rootView.findViewById(R.id.program_recycler);
        cardRecycler = rootView.findViewById(R.id.card_recycler);
        collectIcon = rootView.findViewById(R.id.icon_collect);
        iconView = rootView.findViewById(R.id.icon_check);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        loadingView = rootView.findViewById(R.id.text_loading);
        errorView = rootView.findViewById(R.id.icon_error);
        collectText = rootView.findViewById(R.id.text_collect);
        programListLayout = rootView.findViewById(R.id.btn_program_list);

        // Cards are stacked vertically; each section lays out its own cards.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        cardRecycler.setHasFixedSize(false);
        cardRecycler.setLayoutManager(layoutManager);

        cardAdapter = new HomeCardListAdapter(getContext());

        cardRecycler.setAdapter(cardAdapter);

        // Opens the program list dialog for this channel, labelled today, at index 0. Both
        // selection callbacks do nothing.
        programListLayout.setOnClickListener((view)->{
            new ProgramListDialog().showProgramList(getContext(), 0,
                    channelName, channelId, "今天", 0, new ProgramListDialog.OnProgramClickListener() {
                        @Override
                        public void onLiveProgramSelected() {

                        }

                        @Override
                        public void onPastProgramSelected(long startTime, long endTime) {

                        }
                    });
                }
        );
        titleView.setText(channelName);

        // Sets the favorite label and icon from the stored state. On failure they keep their
        // layout defaults.
        DataRepository.getInstance().isFavorite(videoData, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    collectText.setText("已收藏");
                    collectIcon.setImageResource(R.drawable.live_fm_list_collected);
                } else {
                    collectText.setText("收藏频道");
                    collectIcon.setImageResource(R.drawable.live_fm_list_uncollected);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
        collectIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The label text doubles as the state. 收藏频道 means not yet a favorite; any other
                // text takes the remove branch.
                if(collectText.getText().equals("收藏频道")) {
                    // Stamps the add time in milliseconds before saving.
                    videoData.setCollectionTime(System.currentTimeMillis());
                    DataRepository.getInstance().addFavorite(videoData, new RequestCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
            String javabean = "addToWatchList:" + result;
                            if (result) {
                                CommonToast.showToast("收藏成功");
                                collectText.setText("已收藏");
                                // Posted only when the repository reports true, after the toast
                                // and label change, so listeners see the new state.
                                EventBusUtils.post(new FavoriteChangedEvent());
                                collectIcon.setImageResource(R.drawable.live_fm_list_collected);
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                        }
                    });
                }else{
                    // Mirrors the add branch. On true it shows a toast, resets the label and icon,
                    // and posts FavoriteChangedEvent; false or failure leaves the views as they
                    // were.
                    DataRepository.getInstance().removeFavorite(videoData, new RequestCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {

                            String javabean = "removeFromWatchList:" + result;

                            if (result) {
                                CommonToast.showToast("取消收藏");
                                collectText.setText("收藏频道");
                                EventBusUtils.post(new FavoriteChangedEvent());
                                collectIcon.setImageResource(R.drawable.live_fm_list_uncollected);
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {

                        }
                    });
                }
            }
        });

        // Runs on every initViews call, and each successful response appends another section.
        loadRecommendCards();

    }
}
