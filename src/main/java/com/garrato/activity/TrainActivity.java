/*
 * Menu of training topics: each tapped entry builds an Intent to a guide screen, most with a
 * guideType extra naming the topic. Every launched Intent carries isGuide false and isSetGuide
 * true. The subject entry is gated on the user level read from the lv extra in onCreate.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;

public class TrainActivity extends BaseActivity {

    /**
     * User level from the launching Intent; it is 0 when the extra is absent, which blocks the
     * subject entry.
     */
    int lv;
    Intent intent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        ButterKnife.bind(this);
        lv = getIntent().getIntExtra("lv", 0);
        setActionBarTitle("实战训练库");
        setBack(R.mipmap.back);
    }

    /**
     * Shared click handler for the seven entries wired by the binding; the Intent it builds is
     * kept in the intent field.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tidan:
                // This entry opens a different guide screen and sets no guideType.
                intent = new Intent(this, GudieTActivity.class);
                break;
            case R.id.tv_fapiao:
                intent = new Intent(this, GudieIActivity.class);
                intent.putExtra("guideType", "INVOICE");
                break;
            case R.id.tv_hetong:
                intent = new Intent(this, GudieIActivity.class);
                intent.putExtra("guideType", "CONTRACT");
                break;
            case R.id.tv_qingdan:
                intent = new Intent(this, GudieIActivity.class);
                intent.putExtra("guideType", "DETAIL");
                break;
            case R.id.tv_yusuan:
                intent = new Intent(this, GudieIActivity.class);
                intent.putExtra("guideType", "APPROVAL");
                break;
            case R.id.tv_yinhang:
                intent = new Intent(this, GudieIActivity.class);
                intent.putExtra("guideType", "BANK_SLIPS");
                break;
            case R.id.tv_kemu:
                // Example: lv 3 shows the toast and returns before any Intent is started; lv 4 or
                // more opens the subject guide.
                if(lv < 4) {
                    showToast("用户至少需要升级至4级");
                    return;
                }
                intent = new Intent(this, GudieKActivity.class);
                intent.putExtra("guideType", "SUBJECT");
                break;
        }
        // Both flags are added to whichever Intent the chosen branch built.
        intent.putExtra("isGuide", false);
        intent.putExtra("isSetGuide", true);
        startActivity(intent);
    }
}
