/*
 * Runs a search screen that shows hot games, a saved search history and one result list that holds
 * either game matches or goods. Typing sends a game query to the presenter. Tapping a match asks
 * for that game's goods. A single observer sorts presenter responses by their num field (1 hot
 * games, 2 matches, 3 goods) and swaps the list's adapter between the match and goods adapters.
 * The history list is saved to MMKV on each change and rebuilt from storage by initHistory, which
 * uses views looked up in initView.
 */
package com.garrario.onegametrade.home.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.bean.GameGoodsBean
import com.garrario.onegametrade.home.adapter.SearchHotGameAdapter
import com.garrario.onegametrade.home.adapter.SearchResult1Adapter
import com.garrario.onegametrade.home.adapter.SearchResult2Adapter
import com.garrario.onegametrade.home.bean.GameListBean
import com.garrario.onegametrade.home.bean.HisBean
import com.garrario.onegametrade.home.bean.SelecthotBean
import com.garrario.onegametrade.home.presenter.SearchPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.FlowLayout
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.dlg.CleanHisDIalog
import com.garrario.onegametrade.view.round.RoundTextView
import com.lxj.xpopup.XPopup

class SearchActivity : BaseActivity<SearchPresenter>(), OnTouchListener{

    /**
     * Reset to 1 on every match tap and sent with gameid to getGameGoods; nothing here increments
     * it.
     */
    private var page = 1
    /**
     * Id of the most recently tapped game match.
     */
    private var gameid:String ?= null

    private var etSearch: EditText? = null    //搜索框
    private var historyLaytout: FlowLayout? = null     //搜索历史布局
    /**
     * Kept newest first by addHis, and replaced wholesale by the stored list each time initHistory
     * runs.
     */
    private var history: MutableList<HisBean>? = null   //侍搜索历史集合
    private var hotGameAdapter: SearchHotGameAdapter? = null       //热门游戏Adapter
    private var result1Adapter: SearchResult1Adapter? = null        //搜索结果1Adapter
    private var result2Adapter: SearchResult2Adapter? = null       //搜索结果2
    private var searchRecyclerView: RecyclerView? = null      //搜索结果列表
    private var hotRecyclerView: RecyclerView? = null      //热门游戏列表
    private var linHisEmpty: LinearLayout? = null
    private var ivHisClean: ImageView? = null

    /**
     * A non-empty query is cleared first, which hides the results through the text watcher; the
     * screen closes only when the box is already empty.
     */
    override fun onBack(view: View) {
        if (etSearch!!.length() > 0) {
            etSearch!!.setText("")
        } else {
            super.onBack(view)
        }
    }

    override fun getPersenter(): SearchPresenter {
        return SearchPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_search
    }

    override fun initView(savedInstanceState: Bundle?) {
        etSearch = findViewById(R.id.et_search)
        historyLaytout = findViewById(R.id.history)
        linHisEmpty = findViewById(R.id.lin_his_empty)
        ivHisClean = findViewById(R.id.iv_his_clean)
        hotRecyclerView = findViewById(R.id.hot_recyclerView)
        searchRecyclerView = findViewById(R.id.search_recyclerView)
        // Both listeners go to onTouch, which returns false, so the views still receive their
        // normal touch handling.
        etSearch?.setOnTouchListener { v, event -> return@setOnTouchListener onTouch(v, event) }
        findViewById<View>(R.id.rl_content).setOnTouchListener { v, event -> return@setOnTouchListener onTouch(v, event) }
        hotGameAdapter = SearchHotGameAdapter(R.layout.yhjy_item_search_hot_game)
        hotRecyclerView?.layoutManager = GridLayoutManager(mContext,2)
        hotRecyclerView?.adapter = hotGameAdapter

        // Each adapter gets its own inflated empty view because a view can have only one parent;
        // touching either one hides the keyboard.
        val view1 = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty_search, null)
        val textView = view1.findViewById<TextView>(R.id.ep_msg)
        view1.findViewById<View>(R.id.lin_empty).setOnTouchListener { v, event -> onTouch(v, event) }
        textView.text = "暂无内容"


        searchRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        result1Adapter = SearchResult1Adapter(R.layout.yhjy_item_search_result1)
        searchRecyclerView?.adapter = result1Adapter
        result1Adapter!!.setEmptyView(view1)

