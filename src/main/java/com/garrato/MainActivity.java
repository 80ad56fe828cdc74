package com.garrato;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioGroup;

import com.garrato.base.BaseActivity;
import com.garrato.fragment.PersonFragment;
import com.garrato.fragment.TaskFragment;

/**
 * 主页面：两个标签（任务 / 我的），在fl_content中以隐藏和显示切换，两个页面在onHiddenChanged中刷新
 */
public class MainActivity extends BaseActivity {

    RadioGroup rg_tab;

    private TaskFragment taskFragment;
    private PersonFragment personFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rg_tab = findViewById(R.id.rg_tab);
        initData();
    }

    @Override
    public void initData() {
        hideBack();
        setActionBarTitle("任务");
        // After a re-creation the fragment manager already holds the tabs, so they are looked up
        // instead of added twice.
        FragmentManager fragmentManager = getSupportFragmentManager();
        taskFragment = (TaskFragment) fragmentManager.findFragmentByTag("Task");
        personFragment = (PersonFragment) fragmentManager.findFragmentByTag("Person");
        if (taskFragment == null) {
            taskFragment = new TaskFragment();
            addFragment(taskFragment, R.id.fl_content, "Task");
        }
        if (personFragment == null) {
            personFragment = new PersonFragment();
        }
        currentFragment = personFragment.isAdded() && !personFragment.isHidden() ? personFragment : taskFragment;
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_task) {
                    switchTab(taskFragment, "Task", "任务");
                } else if (checkedId == R.id.rb_person) {
                    switchTab(personFragment, "Person", "我的");
                }
            }
        });
    }

    private void switchTab(Fragment to, String tag, String title) {
        if (currentFragment != to) {
            switchContent(currentFragment, to, tag);
            currentFragment = to;
        }
        setActionBarTitle(title);
    }

    /**
     * PersonFragment asks for its permissions with this activity as host, so the result arrives
     * here and is passed on to it (results of a fragment's own request carry a fragment index in
     * the upper bits and are delivered by the fragment manager).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode & 0xffff0000) == 0 && personFragment != null && personFragment.isAdded()) {
            personFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
