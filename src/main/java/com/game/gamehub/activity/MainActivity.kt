/*
 * Shows a two-pane game catalogue: group headers on the left, and headers with their games on the
 * right, both built from the server's getGames reply. Each reply clears the three lists, and
 * initSetData rebuilds them, adding "今日上新" and "已安装" groups near the top before handing them to
 * the adapters. A left click scrolls the right list to a header. A settled user scroll on the
 * right selects the matching left header, and rightClick keeps these two paths apart.
 * Pull-to-refresh repeats the request, and a separately fetched key feeds the QQ button.
 */
package com.game.gamehub.activity

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.AppContext
import com.game.gamehub.R
import com.game.gamehub.adapter.GameLeftItemAdapter
import com.game.gamehub.adapter.GameRightItemAdapter
import com.game.gamehub.base.BaseActivity
import com.game.gamehub.bean.AppInfo
import com.game.gamehub.bean.RightGameData
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.gsonbean.QQMessage
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.APPInfoUtil
import com.game.gamehub.utlis.DateUtil
import com.game.gamehub.utlis.JumpToBrowser
import com.game.gamehub.utlis.SpacesItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kr.co.namee.permissiongen.PermissionGen

class MainActivity : BaseActivity() {
    private val TAG = MainActivity::class.java.simpleName
    private lateinit var gameLeftItemAdapter: GameLeftItemAdapter
    private lateinit var gameRightItemAdapter: GameRightItemAdapter
    /**
     * Right-list rows in display order: type 2 rows are headers and type 1 rows are games; the
     * click and scroll handlers use its indices as adapter positions.
     */
    val resultList: MutableList<RightGameData> = ArrayList()
    /**
     * Header rows only, in resultList's header order; its indices are left-adapter positions.
     */
    private val leftResultList: MutableList<RightGameData> = ArrayList()
    /**
     * Game rows matched to an installed app; the same objects also stay in their own groups.
     */
    private val installedGames: MutableList<RightGameData> = ArrayList()
    private lateinit var leftManager: LinearLayoutManager
    private lateinit var rightManager: LinearLayoutManager

    /**
     * Set during a scroll caused by a left click, so the listener does not reselect from that
     * scroll.
     */
    private var rightClick: Boolean = false
    private var handler: Handler? = null
    /**
     * Article count of the "热门推荐" group; with that group on top, hotSize + 1 is the first row
     * after it.
     */
    private var hotSize: Int = 0
    private var allAppInfo: List<AppInfo> = ArrayList()
    private var qqGroup = ""

    override fun initmain() {
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        handler = Handler()
        // initSetData uses both adapters, so the reply must arrive after the recycler setup calls
        // below have run.
        initData()
        initGetQQ()
        initSetRightRecycler()
        initSetLeftRecycler()
        initSearchBar()
        initRefresh()
    }

    private fun initGetQQ() {
        LinkServer.sInstance.getQQGroup(object : MessageCallBack.GetQQGroup {
            override fun getQQGroup(response: QQMessage.Response) {
                response.message.result.apply {
                    // The QQ key is the first result's noticeTitle; until a callback brings one,
                    // qqGroup stays empty.
                    if (isNotEmpty()) qqGroup = this[0].noticeTitle
                }

            }

            // Failure callbacks do nothing, leaving qqGroup unchanged.
            override fun systemError() {
            }

            override fun error() {

            }

        })
    }


