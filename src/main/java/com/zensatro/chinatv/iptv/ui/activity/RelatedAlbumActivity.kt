/*
 * Shows a three-column grid of video cards for either an actor's album or a named list, and a tap
 * on a card opens that video's detail screen. Page parameters set the id, title and type.
 * initViews sets the heading and the load-more control, and initData attaches the adapter and
 * makes the first loadData call. For the "actor" type a single album request fills the grid, while
 * other types request pages of pageSize cards by title and append them as the refresh layout asks
 * for more. The cards list mirrors the adapter's items so that a clicked position can be mapped
 * back to its card.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.AlbumData
import com.zensatro.chinatv.iptv.model.bean.Card
import com.zensatro.chinatv.iptv.model.bean.CardListData
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.extension.hideViews
import com.zensatro.chinatv.iptv.extension.showViews
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.CircleFooter

class RelatedAlbumActivity : BaseNewActivity() {
    private val keyId = "KEY_ID"
    private val keyTitle = "KEY_TITLE"
    private val keyType = "KEY_TYPE"
    /**
     * albumId is only used by the actor request, while title is both the heading and the query for
     * paged lists.
     */
    private var albumId: Int = 0
    private var title: String = ""
    private var type: String = ""
    /**
     * page starts at 1 and is raised before each load-more request, and a failed request moves it
     * back.
     */
    var page: Int = 1
    /**
     * 21 fills seven full rows of the three-column grid, and a response shorter than this is
     * treated as the last page.
     */
    var pageSize: Int = 21
    private lateinit var adapter: FilterContentListAdapter
    private var cards: MutableList<Card> = arrayListOf()
    override fun getLayoutId(): Int = R.layout.activity_related_album

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
        albumId = bundle.getInt(keyId)
        // Both strings must be in the bundle, because a missing title or type throws here.
        title = bundle.getString(keyTitle)!!
        type = bundle.getString(keyType)!!
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.page_status_bar)
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = Color.parseColor("#141414")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // For actors the heading appends "影片" to the name, so a title "X" shows as "X影片", while
        // other types show the title unchanged.
        findViewById<TextView>(R.id.tv_title).text = if (type == "actor") "${title}影片" else title
        // only label lists can load further pages
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(type == "label")
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request so that loadData fetches the next page;
                // onFail undoes this step.
                page += 1
                showViews(findViewById<CircleFooter>(R.id.rv_footer))
                loadData()
            }
        })
    }

    override fun initData() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = gridLayoutManager
        adapter = FilterContentListAdapter()
        adapter.run {
            // position indexes cards, so cards must hold the same items in the same order as the
            // adapter.
            setOnItemClickListener { _, _, position ->
                val card = cards[position]
                VodActivity.launch(
                    this@RelatedAlbumActivity,
                    card.id,
                    FavoriteVideoData(),
                    "演员相关影片",
                    ""
                )
                // Only actor lists send this click event, which carries the card name and the
                // actor title.
                if (type == "actor") {
                    try {
                        EventReporter.track(
                            "pcontent_click",
                            hashMapOf<String, Any>("content_name" to card.name, "performer_name" to title)
                        )
                    } catch (e: Exception) {
                        // A reporting exception is only printed, so the launch that already
                        // happened above is unaffected.
                        e.printStackTrace()
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        loadData()
    }

    fun loadData() {
        // actor albums arrive in one response, other lists are paged
        if (type == "actor") {
            ApiRepository2.getInstance().getAlbum(albumId, object : RequestCallback<AlbumData> {
                override fun onSuccess(data: AlbumData?) {
                    // cards is replaced rather than appended, because an actor album arrives in
                    // one response.
                    cards = data!!.actorCollections
                    adapter.setNewData(data.actorCollections)
                }

                // A failed album request does nothing, so the grid keeps whatever it showed
                // before.
                override fun onFail(code: Int, message: String?) {}
            })
        } else {
            ApiRepository2.getInstance().getCardList(
                title,
                page,
                pageSize,
                object : RequestCallback<CardListData> {
                    override fun onSuccess(data: CardListData?) {
                        // The footer and the load-more spinner are cleared first, for the first
                        // page and for later pages alike.
                        hideViews(findViewById<CircleFooter>(R.id.rv_footer))
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        this@RelatedAlbumActivity.cards.addAll(data!!.list)
                        // The first page replaces the adapter contents, and later pages are
                        // appended, so page 2 adds items 22 to 42.
                        if (page == 1) {
                            adapter.setNewData(data.list)
                        } else {
                            adapter.addData(data.list)
                            adapter.loadMoreComplete()
                        }
                        // A short page, for example 15 of 21 items, means there is no more data,
                        // so both the adapter and the refresh layout are told that loading has
                        // ended.
                        if (data.list.size < pageSize) {
                            adapter.loadMoreEnd()
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                        }
                    }

                    override fun onFail(code: Int, message: String?) {
                        // Rolling page back makes the next load-more request the same page again,
                        // and page 1 stays at 1.
                        if (page > 1) page -= 1
                        hideViews(findViewById<CircleFooter>(R.id.rv_footer))
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                })
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // EventBus registration lasts only from onStart to onStop, where it is removed.
        EventBusUtils.registerIfNotRegistered(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }
}
