/*
 * Searches games as the user types and lists the matches, marking those already installed on the
 * device. Each text change from the search view shows the result panel and sends a request with
 * the current text. A response is applied only if the text has not changed meanwhile; it rebuilds
 * the shared entry list and hands it to the adapter. Clicking the result panel hides it, and the
 * next text change reopens it. Views are bound before initmain runs, so the setup methods can use
 * them.
 */
package com.game.gamehub.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.game.gamehub.R;
import com.game.gamehub.adapter.GameRightItemAdapter;
import com.game.gamehub.base.BaseActivity;
import com.game.gamehub.bean.AppInfo;
import com.game.gamehub.bean.RightGameData;
import com.game.gamehub.gsonbean.GetGameGsonBean;
import com.game.gamehub.http.LinkServer;
import com.game.gamehub.http.MessageCallBack;
import com.game.gamehub.utlis.APPInfoUtil;
import com.game.gamehub.view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = SearchActivity.class.getSimpleName();

    @BindView(R.id.ll_search_list)
    LinearLayout llSearchListView;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    @BindView(R.id.sv_input)
    SearchView searchView;
    /**
     * Tracks whether the result panel is shown, so a text change only sets it visible when it was
     * hidden.
     */
    private boolean isShowSearchListView;
    private GameRightItemAdapter gameRightItemAdapter;
    /**
     * The adapter receives this same list. Each response for the current text replaces its entries.
     */
    private List<RightGameData> rightGameDataList = new ArrayList<>();
    /**
     * Installed apps read for the latest applied response; replaced on each one.
     */
    private List<AppInfo> allAppInfo = new ArrayList<>();
    private List<RightGameData> installedGames = new ArrayList<>();
    @Override
    protected void initmain() {
        // Runs from the base onCreate after binding, so all three bound views are already set
        // here.
        initSearchView();
        initSearchListView();
        initRecycleView();
    }

    private void initSearchListView() {
        // The panel starts hidden and is first shown by a text change.
        llSearchListView.setVisibility(View.GONE);
        llSearchListView.setOnClickListener(this);
        isShowSearchListView = false;
    }

    private void initRecycleView() {
        gameRightItemAdapter = new GameRightItemAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gameRightItemAdapter);
    }

    private void initSearchView() {
        searchView.setSearchViewListener(new SearchView.onSearchViewListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                if (!isShowSearchListView) {
                    llSearchListView.setVisibility(View.VISIBLE);
                    isShowSearchListView = true;
                }
                // Every change sends a new request for the full current text, not only the added
                // characters.
                updateSelectList(newText);
                return false;
            }
        });
    }

    private void updateSelectList(String gameName) {
        // On either error callback nothing happens, so the previous entries stay on screen.
        LinkServer.Companion.getSInstance().getGames(new MessageCallBack.GetGames() {
            @Override
            public void getGames(GetGameGsonBean.Response response) {
                // A response to text that has since changed is dropped.
                if (gameName.equals(searchView.getText().toString())) initSetData(response);
            }

            @Override
            public void systemError() {

            }

            @Override
            public void error() {

            }
        }, gameName);
    }

    /**
     * Replaces the entries with every article of every result, then marks the installed ones.
     */
    private void initSetData(GetGameGsonBean.Response response) {
        // Because the list is cleared first, a response with no results or no articles leaves it
        // empty.
        if (!rightGameDataList.isEmpty()) {
            rightGameDataList.clear();

        }
        List<GetGameGsonBean.Result> results = response.getMessage().getResult();
        for (GetGameGsonBean.Result result : results) {
            List<GetGameGsonBean.Article> articles = result.getArticles();
            for (GetGameGsonBean.Article article : articles) {
                RightGameData rightGameData = new RightGameData();
                // Every entry built here gets type 1, so the type 2 check below excludes none of
                // them.
                rightGameData.setType(1);
                rightGameData.setGameName(article.getTitle());
                // The download link is taken from the article's description field.
                rightGameData.setDownLoadUrl(article.getDescription());
                rightGameData.setCreateTime(article.getUpdateTime());
                rightGameData.setImage(article.getImageUrl());
                rightGameData.setTagList(article.getTagList());
                rightGameDataList.add(rightGameData);
            }
        }
        allAppInfo = APPInfoUtil.INSTANCE.getAllAppInfos(SearchActivity.this);
            // Each installed app is compared with each entry by exact equality of app label and
            // game name, so 3 apps and 10 entries make 30 comparisons. Every entry with a matching
            // name is marked, and if two apps share a label, the later app's package name wins.
            for (int i = 0; i < allAppInfo.size(); i++) {
                String appName = allAppInfo.get(i).getAppName();
                for (int j = 0; j < rightGameDataList.size(); j++) {
                    if (rightGameDataList.get(j).getType() != 2 && (rightGameDataList.get(j).getGameName().equals(appName))) {
                        rightGameDataList.get(j).setInstall(true);
                        rightGameDataList.get(j).setPackageName(allAppInfo.get(i).getPackageName());
                        rightGameDataList.get(j).setTextName("已安装");
                    }
            }
        }
        gameRightItemAdapter.setData(rightGameDataList);
    }


    @Override
    protected int getViewID() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_search_list) {
            hideSearchViewResult();
        }

    }

    private void hideSearchViewResult() {
        llSearchListView.setVisibility(View.GONE);
        isShowSearchListView = false;
    }

}
