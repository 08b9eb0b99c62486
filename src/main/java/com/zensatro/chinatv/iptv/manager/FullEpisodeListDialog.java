/*
 * Presents a video's whole episode list in a dialog and reports the chosen episode to an
 * OnProgramClickListener. For the "综艺" category it shows a three-column grid of episodes;
 * otherwise it shows a vertical list of episode groups. After the dialog is shown, the caller must
 * call setCategory, which picks the layout manager and adapter and attaches them. Data then goes
 * in through setVodEpisodes for the grid or setProgramEpisodes for the list. Scrolling calls
 * resetAutoHide, while a touch on the root, a quick tap on the list or a selection closes the
 * dialog.
 */
package com.zensatro.chinatv.iptv.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.model.bean.IVodEpisodeItem;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.adapter.FullEpisodeListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.FullVodEpisodeListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

import java.util.List;
import com.zensatro.chinatv.iptv.R;

public class FullEpisodeListDialog extends BaseAutoHideDialogFragment {

    private SafeRecyclerView recyclerView;

    private OnProgramClickListener programClickListener;
    private String category;
    /**
     * Rebuilt on every setCategory call outside the "综艺" branch and null before that, so
     * setProgramEpisodes depends on such a call having happened.
     */
    private FullEpisodeListAdapter episodeAdapter;
    /**
     * Created once and then reused by both setCategory and setVodEpisodes, so whichever of them
     * runs first creates it.
     */
    private FullVodEpisodeListAdapter vodEpisodeAdapter;

    @Nullable
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_full_episode_list, null);
        recyclerView = (SafeRecyclerView) view.findViewById(R.id.rv_full_episode);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                String str = "onScrollStateChanged: " + newState;
                // Each scroll state change and each scroll step call resetAutoHide, so browsing a
                // long list counts as activity for the base class's auto-hide.
                resetAutoHide();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String str = "onScrolled: " + dx + " " + dy;
                resetAutoHide();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // As in the other panels, v is the root view here; returning false leaves the
                // touch unconsumed.
                if (v.getId() != R.id.rv_full_episode) {
                    FullEpisodeListDialog.this.dismissAllowingStateLoss();
                }
                return false;
            }
        });
        // a short tap without vertical movement closes the dialog
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            // startY and downTime are recorded on ACTION_DOWN and compared with the ACTION_UP
            // values of the same gesture.
            private float startY;
            private float endY;
            private long downTime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        String downStr = "onTouch: startY:" + startY;
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        endY = event.getY();
                        String upStr = "onTouch: endY:" + endY;
                        // Example: down at y=100 and up at y=112 after 150 ms gives a 12 px move,
                        // under 20, in under 300 ms, so the dialog closes and the touch is
                        // consumed; up at y=140 is a 40 px swipe and falls through to normal
                        // scrolling.
                        if (System.currentTimeMillis() - downTime < 300) {
                            if (Math.abs(endY - startY) < 20) {
                                dismissAllowingStateLoss();
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Requires a listener, so without one a grid tap does nothing. The episode's eporder is passed
     * as the episode index and the grid position as the folder index. The adapter marks the
     * selection first, then the listener runs and the dialog closes.
     */
    private void onVodItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (programClickListener != null) {
            VodInfoData.VideoEpisode videoEpisode = ((VodInfoData.VideoEpisode) adapter.getItem(position));
            vodEpisodeAdapter.setSelection(videoEpisode.getEporder(), position);
            programClickListener.onEpisodeClick(videoEpisode.getEporder(),
                    position);
            dismissAllowingStateLoss();
        }
    }

    public static FullEpisodeListDialog newInstance() {
        FullEpisodeListDialog dialog = new FullEpisodeListDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.PlayerPanelDialog);
        dialog.setCancelable(true);
        // 5 * 1000 passes 5000 ms to setHideDelay; setCancelable(true) also lets back presses
        // close the dialog.
        dialog.setHideDelay(5 * 1000);
        return dialog;
    }

    /**
     * Uses recyclerView, so it must run after onCreateView; a null category skips the equals check
     * and takes the list branch.
     */
    public void setCategory(String category) {
        this.category = category;
        if (category != null && category.equals("综艺")) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            if (vodEpisodeAdapter == null) {
                vodEpisodeAdapter = new FullVodEpisodeListAdapter();
            }
            // The click handler is set again on every call, so the reused grid adapter always
            // routes taps to onVodItemClick.
            vodEpisodeAdapter.setOnItemClickListener((adapter, view, position) -> onVodItemClick(adapter, view, position));
            recyclerView.setAdapter(vodEpisodeAdapter);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            episodeAdapter = new FullEpisodeListAdapter();
            // Only onEpisodeClick needs programClickListener; onListTouched closes the dialog even
            // when no listener is set.
            episodeAdapter.setOnProgramClickListener(new FullEpisodeListAdapter.ProgramClickListener() {
                @Override
                public void onEpisodeClick(int episodeIndex, int folderIndex) {
                    if (programClickListener != null) {
                        episodeAdapter.setSelectedEpisode(episodeIndex, folderIndex);
                        programClickListener.onEpisodeClick(episodeIndex, folderIndex);
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onListTouched() {
                    dismissAllowingStateLoss();
                }
            });
            recyclerView.setAdapter(episodeAdapter);
        }
    }

    /**
     * Fills the grid adapter without attaching it, so it is shown only if setCategory chose the
     * "综艺" branch. The category comes from the field, so setCategory should run first or the
     * adapter receives null.
     */
    public void setVodEpisodes(List<VodInfoData.VideoEpisode> vodEpisodes, int selectEp, int selectFolder) {
        if (vodEpisodeAdapter == null) {
            vodEpisodeAdapter = new FullVodEpisodeListAdapter();
        }
        vodEpisodeAdapter.setCategory(category);
        vodEpisodeAdapter.setNewData(vodEpisodes);
        vodEpisodeAdapter.setSelection(selectEp, selectFolder);
    }

    /**
     * Requires episodeAdapter, which only setCategory's list branch creates.
     */
    public <T extends IVodEpisodeItem> void setProgramEpisodes(List<T> programEpisodes, int selectEp, int selectFolder) {
        episodeAdapter.setNewData(programEpisodes);
        episodeAdapter.setSelectedEpisode(selectEp, selectFolder);
        // Finds the first group holding an episode whose eporder equals selectEp and scrolls to
        // that group's row. For example, groups of episodes 1–20 and 21–40 with selectEp 25 scroll
        // to row 1; if nothing matches, no scroll happens. Each entry from getAllEpisodes is cast
        // to VodInfoData.VideoEpisode.
        outer:
        for (int m = 0; m < programEpisodes.size(); m++) {
            for (int x = 0; x < programEpisodes.get(m).getAllEpisodes().size(); x++) {
                if (((VodInfoData.VideoEpisode)programEpisodes.get(m).getAllEpisodes().get(x)).getEporder() == selectEp) {
                    recyclerView.scrollToPosition(m);
                    break outer;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }

    public void setOnProgramClickListener(OnProgramClickListener programClickListener) {
        this.programClickListener = programClickListener;
    }

    public interface OnProgramClickListener {
        void onEpisodeClick(int episodeIndex, int folderIndex);
    }
}
