/*
 * Builds RecyclerView adapters for home-page cards and programme-guide rows, each by handing a
 * layout, a binding lambda and a click listener to AdapterUtils.createClickableAdapter. The lambda
 * fills one row's views from one data item. The listener either turns a clicked card into a
 * FavoriteVideoData and opens VodActivity, or is supplied by the caller. The scored and ranked
 * builders also report a vod_click tracking event after launching. The three synchronized builders
 * hold the class lock only while the adapter is being built, not later when rows bind or clicks
 * arrive.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card适配器工厂类
 */
public class CardAdapterFactory {

    /**
     * Binds CardData items on detail_item_21_v2 with a poster, a name and an optional intro line;
     * clicking a card that has a content id opens its VOD detail page.
     */
    public synchronized static RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createDescribedCardAdapter(Context context, List<TabDetailData.HomeDetail.HorizontalData.CardData> data) {
        return AdapterUtils.createClickableAdapter(context, data, R.layout.detail_item_21_v2,
                (pos, holder, cardData) -> {
                    ImageView imagePoster = (ImageView) holder.findView(R.id.iv_poster);
                    TextView vodTitle = (TextView) holder.findView(R.id.tv_name);
                    TextView vodIntro = (TextView) holder.findView(R.id.intro_21_v2);
                    // The poster URL falls back in order: phone poster, then regular poster, then
                    // an empty string. For example, an empty phone URL and a post URL of "a.jpg"
                    // load "a.jpg".
                    ImageLoader.load(imagePoster, TextUtils.isEmpty(cardData.getPhonePostUrl()) ? (TextUtils.isEmpty(cardData.getPostUrl()) ? "" : cardData.getPostUrl()) : cardData.getPhonePostUrl(), false);
                    vodTitle.setText(cardData.getName());
                    // The intro is hidden rather than left blank, and made visible again in the
                    // other branch, because a recycled row may carry the previous card's
                    // visibility.
                    if (!TextUtils.isEmpty(cardData.getDesc())) {
                        vodIntro.setText(cardData.getDesc());
                        vodIntro.setVisibility(View.VISIBLE);
                    } else {
                        vodIntro.setVisibility(View.GONE);
                    }
                },
                new AdapterUtils.ItemClickListener<TabDetailData.HomeDetail.HorizontalData.CardData>() {
                    // Builds the favourite record from the clicked card and launches VodActivity
                    // with source "home" and the card name. Without a content id the record is
                    // still built, but nothing is launched.
                    @Override
                    public void onItemClick(int pos, TabDetailData.HomeDetail.HorizontalData.CardData cardData) {
                        FavoriteVideoData video = new FavoriteVideoData();
                        if (!TextUtils.isEmpty(cardData.getContentId())) {
                            // parseInt throws NumberFormatException for a non-numeric id, which
                            // ends this handler before the launch. The same id is parsed again as
                            // a long at the launch call.
                            video.setId(Integer.parseInt(cardData.getContentId()));
                        }
                        video.setImg(TextUtils.isEmpty(cardData.getPhonePostUrl()) ? (TextUtils.isEmpty(cardData.getPostUrl()) ? "" : cardData.getPostUrl()) : cardData.getPhonePostUrl());
                        if (!TextUtils.isEmpty(cardData.getName())) {
                            video.setName(cardData.getName());
                        }
                        video.setType(cardData.getType());
                        if (!TextUtils.isEmpty(cardData.getContentId())) {
                            VodActivity.launch(context, Long.parseLong(cardData.getContentId()), video, "home", cardData.getName());
                        }
                    }
                });
    }

