/*
 * Shows a vertical list of feedback options in a player-style dialog and hands the tapped option
 * to a listener the caller supplies. A caller creates it with newInstance and shows it, and
 * onCreateView builds the list view. The caller then passes the options to setFeedBackList, which
 * builds a fresh adapter through createAdapter. That adapter sends each row's binding to bindItem
 * and each tap to onItemSelected. Touching the dialog's root view closes it.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import java.util.List;
import com.zensatro.chinatv.iptv.R;

/**
 * 反馈弹框
 */
public class FeedBackDialog extends BaseAutoHideDialogFragment {

    /**
     * Held by reference: setFeedBackList stores the caller's list itself, not a copy, and the
     * adapter is built on that same list.
     */
    private List<FeedBackBean> feedBackList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;
    private OnFeedbackClickListener feedbackClickListener;

    /**
     * Only the option's name is shown; the context and position arguments are not used by this
     * binding.
     */
    private void bindItem(final Context context1, int position,
                          AdapterUtils.RecyclerViewHolder holder, FeedBackBean feedBack) {
        final TextView feedName = (TextView) holder.findView(R.id.tv_feedback_name);
        feedName.setText(feedBack.getName());
    }

    private void onItemSelected(int position, FeedBackBean feedBack) {
        // With no listener registered, a tap is ignored and the dialog stays open; with one, the
        // listener runs before the dialog is dismissed.
        if (this.feedbackClickListener != null) {
            this.feedbackClickListener.onFeedBackClick(feedBack);
            this.dismiss();
        }
    }

    public static FeedBackDialog newInstance() {
        FeedBackDialog dialog = new FeedBackDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.PlayerPanelDialog);
        return dialog;
    }

    /**
     * Wraps bindItem and onItemSelected as the binding and click callbacks of a generic clickable
     * adapter that inflates item_feedback for each row.
     */
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createAdapter(final Context context, List<FeedBackBean> items) {
        return AdapterUtils.createClickableAdapter(context, items, R.layout.item_feedback,
                new AdapterUtils.BindCallback<FeedBackBean>() {
                    @Override
                    public void onBind(int position, AdapterUtils.RecyclerViewHolder holder, FeedBackBean model) {
                        FeedBackDialog.this.bindItem(context, position, holder, model);
                    }
                }, new AdapterUtils.ItemClickListener<FeedBackBean>() {
                    @Override
                    public void onItemClick(int position, FeedBackBean model) {
                        FeedBackDialog.this.onItemSelected(position, model);
                    }
                });
    }

    /**
     * Must be called after onCreateView, because it uses recyclerView, which is null until then;
     * each call replaces the adapter instead of updating the old one.
     */
    public void setFeedBackList(List<FeedBackBean> feedBackList) {
        this.feedBackList = feedBackList;
        String str = "streamList:" + this.feedBackList.toString();
        adapter = createAdapter(getContext(), this.feedBackList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        super.onCreateView(inflater, container, saveInstanceState);

        View view = inflater.inflate(R.layout.layout_feedback_dialog, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_feedback);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // 24 dp converted to pixels is the gap the decoration puts between rows.
        int spac = DisplayUtils.dp2px(24.0F);
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(spac));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener is on the root view, so v is the root itself; it closes the dialog
                // unless the root carries the list's id, and returning false leaves the touch
                // unconsumed so the view's own handling still runs.
                if (v.getId() != R.id.rv_feedback) {
                    FeedBackDialog.this.dismissAllowingStateLoss();
                }
                return false;
            }
        });
        return view;
    }

    /**
     * The field is read at tap time, so the listener can be set any time before the user picks a
     * row.
     */
    public void setOnFeedbackClickListener(OnFeedbackClickListener onFeedbackClickListener) {
        this.feedbackClickListener = onFeedbackClickListener;
    }

    public interface OnFeedbackClickListener {
        void onFeedBackClick(FeedBackBean feedBack);
    }
}
