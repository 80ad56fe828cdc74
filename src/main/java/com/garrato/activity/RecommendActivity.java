/*
 * Shares a referral web link to four platforms. initData() fetches the link, title and description
 * without a platform. Each share button reuses the cached link, or, if the link is still empty,
 * fetches it again and shares once the reply arrives. ShareWeb() builds the link card and hands it
 * to the share library with this activity as the listener, which shows a toast on success or on
 * error.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.ShareBean;
import com.garrato.listener.MyStringCallback;

/**
 * 推荐有奖
 */
public class RecommendActivity extends BaseActivity implements UMShareListener {
    String shareUrl;
    String title;
    String desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        setBack(R.mipmap.back);
        setActionBarTitle("推荐有奖");
        // Passing null only fills shareUrl, title and desc, and no share dialog opens.
        share(null);
    }
    private void share(final SHARE_MEDIA shareMedia){
        api.share(new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String json, int resCode) {
                if (isSuccess){
                    ShareBean shareBean=new Gson().fromJson(json,ShareBean.class);
                    if (shareBean!=null && shareBean.getData()!=null){
                        shareUrl=shareBean.getData().getUrl();
                        title=shareBean.getData().getTitle();
                        desc=shareBean.getData().getDesc();
                        // A non-null platform means a button was tapped before the link was known,
                        // so sharing continues here after the fetch.
                        if (shareMedia!=null) {
                            ShareWeb(shareMedia);
                        }
                    }
                }
            }
        });
    }

    /**
     * 微信
     */
    public void wechat(){
        // An empty shareUrl means the first fetch failed or has not returned yet. The tap then
        // fetches again and shares from the callback.
        if (TextUtils.isEmpty(shareUrl)){
            share(SHARE_MEDIA.WEIXIN);
            return;
        }
        ShareWeb(SHARE_MEDIA.WEIXIN);
    }
    /**
     * 微信朋友圈
     */
    public void wzone(){
        if (TextUtils.isEmpty(shareUrl)){
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
            return;
        }
        ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
    /**
     * qq
     */
    public void qq(){
        if (TextUtils.isEmpty(shareUrl)){
            share(SHARE_MEDIA.QQ);
            return;
        }
        ShareWeb(SHARE_MEDIA.QQ);
    }
    /**
     *qq空间
     */
    public void zone(){
        if (TextUtils.isEmpty(shareUrl)){
            share(SHARE_MEDIA.QZONE);
            return;
        }
        ShareWeb(SHARE_MEDIA.QZONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the platform screen's result forwarded here so it can report
        // success, error or cancel through the callbacks below.
        UMShareAPI.get(RecommendActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResult(SHARE_MEDIA platform) {
        showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        showToast("分享失败");
    }

    /**
     * A cancelled share shows nothing.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }


    private void ShareWeb(SHARE_MEDIA share_media){
        // The card thumbnail is always the ic_launcher mipmap, and the title and description come
        // from the last successful fetch.
        UMImage image=new UMImage(this, R.mipmap.ic_launcher);
        UMWeb umWeb=new UMWeb(shareUrl);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        umWeb.setTitle(title);
        new ShareAction(this).withMedia(umWeb)
                .setPlatform(share_media)
                .setCallback(this)
                .share();
    }
}
