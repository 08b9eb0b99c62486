/*
 * Shows a competition's sub-competitions as swipeable tabs, with one list fragment per entry. The
 * id and title arrive as extras through handlePageParams. initData then fetches the sub-list, and
 * on a non-empty result it prepends an entry for the parent id and builds the pager and tab strip
 * from that list. The competitions list backs both the pages and the tab-click analytics, so its
 * indices line up with tab positions. Visible time between resume and pause is reported as a
 * page-view event, and the activity is registered on the event bus only while started.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter
import com.zensatro.chinatv.iptv.model.bean.Competition
import com.zensatro.chinatv.iptv.model.bean.CompetitionData
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.ui.fragment.sub.CompetitionListFragment
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.util.FragmentFactory
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.DsjTabLayout
import com.zensatro.chinatv.iptv.widget.OnTabSelectListener

class CompetitionActivity : BaseNewActivity() {

    /**
     * Extra keys read in handlePageParams; callers must put the id and title under these exact
     * strings.
     */
    private val keyId = "KEY_ID"
    private val keyTitle = "KEY_TITLE"

    /**
     * Readable from outside but only assigned from the KEY_ID extra.
     */
    var competitionId: String? = null
        private set
    private var title: String? = null
    private var pauseTime = 0L
    private var startTime = 0L

    private var pagerAdapter: FragmentLazyStatePageAdapter? = null

    private val tabTitles = arrayListOf<String>()

    /**
     * Each access calls findViewById again; nothing is cached.
     */
    private val view_pager: ViewPager get() = findViewById(R.id.view_pager)
    private val tb_layout: DsjTabLayout get() = findViewById(R.id.tb_layout)
    private val tv_title: TextView get() = findViewById(R.id.tv_title)
    private val iv_back: View get() = findViewById(R.id.iv_back)

    /**
     * Needs competitionId set before it runs, since the !! throws NullPointerException if the
     * extra was missing; the result arrives later through the callback, not as a return value.
     */
    private fun loadCompetitions() {
        ApiRepository2.getInstance().getCompetition(this.competitionId!!, object :
            RequestCallback<CompetitionData> {
            override fun onSuccess(data: CompetitionData?) {
                data?.competitionItem?.let {
                    // An empty or missing list builds no pages; failures below show a short
                    // message instead.
                    if (it.isNotEmpty()) {
                        // competitions now refers to the same list object as the response, so the
                        // add below also changes data.competitionItem.
                        this@CompetitionActivity.competitions = data.competitionItem
                        // Prepend an "all" tab that uses the parent competition id
                        val competition = Competition()
                        competition.id = competitionId
                        competition.name = "全部"
                        competitions.add(0, competition)
                        setupPages(competitions)
                    }
                }
            }

            override fun onFail(code: Int, errMsg: String) {
                Toast.makeText(this@CompetitionActivity, errMsg, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Page order follows datas order, so tab position i maps to datas[i]; each fragment receives
     * the id, the name and its index as arguments.
     */
    private fun setupPages(datas: List<Competition>) {
        val fragmentList = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        for ((index, competition) in datas.withIndex()) {
            val fragment = FragmentFactory.createFragment(CompetitionListFragment::class.java.simpleName)
            val listFragment = fragment as CompetitionListFragment
            val bundle = Bundle()
            bundle.putString("id", competition.id)
            bundle.putString("name", competition.name)
            bundle.putInt("position", index)
            listFragment.arguments = bundle
            // A null id becomes the text "null" here.
            listFragment.pageKey = competition.id.toString()
            fragmentList.add(listFragment)
            titles.add(competition.name)
            tabTitles.add(competition.name)
        }

        pagerAdapter = FragmentLazyStatePageAdapter(supportFragmentManager, fragmentList, titles)
        view_pager.adapter = pagerAdapter
        // The tab strip reads its labels from tabTitles, which the loop above fills in.
        tb_layout.setViewPager(view_pager, tabTitles.toTypedArray())
    }

    override fun initData() {
        this.loadCompetitions()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_competition
    }

    /**
     * Runs the base handling first, then stores the id and title and shows the title at once.
     */
    override fun handlePageParams(extras: Bundle) {
        super.handlePageParams(extras)
        this.competitionId = extras.getString(keyId)
        this.title = extras.getString(keyTitle)
        this.tv_title.text = this.title
    }

    override fun initViews() {
        // Marks the start of the first visible interval; onResume sets it again.
        this.startTime = System.currentTimeMillis()
        StatusBarUtils.setStatusBarColor(this, R.color.transparent)
        // The navigation bar color is only set on API 21 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.navigationBarColor = Color.parseColor("#141414")
        }
        this.iv_back.setOnClickListener {
            this@CompetitionActivity.finish()
        }
        tb_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The position indexes competitions directly; a position with no entry throws, the
                // exception is swallowed, and nothing is reported.
                try {
                    val competition = competitions.get(position)
                    val params = HashMap<String, Any>()
                    params["comp_type"] = competition.name
                    EventReporter.track("match_group_click", params)
                } catch (e: Exception) {
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Empty until a fetch returns a non-empty list; once pages are built, its indices match tab
     * positions.
     */
    var competitions: MutableList<Competition> = ArrayList()

    override fun onResume() {
        super.onResume()
        this.startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        this.pauseTime = System.currentTimeMillis()
        try {
            val params = hashMapOf<String, Any>()
            params["page_name"] = "赛事页"
            // Seconds are rounded up: 1500 ms gives 2. startTime is reset in onResume, so each
            // pause reports the time since the last resume.
            params["duration"] = Math.ceil(((this.pauseTime - this.startTime) / 1000f).toDouble()).toInt()
            EventReporter.track("page_view", params)
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // The event bus registration lasts only from onStart to onStop.
        EventBusUtils.registerIfNotRegistered(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

}
