/*
 * Shows the log page in a container built in code: initView makes a FrameLayout with a generated
 * id, sets it as the content view and puts a new PersonalLogFragment into it on a fresh start.
 */
package cn.com.jalnenor.neutal.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.jalnenor.neutal.ui.fragment.personal.child.tabs.PersonalLogFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;

/**
 * Holds the log page (PersonalLogFragment).
 */
public class PersonalLogActivity extends BaseCompatActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        // A view needs an id to act as a fragment container, and this one has no layout file to
        // give it one.
        container.setId(View.generateViewId());
        setContentView(container);
        // A new fragment is added only when there is no saved state to restore from.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), PersonalLogFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
