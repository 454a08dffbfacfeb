/*
 * Builds a game filter screen with three grids: three fixed account types, genres loaded from the
 * presenter, and an "all" option followed by the letters A to Z. Tapping a cell stores its index
 * in that adapter's selectePosition. Reset puts all three indices back to 0. Confirm turns the
 * indices into sort, genreId and letter strings and opens GameGenreListActivity with them.
 * loadData asks the presenter for genres, and the observer puts an "all" entry first so that index
 * 0 means no filter in both the genre and letter grids.
 */
package com.garrario.onegametrade.game

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.GameGenreListActivity
import com.garrario.onegametrade.game.adapter.GameGenreAdapter
import com.garrario.onegametrade.game.adapter.GameGenreAdapter1
import com.garrario.onegametrade.game.adapter.GameGenreAdapter2
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver

/*
* 游戏列表
* */
class GameListFragment : BaseFragment<GamePresenter>() {
    private var recyclerViewType: RecyclerView? = null
    private var recyclerViewGenre: RecyclerView? = null
    private var recyclerViewLetter: RecyclerView? = null
    private var typeAdapter: GameGenreAdapter? = null
    private var letterAdapter: GameGenreAdapter2? = null
    private var genreAdapter: GameGenreAdapter1? = null
    private  var mTvReset:TextView?=null
    private  var mTvConfrim:TextView?=null

    override fun initView() {
        recyclerViewType = findViewById(R.id.recyclerView_type)
        recyclerViewGenre = findViewById(R.id.recyclerView_genre)
        recyclerViewLetter = findViewById(R.id.recyclerView_letter)
        // The three grids use 3, 5 and 7 columns for the type, genre and letter lists.
        recyclerViewType?.layoutManager = GridLayoutManager(mActivity, 3)
        typeAdapter = GameGenreAdapter(R.layout.yhjy_item_game_genre)
        recyclerViewType?.adapter = typeAdapter
        typeAdapter?.setOnItemClickListener { _, _, i ->
            typeAdapter?.selectePosition = i
        }
        recyclerViewGenre?.layoutManager = GridLayoutManager(mActivity, 5)
        genreAdapter = GameGenreAdapter1(R.layout.yhjy_item_game_genre)
        recyclerViewGenre?.adapter = genreAdapter
        genreAdapter?.setOnItemClickListener { _, _, i ->
            genreAdapter?.selectePosition = i
        }
        recyclerViewLetter?.layoutManager = GridLayoutManager(mActivity, 7)
        letterAdapter = GameGenreAdapter2(R.layout.yhjy_item_game_genre)
        recyclerViewLetter?.adapter = letterAdapter
        letterAdapter?.setOnItemClickListener { _, _, i ->
            letterAdapter?.selectePosition = i
        }

        // The order matters: confirm maps type index 0, 1 and 2 to sort "3", "4" and "5".
        val data = listOf("福利号", "成品号", "折扣号")
        typeAdapter?.setList(data)
        // "全部" ("all") sits at index 0, so letter indices 1 to 26 line up with A to Z.
        val data1 = listOf<String>("全部","A","B","C","D","E","F","G",
                "H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z")
        letterAdapter?.setList(data1)

        mTvReset = findViewById(R.id.tv_reset)
        mTvConfrim = findViewById(R.id.tv_confirm)
        mTvReset?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                typeAdapter?.selectePosition = 0
                genreAdapter?.selectePosition = 0
                letterAdapter?.selectePosition = 0
            }
            })

        mTvConfrim?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // "3" stays as the default when typeAdapter is null or its index is outside 0 to
                // 2; choosing "折扣号" at index 2 yields sort "5".
                var sort = "3"
                if(typeAdapter!=null&&typeAdapter!!.selectePosition==0){
                    sort = "3"
                 }else if(typeAdapter!=null&&typeAdapter!!.selectePosition==1){
                    sort = "4"
                }else if(typeAdapter!=null&&typeAdapter!!.selectePosition==2){
                     sort = "5"
                }
                var genreId = ""
                // Index 0 is the "全部" entry the observer puts first, so no genre id is sent for
                // it.
                if(genreAdapter!=null&&genreAdapter!!.selectePosition==0){
                    genreId = ""
                }else{
                   val data = genreAdapter?.data
                    if(data!=null){
                       // Reads the GenerBean at the selected index; a null genre_id falls back to
                       // an empty string.
                       val generBean = data.get(if(genreAdapter!=null) genreAdapter!!.selectePosition else 0)
                        genreId = generBean?.genre_id ?: ""
                    }
                }
                var letter = ""
                // If letterAdapter is null, null == 0 is false, so the else branch runs, finds no
                // data, and letter stays empty; tapping "C" at index 3 yields "C".
                if(letterAdapter?.selectePosition==0){
                    letter = ""
                }else{
                    val data = letterAdapter?.data
                    if(data!=null){
                        letter = data.get(if(letterAdapter!=null) letterAdapter!!.selectePosition else 0) ?: ""
                    }
                }
                 // Unselected genre and letter filters are passed as empty strings.
                 GameGenreListActivity.toActivity(mActivity,sort,genreId,letter)
            }
        })

        mPersenter.observe(object : LiveObserver<ArrayList<GenerBean>>() {
            override fun onSuccess(data: BaseResult<ArrayList<GenerBean>>?) {
                // Only responses whose num is 1 are handled here; any other num is ignored and the
                // loading state is not changed.
                if (data?.num == 1) {
                    if (data?.isOk() == true) {
                        loadSuccess()
                        val genreList = data?.data!!
                        // Putting "全部" first shifts the server genres to index 1 onward, which
                        // matches how confirm treats index 0.
                        genreList.add(0, GenerBean().setGenre_name("全部"))
                        genreAdapter?.setList(genreList)
                    } else {
                        loadFailure()
                    }
                }
            }
        })
    }

    override fun getPersenter(): GamePresenter {
        return GamePresenter(mActivity)
    }

    override fun loadData() {
        super.loadData()
        // loadStart runs before the request; the observer above ends the loading state with
        // loadSuccess or loadFailure.
        loadStart()
        mPersenter.getTabData()
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_game_list
    }


}
