/*
 * Lists activity goods. onCreate wires a RecyclerView to ActiveListAdapter over mActiveList, then
 * requests the list on an IO thread and fills it on the main thread. A tap on an item's child view
 * opens AuctionGoodsDetailActivity with that item's id as the "shopId" extra. mActiveList is
 * shared by reference with the adapter, so the response is added into it in place.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.ActiveListAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.ActiveListBean;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity goods from the home tile: a list on ActiveListAdapter; 去参与 opens the goods.
 */
public class ActiviteActivity extends BaseActivity {
    /**
     * The adapter holds this list by reference, so it must be changed in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    public List<ActiveListBean> mActiveList = new ArrayList<>();
    public ActiveListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activite);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("活动专区");
        RecyclerView rcvActive = findViewById(R.id.rcv_active);
        rcvActive.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActiveListAdapter(this, R.layout.item_active_list, mActiveList);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, AuctionGoodsDetailActivity.class);
            // position can index mActiveList directly because the adapter displays this same list.
            intent.putExtra("shopId", mActiveList.get(position).getId());
            startActivity(intent);
        });
        rcvActive.setAdapter(mAdapter);
        HttpRequest.getHttpInstance().getActiveList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<ActiveListBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the list stays empty and the user sees
                        // no message.
                        LogUtils.E("getActiveList", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<List<ActiveListBean>> result) {
                        // Answers with a code other than 200 are dropped silently; on 200 the
                        // items are appended and the whole list is redrawn.
                        if (result.getCode() == 200) {
                            mActiveList.addAll(result.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
