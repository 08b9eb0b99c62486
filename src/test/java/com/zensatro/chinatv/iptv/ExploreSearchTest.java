package com.zensatro.chinatv.iptv;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.ui.fragment.ExploreFragment;
import com.zensatro.chinatv.iptv.ui.fragment.SearchHistoryFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchLiveListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchVodListFragment;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.widget.FilterView;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.zensatro.chinatv.iptv.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Explore (filters, paging, opening a title) and search (results, history, opening an item) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExploreSearchTest extends StandInTest {
    /** Taps the choice with this text in the filter panel, wherever the panel sits now. */
    private static void choose(View root, String text) {
        FilterView filter = views(root, FilterView.class).get(0);
        for (TextView v : views(filter, TextView.class)) {
            if (v.getText().toString().equals(text)) {
                ((View) v.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no filter choice " + text);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(View root, int listId) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(listId)).getAdapter()).getData();
    }

    @Test
    public void exploreTabFiltersPagesAndOpensATitle() throws Exception {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = host.findViewById(R.id.home_bottom_tab_view);
        await(() -> tabs.getChildCount() == 5);
        tabs.getChildAt(2).performClick();
        View root = shown(host, ExploreFragment.class).getView();
        // The server's filter rows (tabs, the first tab's labels, countries, years, sorts); page 1 of its 34 films.
        await(() -> root.findViewById(R.id.rv_list).isShown() && items(root, R.id.rv_list).size() == 30);
        assertTrue(texts(root).containsAll(List.of("电影", "电视剧", "综艺", "动漫", "动作", "美国", "2024", "评分")));

        // Load more brings the last 4 films.
        ((SmartRefreshLayout) root.findViewById(R.id.srl_refresh)).autoLoadMore();
        await(() -> items(root, R.id.rv_list).size() == 34);

        // Choices reload page 1 with every chosen filter: 动作 gives 5 films, 动作 and 美国 one.
        choose(root, "动作");
        await(() -> items(root, R.id.rv_list).size() == 5);
        choose(root, "美国");
        await(() -> items(root, R.id.rv_list).size() == 1);
        assertEquals("白鸟湖", ((Card) items(root, R.id.rv_list).get(0)).getName());

        // Another tab brings its own rows (a status row) and its titles, filters back at their first choices.
        choose(root, "电视剧");
        await(() -> items(root, R.id.rv_list).size() == 6);
        assertTrue(texts(root).contains("连载"));

        // A title opens the VOD screen.
        RecyclerView list = root.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), next.getComponent().getClassName());
        // The search box opens the search screen.
        root.findViewById(R.id.tv_to_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Back on the tab: the first category again, with its own rows and titles.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        await(() -> items(root, R.id.rv_list).size() == 30);
        assertTrue(texts(root).contains("爱情"));
    }

    private static List<String> texts(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (TextView v : views(root, TextView.class)) texts.add(v.getText().toString());
        return texts;
    }

    private static Fragment shown(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (type.isInstance(child)) return child;
        }
        return null;
    }

    private static void search(EditText input, String keyword) {
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchShowsVodAndLiveMatchesKeepsTheKeywordAndOpensThem() throws Exception {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = screen.get();
        View history = shown(activity, SearchHistoryFragment.class).getView();
        // The server's hot searches (6 titles, 2 channels) fill the first page of the recommendations.
        await(() -> items(history, R.id.rv_hot_search).size() == 8);

        EditText input = views(activity.findViewById(R.id.search_input_view), EditText.class).get(0);
        search(input, "江");
        await(() -> shown(activity, SearchVodListFragment.class) != null
                && items(shown(activity, SearchListFragment.class).getView(), R.id.recyclerview).size() == 3
                && items(shown(activity, SearchVodListFragment.class).getView(), R.id.rv_list).size() == 2);
        List<VodInfoData> all = items(shown(activity, SearchListFragment.class).getView(), R.id.recyclerview);
        assertEquals("江海卫视", all.get(0).getName());
        assertEquals(List.of("江"), AppConfigCache.getSearchHistory());

        // A title opens the VOD screen; the live tab lists the channel, which opens the live player.
        RecyclerView list = shown(activity, SearchListFragment.class).getView().findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(VodActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((FixFlashViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        await(() -> shown(activity, SearchLiveListFragment.class) != null
                && items(shown(activity, SearchLiveListFragment.class).getView(), R.id.rv_list).size() == 1);
        RecyclerView live = shown(activity, SearchLiveListFragment.class).getView().findViewById(R.id.rv_list);
        live.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LiveNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clearing the box goes back to the history, which shows the keyword.
        input.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        FlowLayout chips = history.findViewById(R.id.search_history);
        assertTrue(history.isShown());
        assertEquals("江", ((TextView) chips.getChildAt(0)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void historyKeepsTenNewestDistinctKeywordsAndIgnoresAnEmptyOne() throws Exception {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = screen.get();
        EditText input = views(activity.findViewById(R.id.search_input_view), EditText.class).get(0);
        for (int i = 1; i <= 11; i++) search(input, "k" + i);
        search(input, "k5");
        search(input, "   ");
        assertEquals(List.of("k5", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), AppConfigCache.getSearchHistory());
        // No match: the lists show their empty state.
        await(() -> shown(activity, SearchListFragment.class).getView().findViewById(R.id.noDataLayout).isShown());
        screen.pause().stop().destroy();
    }

    @Test
    public void exploreReloadsFromTheCachedFiltersAndEndsOnAShortPage() throws Exception {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = host.findViewById(R.id.home_bottom_tab_view);
        await(() -> tabs.getChildCount() == 5);
        tabs.getChildAt(2).performClick();
        View root = shown(host, ExploreFragment.class).getView();
        await(() -> root.findViewById(R.id.rv_list).isShown() && items(root, R.id.rv_list).size() == 30);
        // A reload takes the filters the app cached, not the server's: here one tab with its own rows.
        List<FilterData> cached = AppConfigCache.getFilterData();
        AppConfigCache.setFilterData(new Gson().fromJson("[{\"tabName\":[\"动漫\"],\"label\":[\"全部\",\"冒险\"],\"sort\":[\"最热\"]}]",
                new TypeToken<List<FilterData>>() { }.getType()));
        try {
            root.findViewById(R.id.tv_reset_filter).performClick();
            await(() -> items(root, R.id.rv_list).size() == 3);
            assertTrue(texts(root).contains("动漫"));
            assertFalse(texts(root).contains("电视剧"));
            // Three titles, fewer than a page of 30: the list is at its end and loads no more.
            SmartRefreshLayout srl = root.findViewById(R.id.srl_refresh);
            assertEquals(RefreshState.None, srl.getState());
            assertFalse(srl.autoLoadMore());
        } finally {
            AppConfigCache.setFilterData(cached);
        }
    }

    @Test
    public void searchPagesOnToTheEndAndClearsTheHistory() throws Exception {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = screen.get();
        EditText input = views(activity.findViewById(R.id.search_input_view), EditText.class).get(0);
        // 34 films: a page of 20, then the other 14, then the end.
        search(input, "电影");
        await(() -> shown(activity, SearchListFragment.class) != null
                && items(shown(activity, SearchListFragment.class).getView(), R.id.recyclerview).size() == 20);
        View list = shown(activity, SearchListFragment.class).getView();
        SmartRefreshLayout srl = list.findViewById(R.id.refreshLayout);
        srl.autoLoadMore();
        await(() -> items(list, R.id.recyclerview).size() == 34);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, srl.getState());
        assertFalse(srl.autoLoadMore());

        // Back at the history, its clear button empties the saved keywords and hides the section.
        input.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        View history = shown(activity, SearchHistoryFragment.class).getView();
        assertTrue(history.findViewById(R.id.search_history_layout).isShown());
        history.findViewById(R.id.clearHistoryBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncer take clicks again
        assertEquals(List.of(), AppConfigCache.getSearchHistory());
        assertFalse(history.findViewById(R.id.search_history_layout).isShown());
        screen.pause().stop().destroy();
    }
}
