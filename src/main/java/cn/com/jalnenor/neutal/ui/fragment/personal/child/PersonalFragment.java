/*
 * Shows the personal menu. ButterKnife binds three views by id and sends their taps to one
 * handler, which starts the language settings, about or log activity depending on the tapped
 * view's id. The settings row is made visible when the UI is built. The status bar gets dark text
 * on the toolbar colour.
 */
package cn.com.jalnenor.neutal.ui.fragment.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.neutal.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.neutal.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Use the {@link PersonalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PersonalFragment extends BaseCompatFragment {

    /**
     * Set by the generated binding from the inflated layout, and null again once the binding is
     * unbound.
     */
    @BindView(R.id.personal_setting)
    RelativeLayout personal_setting;
    @BindView(R.id.personal_about)
    RelativeLayout personal_about;
    @BindView(R.id.settings_log)
    TextView settings_log;

    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Shown in code whatever visibility the layout gives this row.
        personal_setting.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.personal_setting,R.id.personal_about, R.id.settings_log})
    public void onViewClicked(View view) {
        // Any id other than these three matches no case, and nothing starts.
        switch (view.getId()) {
            case R.id.personal_setting:
                startActivity(PersonalSettingLanguageActivity.class);
                break;
            case R.id.personal_about:
                Bundle bundle = new Bundle();
                // The about screen receives NovaAbout set to false; what the flag changes is
                // decided by that activity.
                bundle.putBoolean("NovaAbout", false);
                startActivity(PersonalAboutActivity.class, bundle);
                break;
            case R.id.settings_log:
                startActivity(PersonalLogActivity.class);
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        // The base setup runs first, so the settings applied after it take precedence.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_;
    }
}
