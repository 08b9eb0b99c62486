/*
 * Shows a bottom sheet with a horizontal row of actors and a four-column grid of labels, and
 * passes a tapped actor or label to a listener supplied by the caller. showDialog stores the lists
 * and listener and builds the dialog. When the layout is bound, bindViews picks up both
 * RecyclerViews, initRecyclerViews gives each a layout manager, adapter and click handler, and
 * then both adapters receive their data. Taps leave the sheet open; only the close button
 * dismisses it.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.Actor;
import com.zensatro.chinatv.iptv.ui.adapter.VodRelatedActorListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.VodRelatedLabelListAdapter;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VodRelatedDialog extends CommonDialog {

    /**
     * These start empty and are replaced by the caller's lists in showDialog before the layout
     * binds.
     */
    private List<Actor> actors = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private RecyclerView actorRecycler ;
    private RecyclerView labelRecycler ;
    private VodRelatedActorListAdapter actorAdapter ;
    private VodRelatedLabelListAdapter labelAdapter ;

    private CommonDialog dialog ;
    private Context context ;
    /**
     * May be null, in which case taps on actors and labels are ignored.
     */
    private RelatedItemListener listener ;

    private void initRecyclerViews(){
        // Horizontal and not reversed, so actors scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false);
        actorRecycler.setLayoutManager(manager);
        actorAdapter = new VodRelatedActorListAdapter();
        actorRecycler.setAdapter(actorAdapter);
        actorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The cast relies on the actor adapter holding Actor items, as supplied by
                // bindViews.
                Actor actor = (Actor) baseQuickAdapter.getItem(i);
                if(listener != null){
                    listener.onActorClick(actor);
                }
            }
        });

        // Labels wrap into rows of four.
        GridLayoutManager manager2 = new GridLayoutManager(context, 4);
        labelRecycler.setLayoutManager(manager2);
        labelAdapter = new VodRelatedLabelListAdapter();
        labelRecycler.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Items here are the plain label strings passed to showDialog.
                String label = (String) baseQuickAdapter.getItem(i);
                if(listener != null){
                    listener.onLabelClick(label);
                }
            }
        });
    }

    private void bindViews(CommonDialogViewHolder viewHolder){
        RecyclerView recyclerView1 = (RecyclerView) viewHolder.findView(R.id.recycler_view1);
        RecyclerView recyclerView2 = (RecyclerView) viewHolder.findView(R.id.recycler_view2);
        this.actorRecycler = recyclerView1 ;
        this.labelRecycler = recyclerView2 ;
        // Creates both adapters, so it must run before the setNewData calls below.
        initRecyclerViews();

        actorAdapter.setNewData(actors);
        labelAdapter.setNewData(labels);
    }

    private void onCloseClick(View view, CommonDialog dialog){
        // Dismisses the dialog stored by showDialog; the dialog passed in is unused.
        this.dialog.dismiss();
    }

    /**
     * The lists are kept as given and handed to the adapters when the layout binds. context must
     * be a FragmentActivity, or the cast throws ClassCastException.
     */
    public void showDialog(Context context, int height, List<Actor> actors, List<String> labels, RelatedItemListener listener){
        this.context = context ;
        this.actors = actors ;
        this.labels = labels ;
        this.listener = listener ;
        dialog = new CommonDialog.Builder((FragmentActivity) context)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(R.layout.dialog_vod_related)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(R.style.DialogAnimBottomInBottomOut)
                .setDialogWidth(DisplayUtils.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener((viewHolder)->bindViews(viewHolder))
                .addOnClick(R.id.image_close)
                .setOnClickListener((view, d)->onCloseClick(view, d))
                .create();
        dialog.show();
    }

    public interface RelatedItemListener {
        void onActorClick(Actor actor);
        void onLabelClick(String label);
    }
}