    private fun initRefresh() {
        // The spinner stops once the right adapter reports new data, or shows a failure when the
        // request fails.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Each pull re-registers the data-change listener on the right adapter.
            initData()
            gameRightItemAdapter.setDataChangeListener(object : GameRightItemAdapter.OnDataChange {
                override fun dataChange() {
                    it.finishRefresh()
                    // An empty result still stops the spinner, then tells the user to ask the
                    // admin to add games.
                    if (resultList.isEmpty()) {
                        Toast.makeText(this@MainActivity, "请联系管理员添加游戏", Toast.LENGTH_SHORT).show()
                    }
                }

            })

        }
        // Nothing is loaded; the footer just closes after 2000 ms.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshlayout ->
            refreshlayout.finishLoadMore(2000);
        }

    }

    /**
     * Returns true if an activity accepted the join intent, or false with a toast when
     * startActivity throws.
     */
    fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        // key is appended as-is after the encoded k=, without percent-encoding.
        intent.data =
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        return try {
            startActivity(intent)
            true;
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(this, "未安装手Q或安装的版本不支持...", Toast.LENGTH_SHORT).show();
            false;
        }
    }

    private fun initSearchBar() {
        findViewById<ImageView>(R.id.iv_qq).setOnClickListener {
            // Before getQQGroup answers, qqGroup is empty and the URI carries an empty key.
            joinQQGroup(qqGroup)
        }
        findViewById<ImageView>(R.id.iv_index).setOnClickListener {
            JumpToBrowser.jumpUriToBrowser(AppContext.context, "http://shop.example/")
        }
        findViewById<LinearLayout>(R.id.search_bar).setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
    }

    private fun initData() {
        LinkServer.sInstance.getGames(object : MessageCallBack.GetGames {
            // Failures only stop the spinner as failed; the lists and adapters keep the previous
            // data.
            override fun systemError() {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
            }

            override fun getGames(response: GetGameGsonBean.Response) {
                // The lists are cleared only now, when new data has come, because initSetData only
                // appends.
                resultList.clear()
                leftResultList.clear()
                installedGames.clear()
                initSetData(response)

            }

            override fun error() {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
            }

        }, "")
    }


    /**
     * Expects empty lists. Each non-empty group yields a header in both lists and one type 1 row
     * per article in resultList; today's games and installed games then get their own groups.
     */
    private fun initSetData(response: GetGameGsonBean.Response) {
        var newlyGames: MutableList<RightGameData> = ArrayList()
        var i = 0
        // Move the first "热门推荐" group to the top
        for (it in response.message.result) {
            // i counts before the test, so i - 1 is the current group's index.
            i++
            if (it.type == "热门推荐") {
                hotSize = response.message.result[i - 1].articles.size
                val temp = response.message.result[i - 1]
                // Swaps in place with index 0, so the old first group takes the hot group's slot.
                response.message.result[i - 1] = response.message.result[0]
                response.message.result[0] = temp
                break
            }
        }
        response.message.result.forEach {
            // Empty groups get no header, so the left list never offers one.
            if (it.articles.isNotEmpty()) {
                val rgd = RightGameData()
                rgd.type = 2
                rgd.textName = it.type
                resultList.add(rgd)
                leftResultList.add(rgd)
                it.articles.forEach { dto ->
                    val rightGameData = RightGameData()
                    rightGameData.type = 1
                    rightGameData.gameName = dto.title
                    // description is stored as the download URL.
                    rightGameData.downLoadUrl = dto.description
                    rightGameData.createTime = dto.updateTime
                    rightGameData.image = dto.imageUrl
                    rightGameData.tagList = dto.tagList
                    rightGameData.textName = it.type
                    resultList.add(rightGameData)
                    // Rows go into newlyGames by reference, so later changes to them show in both
                    // places.
                    if (DateUtil.isToday(dto.updateTime.replace("T", " ")))
                        newlyGames.add(rightGameData)
                }
            }
        }
        allAppInfo = APPInfoUtil.getAllAppInfos(this)
        allAppInfo.forEach {
            val appName = it.appName
            resultList.forEach { list ->
                if (list.type != 2) {
                    // Exact name match; the row's textName becomes "已安装", so scroll-driven
                    // selection then points at the installed group.
                    if (list.gameName == appName) {
                        list.isInstall = true
                        list.packageName = it.packageName
                        list.textName = "已安装"
                        installedGames.add(list)
                    }
                }
            }
        }
        // With a top "热门推荐" group and hotSize 3, rows 0–3 are that group, so the new group goes at
        // 4 and at left index 1; otherwise it goes at 0 and 0.
        if (newlyGames.isNotEmpty()) {
            val rgd = RightGameData()
            rgd.type = 2
            rgd.textName = "今日上新"
            // Descending string compare of createTime, giving newest first if all values share one
            // fixed format.
            newlyGames.sortWith(Comparator { o1, o2 -> o2.createTime.compareTo(o1.createTime) })
            if (resultList[0].textName == "热门推荐") {
                addData(hotSize + 1, 1, rgd, newlyGames)
            } else {
                addData(0, 0, rgd, newlyGames)
            }
        } else if (newlyGames.isEmpty() && installedGames.isNotEmpty()) {
            val rgd = RightGameData()
            rgd.type = 2
            rgd.textName = "已安装"
            if (resultList[0].textName == "热门推荐") {
                addData(hotSize + 1, 1, rgd, installedGames)
            } else {
                addData(0, 0, rgd, installedGames)
            }
        }
        // When both groups exist: with hotSize 3 and 2 new games, "今日上新" fills rows 4–6, so "已安装"
        // goes at 3 + 1 + 2 + 1 = 7 and at left index 2.
        if (newlyGames.isNotEmpty() && installedGames.isNotEmpty()) {
            val rgd = RightGameData()
            rgd.type = 2
            rgd.textName = "已安装"
            if (resultList[0].textName == "热门推荐") {
                addData(hotSize + 1 + newlyGames.size + 1, 2, rgd, installedGames)
            } else {
                addData(newlyGames.size + 1, 1, rgd, installedGames)
            }
        }
        gameRightItemAdapter.setData(resultList)
        gameLeftItemAdapter.setData(leftResultList)
    }

    /**
     * An index above the current list size makes add throw, so callers compute positions from rows
     * already present.
     */
    private fun addData(position: Int, leftPosition: Int, rightGameData: RightGameData, list: List<RightGameData>) {
        resultList.add(position, rightGameData)
        resultList.addAll(position + 1, list)
        leftResultList.add(leftPosition, rightGameData)
    }


    private fun initSetLeftRecycler() {
        gameLeftItemAdapter = GameLeftItemAdapter()
        leftManager = LinearLayoutManager(this)
        leftManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rv_left).layoutManager = leftManager
        findViewById<RecyclerView>(R.id.rv_left).adapter = gameLeftItemAdapter
        gameLeftItemAdapter.setOnClickListener(object : GameLeftItemAdapter.OnItemClick {
            override fun onItemClick(textName: String) {
                // Raised before scrolling so the listener skips this scroll.
                rightClick = true
                // Only headers (empty gameName) with this name match; the loop doesn't stop, so
                // the last match wins.
                resultList.forEachIndexed { index, rightGameData ->
                    if (rightGameData.textName == textName && rightGameData.gameName == "")
                        rightManager.scrollToPositionWithOffset(index, 0)
                }

            }

        })
    }

    private fun initSetRightRecycler() {
        gameRightItemAdapter = GameRightItemAdapter()
        rightManager = LinearLayoutManager(this)
        rightManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rv_right).layoutManager = rightManager
        findViewById<RecyclerView>(R.id.rv_right).adapter = gameRightItemAdapter
        findViewById<RecyclerView>(R.id.rv_right).addItemDecoration(SpacesItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_5)))
        findViewById<RecyclerView>(R.id.rv_right).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Skipped when empty, since the first visible position would index nothing.
                if (resultList.isNotEmpty()) {
                    // A scroll the user made selects the left entry from the group of the first
                    // visible row. A click-driven scroll only clears rightClick, once it settles or
                    // the user drags.
                    if (!rightClick && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //区分是Item滑动还是 点击item滑动  若是item滑动则 根据滑动获取的当前的item 位置获取左边栏的选择
                        select(resultList[rightManager.findFirstVisibleItemPosition()].textName)
                    } else if(rightClick && newState == RecyclerView.SCROLL_STATE_IDLE){
                        rightClick = false
                    }else if(rightClick && newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        rightClick = false
                    }
                }
            }
        })

    }

    /**
     * Calls setChangeIsSelect for each left header whose textName matches; the scroll listener
     * passes a game row's textName, which names its group or "已安装".
     */
    fun select(textName: String) {
        leftResultList.forEachIndexed { index, rightGameData ->
            if (rightGameData.textName == textName && rightGameData.gameName == "")
                gameLeftItemAdapter.setChangeIsSelect(index)
        }
    }


    override fun getViewID(): Int {
        return R.layout.activity_main
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also passes the results to PermissionGen.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

}