    /**
     * Has the same click behaviour as the described adapter, but uses layout detail_item_27_v2,
     * where only the rounded poster stays visible because the title and intro are hidden after
     * binding.
     */
    public synchronized static RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createTitleCardAdapter(Context context, List<TabDetailData.HomeDetail.HorizontalData.CardData> data) {
        return AdapterUtils.createClickableAdapter(context, data, R.layout.detail_item_27_v2,
                (pos, holder, cardData) -> {
                    ImageView imagePoster = (ImageView) holder.findView(R.id.card_iv_27_v2);
                    TextView vodTitle = (TextView) holder.findView(R.id.tv_27_v2);
                    TextView vodIntro = (TextView) holder.findView(R.id.intro_27_v2);
                    // The corner radius 8 is passed as it is, not converted through
                    // DisplayUtils.dp2px as in the scored and ranked adapters.
                    ImageLoader.load(imagePoster, TextUtils.isEmpty(cardData.getPhonePostUrl()) ? (TextUtils.isEmpty(cardData.getPostUrl()) ? "" : cardData.getPostUrl()) : cardData.getPhonePostUrl(), 8, true);
                    vodTitle.setText(cardData.getName());
                    vodTitle.setVisibility(View.GONE);
                    vodIntro.setVisibility(View.GONE);
                },
                new AdapterUtils.ItemClickListener<TabDetailData.HomeDetail.HorizontalData.CardData>() {
                    // Matches the described adapter's handler: the favourite record is built from
                    // the card, and the launch happens only when the content id is non-empty.
                    @Override
                    public void onItemClick(int pos, TabDetailData.HomeDetail.HorizontalData.CardData cardData) {
                        FavoriteVideoData video = new FavoriteVideoData();
                        if (!TextUtils.isEmpty(cardData.getContentId())) {
                            video.setId(Integer.parseInt(cardData.getContentId()));
                        }
                        video.setImg(TextUtils.isEmpty(cardData.getPhonePostUrl()) ? (TextUtils.isEmpty(cardData.getPostUrl()) ? "" : cardData.getPostUrl()) : cardData.getPhonePostUrl());
                        if (!TextUtils.isEmpty(cardData.getName())) {
                            video.setName(cardData.getName());
                        }
                        video.setType(cardData.getType());
                        if (!TextUtils.isEmpty(cardData.getContentId())) {
                            VodActivity.launch(context, Long.parseLong(cardData.getContentId()), video, "home", cardData.getName());
                        }
                    }
                });
    }

    /**
     * Reuses the detail_item_27_v2 layout for Card items and leaves all click handling to the
     * caller's listener, which is passed through as a raw type.
     */
    public synchronized static RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createCardAdapterWithListener(Context context, List<Card> data, AdapterUtils.ItemClickListener clickListener) {
        return AdapterUtils.createClickableAdapter(context, data, R.layout.detail_item_27_v2,
                (pos, holder, card) -> {
                    ImageView imagePoster = (ImageView) holder.findView(R.id.card_iv_27_v2);
                    TextView vodTitle = (TextView) holder.findView(R.id.tv_27_v2);
                    TextView vodIntro = (TextView) holder.findView(R.id.intro_27_v2);
                    // The poster is loaded only for a non-empty image URL; otherwise this bind
                    // leaves the ImageView untouched.
                    if (!TextUtils.isEmpty(card.getImg())) {
                        ImageLoader.load(imagePoster, card.getImg(), 8, false);
                    }
                    vodTitle.setText(card.getName());
                    vodTitle.setVisibility(View.GONE);
                    vodIntro.setVisibility(View.GONE);
                },
                clickListener);
    }

    /**
     * Binds Card rows on detail_item_23_2 showing poster, score, count text and name. A click
     * opens the VOD page and reports a vod_click event tagged with tabName and columnName.
     */
    public static RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createScoredCardAdapter(Context context, List<Card> data, String tabName, String columnName) {
        return AdapterUtils.createClickableAdapter(context, data, R.layout.detail_item_23_2,
                (pos, holder, card) -> {
                    // A null list entry leaves the recycled row as it was.
                    if (card == null) return;
                    ImageLoader.load(holder.findView(R.id.card_iv_23_2), card.getImg(), DisplayUtils.dp2px(8.0F), true);
                    RelativeLayout scoreLayout = (RelativeLayout) holder.findView(R.id.score_layout_23_2);
                    TextView score = (TextView) holder.findView(R.id.score_23_2);
                    TextView countStr = (TextView) holder.findView(R.id.countStr_23_2);
                    TextView title = (TextView) holder.findView(R.id.tv_name);
                    score.setText(card.getScore() + "");
                    // The score block shows only for a positive score; zero or a negative score
                    // hides it instead of displaying it.
                    scoreLayout.setVisibility(card.getScore() <= 0 ? View.GONE : View.VISIBLE);
                    countStr.setText(card.getCountStr());
                    title.setText(card.getName());
                },
                new AdapterUtils.ItemClickListener<Card>() {
                    @Override
                    public void onItemClick(int pos, Card card) {
                        // Everything from building the record to tracking runs inside one try. Any
                        // Throwable is caught and dropped, so a failed launch also skips the
                        // tracking event and nothing reaches the click dispatch.
                        try {
                            FavoriteVideoData video = new FavoriteVideoData();
                            video.setId(card.getId());
                            if (!TextUtils.isEmpty(card.getImg())) {
                                video.setImg(card.getImg());
                            }
                            if (!TextUtils.isEmpty(card.getName())) {
                                video.setName(card.getName());
                            }
                            // The type is fixed at 2 here, unlike the home-card handlers, which
                            // copy the card's own type.
                            video.setType(2);
                            // The source label is a fixed string, and tabName goes where the home
                            // handlers pass the card name.
                            VodActivity.launch(context, card.getId(), video, "点播首页", tabName);

                            /*print track*/
                            Map<String, Object> param = new HashMap<>();
                            // The event carries the column and tab the card sits in, the card
                            // name, its label and its count text; p_tag is always sent empty.
                            param.put("group_name", columnName);
                            param.put("content_name", card.getName());
                            param.put("tab_name", tabName);
                            param.put("t_tag", card.getLabel());
                            param.put("c_tag", card.getCountStr());
                            param.put("p_tag", "");
                            EventReporter.track("vod_click", param);
                        } catch (Throwable t) {}
                    }
                });
    }

