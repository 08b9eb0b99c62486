/*
 * Shows a bottom sheet grid of episodes with the current one highlighted, and reports the user's
 * pick to a listener supplied by the caller. showDialog stores the caller's values and builds the
 * dialog. When the layout is bound, bindViews creates the adapter through initRecyclerView and
 * fills it. A tap on an episode updates the highlight, calls the listener with the position and
 * closes the sheet.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.adapter.VodBigEpisodeListAdapter;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;

import java.util.List;

public class VodEpisodeListDialog extends CommonDialog {

    private String category ;
    private int currentIndex = 0 ;
    private List<VodInfoData.VideoEpisode> episodes;
    private VodBigEpisodeListAdapter adapter;
    private CommonDialog dialog ;
    private Context context ;
    private RecyclerView recyclerView ;
    private EpisodeSelectListener selectListener ;

    private void onCloseClick(View view, CommonDialog dialog){
        this.dialog.dismiss();
    }

    private void initRecyclerView(){
        RecyclerView.LayoutManager layoutManager;
        // Same rule as the download list: one particular category string gets two columns, any
        // other gets four, and a null category throws.
        if(category.equals("综艺")){
            layoutManager = new GridLayoutManager(context, 2);
        }else{
            layoutManager = new GridLayoutManager(context, 4);
        }
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VodBigEpisodeListAdapter(false);
        adapter.setOnItemClickListener((a, v, p) -> onItemClick(a, v, p));
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(int currentIndex, String category, List<VodInfoData.VideoEpisode> list, CommonDialogViewHolder viewHolder){
        RecyclerView recyclerView = (RecyclerView) viewHolder.findView(R.id.recycler_view);
        this.recyclerView = recyclerView ;
        // Must run first, because it creates the adapter that the next three calls use. The
        // selection is set before the data, so the first draw already highlights currentIndex.
        initRecyclerView();
        adapter.setSelectedPosition(currentIndex);
        adapter.setCategory(category);
        adapter.setNewData(list);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // Without a listener a tap does nothing: the highlight stays where it was and the sheet
        // stays open.
        if(selectListener != null){
            this.adapter.setSelectedPosition(position);
            selectListener.onEpisodeSelected(position);
            dialog.dismiss();
        }
    }

    /**
     * The bind lambda uses the arguments directly, so the values shown are those passed to this
     * call. context must be a FragmentActivity, or the cast throws.
     */
    public void showDialog(Context context, int height, int episodeIndex, String category, List<VodInfoData.VideoEpisode> list, EpisodeSelectListener listener){
        this.context = context ;
        this.currentIndex = episodeIndex ;
        this.episodes = list ;
        this.selectListener = listener;
        this.category = category ;
        dialog = new CommonDialog.Builder((FragmentActivity) context)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(R.layout.dialog_vod_episode_list)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(R.style.DialogAnimBottomInBottomOut)
                .setDialogWidth(DisplayUtils.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener((viewHolder)->bindViews(episodeIndex, category, list, viewHolder))
                .addOnClick(R.id.image_close)
                .setOnClickListener((view, d)->onCloseClick(view, d))
                .create();
        dialog.show();
    }

    public interface EpisodeSelectListener {
        void onEpisodeSelected(int index);
    }
}
