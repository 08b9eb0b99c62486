/*
 * Shows a bottom sheet listing one channel's program guide across seven days and lets the user
 * jump to the live broadcast or to a finished program. showProgramList builds the dialog, and its
 * view-binding callback fills the date tabs, picks the day to show and starts the first background
 * fetch. fetchTask loads the guide JSON for the current dayDate on a new thread and posts it, with
 * that date, to responseHandler. The handler discards answers for a day no longer selected, parses
 * the list, rebuilds the adapter and scrolls to a useful row. Selecting a tab changes dayDate and
 * repeats the fetch, and item clicks report to OnProgramClickListener.
 */
package com.zensatro.chinatv.iptv.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.pagedata.DateInfo;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.ui.adapter.ProgramListAdapter;
import com.zensatro.chinatv.iptv.ui.fragment.LiveFragment;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.LiveProgramLoader;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramListDialog extends CommonDialog {

    private RecyclerView programList;
    private Context context;
    private ProgramListAdapter programAdapter;
    /**
     * Row of the program being replayed, or -1 after choosing the live program. It drives both the
     * highlight and the initial scroll position.
     */
    private int selectedIndex = 0;
    /**
     * Seven entries, one per tab in the same order, so a tab position indexes this list directly.
     */
    private List<DateInfo> dayList = new ArrayList<>();
    /**
     * Compact yyyyMMdd day currently shown. fetchTask reads it when it starts, and responseHandler
     * compares against it to reject stale results.
     */
    private String dayDate;
    /**
     * Replaced wholesale by each response; click handling reads rows from it by adapter position.
     */
    private List<Program> programs = new ArrayList<>();
    private String channelCode;
    //左边日期的标题
    private String selectedDayTitle = "\u4eca\u5929";
    private CommonDialog dialog;
    private OnProgramClickListener programClickListener;

    /**
     * Runs from the dialog's view-binding callback, so programList is found before setupDayTabs
     * triggers setupProgramList.
     */
    private void bindDialogViews(String channelTitle, CommonDialogViewHolder commonDialogViewHolder) {
        programList = (RecyclerView) commonDialogViewHolder.findView(R.id.program_list);

        TextView channelName = (TextView)commonDialogViewHolder.findView(R.id.channel_title_tv);
        channelName.setText(channelTitle);

        TabLayout tabLayout = (TabLayout)commonDialogViewHolder.findView(R.id.date_tab);

        setupDayTabs(tabLayout);
    }

    private void setupDayTabs(TabLayout tabLayout){

        Calendar c = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        c.setTimeInMillis(currentTime);
        //减去3天
        c.add(Calendar.DAY_OF_MONTH, -3);

        // Starting three days back and stepping seven times covers today minus three through today
        // plus three, which puts today at tab index 3.
        for (int i = 0; i < 7; i++) {
            long timeInMills = c.getTimeInMillis();
            String day = DateUtils.formatRelativeWeekday(timeInMills);
            String mmdd = DateUtils.formatWithPattern(timeInMills, "MM-dd");
            String yyyyMMdd = DateUtils.formatWithPattern(timeInMills, "yyyyMMdd");
            DateInfo dateInfo = new DateInfo(day, mmdd, yyyyMMdd);
            dayList.add(dateInfo);

            TabLayout.Tab tab =  tabLayout.newTab();
            tab.setText(day);
            tabLayout.addTab(tab);

            //添加一天
            c.add(Calendar.DAY_OF_MONTH, 1);

            // The tab whose title equals selectedDayTitle is selected. If none matches, no
            // explicit selection is made here.
            if(!TextUtils.isEmpty(selectedDayTitle) && selectedDayTitle.equals(day)){
                TabLayout.Tab selectTab = tabLayout.getTabAt(i);
                tabLayout.selectTab(selectTab);
            }
        }

        // Runs before the tab listener is attached, so selecting the initial tab above does not
        // start a fetch; setupProgramList starts the single fetch for the first day.
        setupProgramList();

        // Every later tab change updates selectedDayTitle and dayDate from dayList and fetches on
        // a new thread. Reselecting the same tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabInfo = "tab:"+tab.getPosition();
                //拿到整个dayInfo
                selectedDayTitle = dayList.get(tab.getPosition()).getTitle();
                dayDate = dayList.get(tab.getPosition()).getDate();

                //点击tab拉取新的
                new Thread(fetchTask).start();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Resolves dayDate from selectedDayTitle, so it depends on dayList being filled first. The
     * default title literal means today. Any other title is looked up in dayList, and an unknown
     * title also falls back to today's compact date.
     */
    private void setupProgramList(){

        programList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        programList.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(14.3f)));

        if(!"\u4eca\u5929".equals(selectedDayTitle)){
            int targetIndex = -1;
            for(int j=0;j<dayList.size();j++){
                if(dayList.get(j).getTitle().equals(selectedDayTitle)){
                    targetIndex = j;
                    break;
                }
            }

            dayDate = targetIndex >= 0 ? dayList.get(targetIndex).getDate() : DateUtils.getTodayCompact();
        } else {
            dayDate = DateUtils.getTodayCompact();
        }

        new Thread(fetchTask).start();
    }

    /**
     * Handles the cancel_btn click registered in showProgramList by closing the dialog.
     */
    private void onCancelClick(View view, CommonDialog dialog){
        this.dialog.dismiss();
    }


    /**
     * The context must be a FragmentActivity because the builder casts it. The sheet spans the
     * full screen width at the given height, dims the background to 0.4, and can be closed with
     * back or an outside tap. selectedDate is a day title, not a date string, and selectedIndex is
     * the row to highlight.
     */
    public void showProgramList(Context fragmentContext,
                                int height,
                                String channelTitle,
                                String channelCode,
                                String selectedDate,
                                int selectedIndex,
                                OnProgramClickListener clickListener){

        this.context = fragmentContext;
        this.selectedDayTitle = selectedDate;
        this.selectedIndex = selectedIndex;
        this.channelCode = channelCode;
        programClickListener = clickListener;

        dialog = new CommonDialog.Builder((FragmentActivity) context)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(R.layout.dialog_program_list)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(R.style.AppTheme_Dialog_Translate)
                .setDialogWidth(DisplayUtils.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener(commonDialogViewHolder -> bindDialogViews(channelTitle, commonDialogViewHolder))
                .addOnClick(R.id.cancel_btn)
                .setOnClickListener(this::onCancelClick)
                .create();
        dialog.show();

    }

    public void setOnProgramClickListener(OnProgramClickListener clickListener){
        this.programClickListener = clickListener;
    }

    public interface OnProgramClickListener {

        void onLiveProgramSelected();

        /**
         * Receives the program's start and end values, which this dialog compares against the
         * current time in seconds.
         */
        void onPastProgramSelected(long starTime, long endTime);
    }

    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();
            String val = data.getString("value");
            // Drops stale replies. If the user switched from day A to day B before A's fetch
            // returned, A's message carries date A while dayDate is B, so it is ignored.
            if(!TextUtils.equals(data.getString("date"), dayDate)){
                return;
            }

            String resultStr = "\u8bf7\u6c42\u7ed3\u679c\u4e3a-->"+val;

            // The expected shape is data, then the channelCode key, then a programs array. Any
            // missing key or malformed text lands in the catch and shows an empty list.
            try {
                JSONObject object = new JSONObject(val);
                JSONObject dataObject = object.getJSONObject("data");
                JSONObject programNameObject = dataObject.getJSONObject(channelCode);

                JSONArray programListArray = programNameObject.getJSONArray("programs");

                Gson gson = new Gson();

                programs = gson.fromJson(programListArray.toString(),
                        new TypeToken<List<Program>>() {}.getType());
            } catch (Exception e) {
                programs = new ArrayList<>();
            }
            // A new adapter and click listener are built for every response, so the highlight
            // state is reapplied from selectedIndex and selectedDayTitle each time.
            programAdapter = new ProgramListAdapter();
            programList.setAdapter(programAdapter);

            programAdapter.setSelectedIndex(selectedIndex);

            programAdapter.setPlayingChannelId(selectedDayTitle);

            programAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Program times are compared in seconds, so the wall clock is divided by 1000.
                    // Example: with now at 1000, a program spanning 900–1100 is live, 500–800 is
                    // past, and 1200–1300 is future and ignored.
                    long currentTime = System.currentTimeMillis() / 1000;

                    Program item = programs.get(position);
                    if(currentTime >= item.getStartTime() && currentTime <= item.getEndTime()){
                        //点击后观看直播
                        if(programClickListener!=null){
                            programClickListener.onLiveProgramSelected();
                        }
                        // Choosing live clears the replay highlight and leaves the dialog open.
                        selectedIndex = -1;
                        programAdapter.setSelectedIndex(-1);

                        programAdapter.setPlayingChannelId(selectedDayTitle);


                        LiveFragment.setDateLabel(selectedDayTitle);
                        LiveFragment.setProgramIndex(position);

                    } else if (currentTime > item.getEndTime()){
                        //点击后观看回看

                        //直接打开这段时间开始到结束的回放
                        if(programClickListener!=null){
                            programClickListener.onPastProgramSelected(item.getStartTime(), item.getEndTime());
                        }

                        // A past program becomes the highlighted row, its day title and row are
                        // stored through LiveFragment, and the sheet closes.
                        ProgramListDialog.this.selectedIndex = position;
                        programAdapter.setSelectedIndex(position);
                        programAdapter.setPlayingChannelId(selectedDayTitle);
                        LiveFragment.setDateLabel(selectedDayTitle);
                        LiveFragment.setProgramIndex(position);
                        dialog.dismiss();
                    } else {
                        //未来的节目禁止选择
                    }
                }
            });
            programAdapter.setNewData(programs);

            // With a highlighted row past index 2, the list scrolls two rows earlier so that row
            // is not pinned to the top. For example, selectedIndex 6 scrolls to 4, while 1 or 2
            // scrolls to itself.
            if(programs.size()>0){
                //定位到播放的地方
                if(selectedIndex > 0){
                    if(selectedIndex > 2){
                        programList.scrollToPosition(selectedIndex-2);
                    } else {
                        programList.scrollToPosition(selectedIndex);
                    }
                } else {
                    //判断选择的日期是否是今天,如果是显示正在播放的节目
                    String today = DateUtils.getTodayCompact();
                    // For today, a row whose time range contains now, if it lies beyond index 2,
                    // is scrolled to two rows earlier. Other days start at the top.
                    boolean isToday = dayDate.equals(today);
                    if(isToday){
                        //直播
                        for (int i=0;i< programs.size();i++){
                            Program item = programs.get(i);
                            long currentTime = System.currentTimeMillis()/1000;
                            if(currentTime >= item.getStartTime() && currentTime <= item.getEndTime()){

                                if(i>2){
                                    programList.scrollToPosition(i-2);
                                }
                            }
                        }
                    } else {
                        programList.scrollToPosition(0);
                    }
                }
            }
        }
    };

    /**
     * Runs on a new Thread for each fetch. It captures dayDate at the start and sends it back with
     * the result, so responseHandler can match the reply to the day that was requested. The loader
     * call blocks only this worker thread.
     */
    Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();

            LiveProgramLoader epgLoader = LiveProgramLoader.getInstance();
            String requestDate = dayDate;
            String resultStr = epgLoader.requestEpgJson(context, channelCode, requestDate);

            data.putString("value", resultStr);
            data.putString("date", requestDate);
            msg.setData(data);
            responseHandler.sendMessage(msg);
        }
    };
}