        result2Adapter = SearchResult2Adapter(R.layout.yhjy_item_game_account)
        val view2 = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty_search, null)
        view2.findViewById<View>(R.id.lin_empty).setOnTouchListener { v, event -> onTouch(v, event) }
        val textView2 = view2.findViewById<TextView>(R.id.ep_msg)
        textView2.text = "暂无内容"
        result2Adapter!!.setEmptyView(view2)



        // Focuses the box and forces the soft keyboard open so the user can type at once.
        etSearch?.isFocusable = true
        etSearch?.isFocusableInTouchMode = true
        etSearch?.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            // Every edit sends a query with the full current text; clearing the box only hides the
            // list and sends no request.
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable)) {
                    searchRecyclerView?.visibility = View.GONE
                    return
                }
                searchRecyclerView?.visibility = View.VISIBLE
                mPersenter!!.getGamelist(editable.toString())
            }
        })
        // Setting the text fires the text watcher, so a hot-game tap also runs the match query,
        // then records the name in history.
        hotGameAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SelecthotBean
            etSearch?.setText(item.gamename)
            addHis(HisBean(item.gamename))
            AppUtils.hideSoftKeyboard(mActivity)
        }
        // Records history and asks for page 1 of the game's goods; the num 3 response switches the
        // list over to result2Adapter.
        result1Adapter!!.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as GameListBean.GameBean
                //添加历史
                addHis(HisBean(item.gamename))

                page = 1
                gameid = item.gameid
                mPersenter!!.getGameGoods(gameid,page)
            }

        result2Adapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as GameGoodsBean
            // A c_type of "3" or "5" opens details by cid; otherwise a u_type of "3" opens them by
            // account_id; any other item does nothing.
            if ("3" == item.c_type || "5" == item.c_type) {
                NewGameDetailsActivity.toActivityForCid(mContext, item.cid)
            } else if ("3" == item.u_type) {
                NewGameDetailsActivity.toActivityForUid(mContext, item.account_id)
            }
        }
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>) {
                // Responses whose isOk is false are ignored in all three branches.
                if (data.num == 1) {
                    if (data.isOk) {
                        val list = data.data as List<SelecthotBean>
                        hotGameAdapter!!.setList(list)
                     }
                } else if (data.num == 2) {
                    if (data.isOk) {
                        val gamelist = data.data as GameListBean
                        // A new typed query can arrive while goods are showing, so the match
                        // adapter is put back first.
                        if (searchRecyclerView?.adapter !is SearchResult1Adapter) {
                            searchRecyclerView?.adapter = result1Adapter
                        }
                        result1Adapter!!.setList(gamelist.list)
                    }
                }else  if (data.num == 3) {
                    if (data.isOk) {
                        val goodslist = data.data as List<GameGoodsBean>
                        // Moves from matches to goods, then hides the cursor and keyboard so the
                        // goods list is fully visible.
                        if (searchRecyclerView?.adapter is SearchResult1Adapter) {
                            searchRecyclerView?.adapter = result2Adapter
                        }
                        etSearch?.isCursorVisible = false
                        AppUtils.hideSoftKeyboard(mContext, etSearch!!)
                        result2Adapter!!.setList(goodslist)
                    }
                }
            }
        })

    }

    override fun initData() {
        initHistory()
    }

    override fun loadData() {
        // Hot games are requested here, and their response comes back to the observer as num 1.
        loadSuccess()
        mPersenter!!.selecthot()
    }

    /**
     * A null bean, or text that is only spaces and control characters, gets the "please enter"
     * toast and changes nothing.
     */
    private fun addHis(bean: HisBean?) {
        if(bean != null){
            val text = bean.text!!
            val len = text.length
            var st = 0
            var end = len - 1
            var flag = false
            // Trim control characters and spaces from both ends
            while (st <= end) {
                val isBlank = text[if (flag == false) st else end] <= ' '
                if (flag == false) {
                    if (isBlank == false) {
                        flag = true
                    } else {
                        st++
                    }
                } else {
                    if (isBlank == false) {
                        break
                    }
                    end--
                }
            }
            // Only the emptiness check uses the trimmed text; the untrimmed bean.text is the value
            // stored and compared.
            if ("" != text.subSequence(st, end + 1).toString()) {
                if (history == null) {
                    history = ArrayList()
                }
                // A duplicate is moved to the front instead of added again. Example: [a, b, c]
                // plus b becomes [b, a, c]. "lol" and "lol " count as different entries.
                if (history!!.size != 0) {
                    var isRepeat = false
                    val size = history!!.size
                    for (i in 0 until size) {
                        if (bean.text == history!![i].text) {
                            history!!.removeAt(i)
                            history!!.add(0, bean)
                            isRepeat = true
                            break
                        }
                    }
                    if (!isRepeat) {
                        history!!.add(0, bean)
                    }
                } else {
                    history!!.add(bean)
                }
                // 缓存到本地
                MMkvUtils.saveSearchHistoey(Gson().toJson(history))
                initHistory()
                return
            }
        }
        ToastUtils.show("请输入搜索内容")
    }

    /**
     * Drops the in-memory list and every chip, then takes the stored list as the new history
     * field.
     */
    private fun initHistory() {
        if (history == null) {
            history = ArrayList()
        }
        history!!.clear()
        historyLaytout!!.removeAllViews()
        history = MMkvUtils.getSearchHistory()
        // With nothing stored, the empty placeholder is shown and the clean icon is hidden.
        if (history == null || history!!.size == 0) {
            historyLaytout!!.removeAllViews()
            historyLaytout!!.visibility = View.GONE
            linHisEmpty!!.visibility = View.VISIBLE
            ivHisClean!!.visibility = View.GONE
            return
        }
        historyLaytout!!.visibility = View.VISIBLE
        linHisEmpty!!.visibility = View.GONE
        ivHisClean!!.visibility = View.VISIBLE
        // -2 is wrap_content for both sides. The margins are 10 raw pixels, while the padding is
        // 6dp converted to pixels. At density 2 that is 12px vertical and 24px horizontal padding.
        val layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
        val padding = DpUtils.dip2px(mContext, 6f)
        layoutParams.setMargins(10, 10, 10, 10)
        for (bean in history!!) {
            val textView = RoundTextView(this)
            textView.text = bean.text
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            textView.setPadding(padding * 2, padding, padding * 2, padding)
            textView.setCornerRadius(DpUtils.dip2px(mContext, 90f))
            textView.setBackgroungColor(Color.parseColor("#F8F8F8"))
            textView.setTextColor(Color.parseColor("#777777"))
            // Setting the box text triggers the watcher, so tapping a chip reruns that search.
            textView.setOnClickListener {
                etSearch!!.setText(bean.text)
                AppUtils.hideSoftKeyboard(mActivity)
            }
            historyLaytout!!.addView(textView, layoutParams)
        }
    }

    /**
     * Stores the current text in history, or shows the toast if it is blank, then hides the
     * keyboard. The results themselves come from the text watcher, not from here.
     */
    fun onSearch(view: View?) {
        val bean = HisBean()
        bean.text = etSearch!!.text.toString()
        addHis(bean)
        etSearch!!.isCursorVisible = false
        AppUtils.hideSoftKeyboard(mContext, etSearch!!)
    }

    /**
     * After the dialog is confirmed, the stored history is overwritten and initHistory reloads it.
     * initHistory shows the empty state when the list comes back null or empty.
     */
    fun onHisClean(view: View?) {
        XPopup.Builder(mContext)
            .asCustom(CleanHisDIalog(mContext, object  : CleanHisDIalog.OnClick{
                override fun onClick() {
                    MMkvUtils.saveSearchHistoey("")
                    initHistory()
                }
            }))
            .show()
    }

    /**
     * Touching the content area hides the cursor and keyboard, touching the box shows the cursor,
     * and touching an empty view hides the keyboard. Returning false never consumes the event.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.rl_content) {
            etSearch!!.isCursorVisible = false
            AppUtils.hideSoftKeyboard(mContext, etSearch!!)
        } else if (v.id == R.id.et_search) {
            etSearch!!.isCursorVisible = true
        } else  if (v.id == R.id.lin_empty) {
            AppUtils.hideSoftKeyboard(mActivity)
        }
        return false
    }

    /**
     * Opens UserInfoUtil's online service screen only from inside its login callback.
     */
    fun toKefu(view: View?) {
        UserInfoUtil.login(object  : UserInfoUtil.OnLoginCallBack{
            override fun onCallBack() {
                UserInfoUtil.toOnLineKeFu(mContext)
            }
        })
    }

    /**
     * Matches onBack: the first press clears a non-empty query, and only a press on an empty box
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (etSearch!!.length() > 0) {
            etSearch!!.setText("")
        } else {
            super.onBackPressed()
        }
    }
}
