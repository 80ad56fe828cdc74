/*
 * Lists items in three tabs keyed by method ("yes", "no", "history"), loading pages from the
 * server as the list scrolls to the bottom. Tapping an item stores its id in manureId, and the use
 * button sends that id and reports the outcome in a toast. A tab change resets page, clears the
 * pick and the list, and reloads. Responses are matched to the tab they were requested for, so a
 * late answer from an earlier tab is ignored. The empty and non-empty panels change only on
 * first-page responses.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.adapter.ManureAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.base.ManureBean;
import com.garrato.bean.UseManureBean;
import com.garrato.listener.ListItemClickListener;
import com.garrato.listener.MyStringCallback;
import com.garrato.listener.OnRcvScrollListener;

import java.io.Serializable;

public class WarehouseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    LinearLayout ll_no;
    LinearLayout ll_has;
    RecyclerView recyclerview;
    /**
     * page is the next page to request. pageCount is the last page from the latest non-empty
     * response and stays 0 until then, which keeps onBottom idle.
     */
    int page = 1, pageCount;
    ManureAdapter adapter;
    RadioGroup rg_group;
    Button btn_use;
    /**
     * method is the current tab key sent with each request and passed to the adapter; manureId is
     * the id of the last tapped item, or null.
     */
    String method, manureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        setBack(R.mipmap.back);
        setActionBarTitle("肥料仓库");
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManureAdapter(this);
        recyclerview.setAdapter(adapter);
        // The first load uses the "yes" tab before any tab change.
        method = "yes";
        getManure();
        recyclerview.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Example: pageCount 4 lets bottom scrolls load pages 2, 3 and 4, and then loading
                // stops.
                if (page < pageCount) {
                    page++;
                    getManure();
                }
            }
        });
        adapter.setOnItemClickListener(new ListItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, Serializable serializable) {
                // The item payload is cast to a String id; it is only stored here and is sent when
                // use() runs.
                manureId = (String) serializable;
            }
        });
        rg_group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A tab change starts from page 1 and clears the list and the pick before reloading.
        page = 1;
        manureId = null;
        switch (checkedId) {
            case R.id.rb_history:
                method = "history";
                // The use button is hidden on this tab and shown again only on the "yes" tab.
                btn_use.setVisibility(View.GONE);
                adapter.setData(null, method);
                break;
            case R.id.rb_novalid:
                method = "no";
                btn_use.setVisibility(View.GONE);
                adapter.setData(null, method);
                break;
            case R.id.rb_valid:
                method = "yes";
                btn_use.setVisibility(View.VISIBLE);
                adapter.setData(null, method);
                break;
        }
        getManure();
    }

    private void getManure() {
        // tab keeps the key this request was sent for, because method may change before the answer
        // arrives.
        final String tab = method;
        api.getManure(page + "", method, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                // The answer for a tab left in the meantime is dropped.
                if (isSuccess && tab.equals(method)) {
                    ManureBean bean = new Gson().fromJson(response, ManureBean.class);
                    // An empty or missing page changes nothing but the panels: the list and
                    // pageCount keep their current state.
                    if (bean != null && bean.getData() != null && bean.getData().getData() != null
                            && bean.getData().getData().size() > 0) {
                        // Only page 1 switches the panels; later pages leave them as they are.
                        if (page == 1) {
                            ll_no.setVisibility(View.GONE);
                            ll_has.setVisibility(View.VISIBLE);
                        }
                        // This bounds further loading by onBottom.
                        pageCount = bean.getData().getLast_page();
                        adapter.setData(bean.getData().getData(), method);
                    } else if (page == 1) {
                        // An empty tab shows the empty-state panel again.
                        ll_no.setVisibility(View.VISIBLE);
                        ll_has.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Click handler for the use button; with no item picked (null or empty manureId) nothing is
     * sent.
     */
    public void use() {
        if (!TextUtils.isEmpty(manureId)) {
            api.useManure(manureId, new MyStringCallback(this) {
                @Override
                public void formatData(boolean isSuccess, String response, int id) {
                    if (isSuccess) {
                        UseManureBean bean = new Gson().fromJson(response, UseManureBean.class);
                        if (bean != null && bean.getData() != null) {
                            // Result "1" shows success and tells the adapter an item was used. "0"
                            // and "using_other" only show a message, and any other result shows
                            // nothing.
                            if ("0".equals(bean.getData().getResult())) {
                                showToast("使用失败");
                            } else if ("1".equals(bean.getData().getResult())) {
                                showToast("使用成功");
                                adapter.setHasUsed(true);
                            } else if ("using_other".equals(bean.getData().getResult())) {
                                showToast("正在使用其他肥料");
                            }
                        }
                    }
                }
            });
        }
    }
}
