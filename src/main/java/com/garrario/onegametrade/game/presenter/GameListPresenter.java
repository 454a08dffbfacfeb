/*
 * Builds request parameters for game lists, categories, discount pages, tags, goods and container
 * info, and hands each request to HttpModule.getInstance() with a BaseResultObserver bound to
 * mContext. Every callback, success or failure, lands in the one inherited liveData, so the
 * observer tells responses apart only by the number set with setNum: 1 for most lists and index
 * pages, 2 for getTabData and getFlList, 0 for getGameGenre, 7 for getGameList and 6 for
 * getGameNewList. Errors are wrapped in a new BaseResult built from the message and carry the same
 * tag as the success path. Many methods share tag 1, so the tag alone does not say which of them
 * answered.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.ContainerInfoBean;
import com.garrario.onegametrade.game.bean.FlIndexBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GameFlListBean;
import com.garrario.onegametrade.game.bean.GameGenreBean;
import com.garrario.onegametrade.game.bean.GameGoodsBean;
import com.garrario.onegametrade.game.bean.GameKjBean;
import com.garrario.onegametrade.game.bean.GameScBean;
import com.garrario.onegametrade.game.bean.GameZkBean;
import com.garrario.onegametrade.game.bean.GameZkListBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.bean.NewGameKjBean;
import com.garrario.onegametrade.game.bean.ScBean;
import com.garrario.onegametrade.game.bean.ZkIndexBean;
import com.garrario.onegametrade.home.bean.GameListBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameListPresenter extends BasePresenter {
    public GameListPresenter(Activity context) {
        super(context);
    }

    //获取游戏列表
    public void indexMore(int page, String orderby, String status) {
        Map<String, String> map = new HashMap<>();
        // genreids is read through MMkvUtils.getGeners() on every call, so whatever it returns at
        // request time is what gets sent.
        map.put("genreids", MMkvUtils.getGeners());

        // TextUtils.isEmpty is true for both null and "", so a missing orderby or status leaves
        // the key out of the request instead of sending an empty value.
        if (!TextUtils.isEmpty(orderby)) {
            map.put("orderby", orderby);
        }
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        // page goes out as its decimal string, e.g. 2 becomes "2"; there is no range check, so 0
        // or negative pages are sent as they are.
        map.put("page", String.valueOf(page));

        HttpModule.getInstance().indexMore(map, new BaseResultObserver<BaseResult<List<GameKjBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameKjBean>> result) {
                // setNum(1) is chained straight into setValue; 1 is the tag the observer matches
                // to route this result to the list handling.
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                // A failure posts a fresh BaseResult holding only the error text, tagged 1 like
                // success, so the observer reaches the same branch and has to check for the error
                // there.
                liveData.setValue(new BaseResult<List<GameKjBean>>(error).setNum(1));
            }
        });
    }

    //获取游戏列表
    public void indexMore2(int page, String gid) {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());

        map.put("page", String.valueOf(page));
        // genreid is a single-genre filter sent alongside the genreids list; it is omitted when
        // gid is null or empty.
        if (!TextUtils.isEmpty(gid)) {
            map.put("genreid", gid);
        }

        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GameFlBean>>(error).setNum(1));
            }
        });
    }

    //获取游戏列表
    public void indexMore3(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        // Same genreids and page parameters as indexMore, but with no sort or status filters;
        // items are parsed as GameScBean.
        map.put("page", String.valueOf(page));

        HttpModule.getInstance().indexMore3(map, new BaseResultObserver<BaseResult<List<GameScBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameScBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GameScBean>>(error).setNum(1));
            }
        });
    }

    //获取游戏列表[折扣]
    public void indexMore4(int page, String gid) {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());

        map.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(gid)) {
            map.put("genreid", gid);
        }

        // Same parameters as indexMore2, but sent to indexMore4 and parsed as GameZkBean items.
        HttpModule.getInstance().indexMore4(map, new BaseResultObserver<BaseResult<List<GameZkBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameZkBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GameZkBean>>(error).setNum(1));
            }
        });
    }

    //获取游戏列表
    public void dcGamelist3(int page, String gid) {
        Map<String, String> map = new HashMap<>();
        // cid is put without an emptiness check, so a null gid is stored in the map as a null
        // value rather than left out.
        map.put("cid", gid);
        map.put("page", String.valueOf(page));

        HttpModule.getInstance().dcGamelist3(map, new BaseResultObserver<BaseResult<List<ScBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<ScBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<ScBean>>(error).setNum(1));
            }
        });
    }

    //获取标签
    public void getTabData() {
        Map<String, String> map = new HashMap<>();
        // The map stays empty because the genre request takes no parameters; tag 2 keeps the tab
        // list apart from the tag-1 list results of this presenter.
        HttpModule.getInstance().genre(map, new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GenerBean>>(error).setNum(2));
            }
        });
    }

    // 获取游戏列表
    public void getHSList(int page, String type) {
        Map<String, String> map = new HashMap<>();
        // sort is put as given, even when type is null or empty.
        map.put("sort", type);
        map.put("page", String.valueOf(page));

        // The payload here is a single NewGameKjBean rather than a list, yet it is still tagged 1,
        // so an observer keyed only on tag 1 must know which call it made.
        HttpModule.getInstance().getHSList(map, new BaseResultObserver<BaseResult<NewGameKjBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<NewGameKjBean> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<NewGameKjBean>(error).setNum(1));
            }
        });
    }

    //获取折扣首页数据
    public void getZKIndex() {
        Map<String, String> map = new HashMap<>();
        HttpModule.getInstance().getZKIndex(map, new BaseResultObserver<BaseResult<ZkIndexBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<ZkIndexBean> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<ZkIndexBean>(error).setNum(1));
            }
        });
    }

    //获取折扣列表
    public void  getZKList(int page, String discount, String genre_id) {
        Map<String, String> map = new HashMap<>();
        // discount and genre_id are each optional and are left out when null or empty; page is
        // always sent.
        if (!TextUtils.isEmpty(discount)) {
            map.put("discount", discount);
        }
        if (!TextUtils.isEmpty(genre_id)) {
            map.put("genre_id", genre_id);
        }
        map.put("page", String.valueOf(page));

        HttpModule.getInstance().getZKList(map, new BaseResultObserver<BaseResult<GameZkListBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameZkListBean> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<GameZkListBean>(error).setNum(1));
            }
        });
    }

    //获取首页数据
    public void getFlIndex() {
        Map<String, String> map = new HashMap<>();
        // Tagged 1 like getZKIndex; only the payload type, FlIndexBean versus ZkIndexBean, tells
        // the two index results apart.
        HttpModule.getInstance().getFlIndex(map, new BaseResultObserver<BaseResult<FlIndexBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<FlIndexBean> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<FlIndexBean>(error).setNum(1));
            }
        });
    }

    //获取游戏列表
    public void getFlList(int page, String genre_id) {
        Map<String, String> map = new HashMap<>();
        // genre_id is put unconditionally here, unlike getZKList, so a null value is kept in the
        // map.
        map.put("genre_id", genre_id);
        map.put("page", String.valueOf(page));

        HttpModule.getInstance().getFlList(map, new BaseResultObserver<BaseResult<List<GameFlListBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlListBean>> result) {
                // Tag 2 is the same tag getTabData uses, so both results reach the same observer
                // branch.
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GameFlListBean>>(error).setNum(2));
            }
        });
    }

    //游戏类型
    public void getGameGenre(String type) {
        Map<String, String> map = new HashMap<>();
        // type is optional; without it the genre request goes out with an empty map.
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        HttpModule.getInstance().getGameGenre(map, new BaseResultObserver<BaseResult<List<GameGenreBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameGenreBean>> result) {
                // Tag 0 marks the genre list; no other method in this presenter uses it.
                liveData.setValue(result.setNum(0));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GameGenreBean>>(error).setNum(0));
            }
        });
    }

    //游戏分页
    public void getGameList(String page) {
        Map<String, String> map = new HashMap<>();
        // page is passed as the caller's string with no conversion or check, unlike the int-page
        // methods.
        map.put("page", page);

        HttpModule.getInstance().getGameList(map, new BaseResultObserver<BaseResult<GameListBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameListBean> result) {
                // Tag 7 separates this paged GameListBean result from getGameNewList, which
                // returns the same bean type with tag 6.
                liveData.setValue(result.setNum(7));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<GameListBean>(error).setNum(7));
            }
        });
    }

    //获取最新游戏列表
    public void getGameNewList() {
        Map<String, String> map = new HashMap<>();
        // No parameters are sent; the result is tagged 6.
        HttpModule.getInstance().getGameNewList(map, new BaseResultObserver<BaseResult<GameListBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameListBean> result) {
                liveData.setValue(result.setNum(6));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<GameListBean>(error).setNum(6));
            }
        });
    }

    //获取游戏商品列表
    public void getGameGoods(String page, String gameId) {
        Map<String, String> map = new HashMap<>();
        // page and gameid are both put as given, with no emptiness check.
        map.put("page", page);
        map.put("gameid", gameId);
        HttpModule.getInstance().getGameGoods(map, new BaseResultObserver<BaseResult<List<GameGoodsBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameGoodsBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GameGoodsBean>>(error).setNum(1));
            }
        });
    }

    //获取容器信息
    public void getContainerInfo(String id) {
        Map<String, String> map = new HashMap<>();
        // container_id is put unchecked; the result is tagged 1 like most calls here.
        map.put("container_id", id);
        HttpModule.getInstance().getContainerInfo(map, new BaseResultObserver<BaseResult<ContainerInfoBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<ContainerInfoBean> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<ContainerInfoBean>(error).setNum(1));
            }
        });
    }
}
