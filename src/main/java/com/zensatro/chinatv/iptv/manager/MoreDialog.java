/*
 * Builds a "more functions" panel in which a tap on the view-type row reports to an
 * OnViewTypeClickListener and then closes the panel. onCreateView inflates the layout, sets up a
 * vertical list with 24 dp spacing and makes a touch on the root view close the dialog.
 * setOnViewTypeClickListener supplies the callback that the row's click handler reads at tap time.
 */
package com.zensatro.chinatv.iptv.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.telneria.playersdk.api.ViewType;

import java.util.ArrayList;
import java.util.List;
import com.zensatro.chinatv.iptv.R;

/**
 * 更多功能的弹框
 */
public class MoreDialog extends BaseAutoHideDialogFragment {

    private List<ViewTypeData> viewTypeList = new ArrayList<>();
    private RecyclerView recyclerView;

    private OnViewTypeClickListener viewTypeClickListener;
    private ViewType viewType = ViewType.INTELLIGENT_MATCH_PARENT;



    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        super.onCreateView(inflater, container, saveInstanceState);

        View view = inflater.inflate(R.layout.layout_more_dialog, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // 24 dp converted to pixels is the gap the decoration puts between list rows.
        int spac = DisplayUtils.dp2px(24.0F);
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(spac));
        // The listener sits on the root view, so v is the root itself; it closes the dialog unless
        // the root carries the more_dialog_root id, and returning false leaves the touch
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.more_dialog_root) {
                    MoreDialog.this.dismissAllowingStateLoss();
                }
                return false;
            }
        });
        LinearLayout shape = (LinearLayout) view.findViewById(R.id.ll_more_view_type);

        shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored and the panel stays open; with one, the
                // listener runs before dismiss.
                if (MoreDialog.this.viewTypeClickListener != null) {
                    MoreDialog.this.viewTypeClickListener.onViewTypeClick();
                    MoreDialog.this.dismiss();
                }
            }
        });
        return view;
    }

    /**
     * Read when the view-type row is tapped, so it can be set any time before that tap.
     */
    public void setOnViewTypeClickListener(OnViewTypeClickListener onViewTypeClickListener) {
        this.viewTypeClickListener = onViewTypeClickListener;
    }

    public interface OnViewTypeClickListener {
        void onViewTypeClick();
    }
}
