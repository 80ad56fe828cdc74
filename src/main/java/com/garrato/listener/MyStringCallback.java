/*
 * Adapts OkHttp responses for the app's screens. The body is read as a string and decoded with
 * Gson into BaseBean, and its code decides whether the result counts as success, which message
 * toast to show, or whether to send the user to LoginActivity. Subclasses receive every decoded
 * response through formatData. onBefore and onAfter show and dismiss a loading dialog held in the
 * shared static Constant.dialog, so concurrent requests reuse one dialog and the first to finish
 * dismisses it.
 */
package com.garrato.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrato.R;
import com.garrato.activity.LoginActivity;
import com.garrato.base.BaseActivity;
import com.garrato.bean.BaseBean;
import com.garrato.bean.MessageBean;
import com.garrato.constant.Constant;
import com.garrato.utils.DialogUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class MyStringCallback extends Callback<String> {

    Context context;
    /**
     * Defaults to true with the one-argument constructor; when false, onBefore opens no loading
     * dialog.
     */
    boolean isShowLoading = true;

    public MyStringCallback(Context context){
        this.context=context;
    }
    public MyStringCallback(Context context,boolean isShowLoading){
        this.context=context;
        this.isShowLoading=isShowLoading;
    }

    /**
     * Called after the code-specific handling in onResponse, with isSuccess true only for code
     * 200. It is not called on network errors or when the body decodes to null.
     */
    public abstract void formatData(boolean isSuccess,String response,int id);

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Toast.makeText(context,"访问失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        BaseBean baseBean =new Gson().fromJson(response,BaseBean.class);
        Log.e("cjn","response"+response.toString());
        // Gson yields null for an empty body, and returning here skips formatData entirely.
        if (baseBean==null)return;
        boolean isSuccess=false;
        switch (baseBean.getCode()){
            case 200:
                isSuccess=true;
                break;
            // Example: {"code":100000,"message":{"phone":["required"]}} takes the object branch,
            // picks the first entry and toasts its first array element, "required". A plain string
            // message is toasted as it is.
            case 100000:
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.get("message").isJsonObject()){
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.get("message").getAsJsonObject().entrySet();
                    Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();
                    Map.Entry<String, JsonElement> next=null;
                    while (iterator.hasNext()){
                        next = iterator.next();
                        break;
                    }
                    if (next!=null){
                        String str = next.getValue().getAsJsonArray().get(0).getAsString();
                        if (!TextUtils.isEmpty(str)){
                            ((BaseActivity)context).showToast(str);
                        }
                    }
                }else if (jsonObject.get("message").isJsonPrimitive()){
                    try {
                        String message = jsonObject.get("message").getAsString();
                        if (!TextUtils.isEmpty(message)){
                            ((BaseActivity)context).showToast(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Code 930000 toasts any message, opens LoginActivity and finishes the current screen,
            // which requires context to be a BaseActivity, as the toast casts in every branch also
            // do.
            case 930000:
                MessageBean messageBean = new Gson().fromJson(response,MessageBean.class);
                if (!TextUtils.isEmpty(messageBean.getMessage())){
                    ((BaseActivity)context).showToast(messageBean.getMessage());
                }
                context.startActivity(new Intent(context, LoginActivity.class));
                ((BaseActivity)context).finish();
                break;
            default:
                MessageBean bean = new Gson().fromJson(response,MessageBean.class);
                if (!TextUtils.isEmpty(bean.getMessage())){
                    ((BaseActivity)context).showToast(bean.getMessage());
                }
                break;
        }
        formatData(isSuccess,response,id);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // A dialog is opened only if none is stored, so overlapping requests do not stack dialogs.
        if (isShowLoading&& Constant.dialog==null){
            Constant.dialog=new DialogUtils().showLoadingDialog(context, R.style.loadingDialogStyle,false);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Clearing the static reference lets the next request's onBefore create a fresh dialog.
        if (Constant.dialog!=null&&Constant.dialog.isShowing()){
            Constant.dialog.dismiss();
            Constant.dialog=null;
        }
    }
}