    /**
     * Uses the same binding and click handling as the scored adapter, on layout detail_item_23_3.
     * That layout must contain the _23_2 view ids looked up below, since findView uses them
     * unchanged.
     */
    public static RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createRankedCardAdapter(Context context, List<Card> data, String tabName, String columnName) {
        return AdapterUtils.createClickableAdapter(context, data, R.layout.detail_item_23_3,
                (pos, holder, card) -> {
                    if (card == null) return;
                    ImageLoader.load(holder.findView(R.id.card_iv_23_2), card.getImg(), DisplayUtils.dp2px(8.0F), true);
                    RelativeLayout scoreLayout = (RelativeLayout) holder.findView(R.id.score_layout_23_2);
                    TextView score = (TextView) holder.findView(R.id.score_23_2);
                    TextView countStr = (TextView) holder.findView(R.id.countStr_23_2);
                    TextView title = (TextView) holder.findView(R.id.tv_name);
                    score.setText(card.getScore() + "");
                    scoreLayout.setVisibility(card.getScore() <= 0 ? View.GONE : View.VISIBLE);
                    countStr.setText(card.getCountStr());
                    title.setText(card.getName());
                },
                new AdapterUtils.ItemClickListener<Card>() {
                    @Override
                    public void onItemClick(int pos, Card card) {
                        // As in the scored adapter, launch and tracking share one try whose
                        // Throwable catch drops any failure.
                        try {
                            FavoriteVideoData video = new FavoriteVideoData();
                            video.setId(card.getId());
                            if (!TextUtils.isEmpty(card.getImg())) {
                                video.setImg(card.getImg());
                            }
                            if (!TextUtils.isEmpty(card.getName())) {
                                video.setName(card.getName());
                            }
                            video.setType(2);
                            VodActivity.launch(context, card.getId(), video, "点播首页", tabName);

                            /*print track*/
                            Map<String, Object> param = new HashMap<>();
                            param.put("group_name", columnName);
                            param.put("content_name", card.getName());
                            param.put("tab_name", tabName);
                            param.put("t_tag", card.getLabel());
                            param.put("c_tag", card.getCountStr());
                            param.put("p_tag", "");
                            EventReporter.track("vod_click", param);
                        } catch (Throwable t) {}
                    }
                });
    }

    /**
     * A programme guide row on layout item_live_program: start and end as HH:mm (times are epoch
     * seconds) and the name. The caller supplies all click handling.
     */
    public static RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createProgramAdapter(Context context, List<Program> data, AdapterUtils.ItemClickListener clickListener) {
        // Multiplying by 1000L converts seconds to milliseconds in long arithmetic before the
        // HH:mm formatting.
        return AdapterUtils.createClickableAdapter(context, data, R.layout.item_live_program,
                (pos, holder, program) -> {
                    ((TextView) holder.findView(R.id.tv_start_time)).setText(DateUtils.formatWithPattern(program.getStartTime() * 1000L, "HH:mm"));
                    ((TextView) holder.findView(R.id.tv_program_end)).setText(DateUtils.formatWithPattern(program.getEndTime() * 1000L, "HH:mm"));
                    ((TextView) holder.findView(R.id.tv_name)).setText(program.getName());
                },
                clickListener);
    }
}
