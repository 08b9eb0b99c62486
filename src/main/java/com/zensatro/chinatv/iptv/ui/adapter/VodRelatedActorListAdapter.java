/*
 * Binds a list of actors, loading each avatar into the image view and setting the actor's name as
 * the caption.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.Actor;
import com.zensatro.chinatv.iptv.util.DisplayUtils;

public class VodRelatedActorListAdapter extends BaseQuickAdapter<Actor, BaseViewHolder> {

    public VodRelatedActorListAdapter() {
        super(R.layout.item_vod_actor);
    }

    @Override
    protected void convert(BaseViewHolder helper, Actor item) {
        ImageView ivPoster = helper.getView(R.id.image_avatar);
        // The corner value passed in is 8dp converted to pixels through DisplayUtils, so it scales
        // with screen density.
        ImageLoader.load(ivPoster, item.getAvatar(), DisplayUtils.dp2px(8), true);
        helper.setText(R.id.tv_actor_name, item.getName());
    }

}
