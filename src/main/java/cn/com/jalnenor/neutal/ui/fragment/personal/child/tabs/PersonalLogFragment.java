/*
 * An MVP screen built from fragment_personallog, with a PersonalLogMainPresenter as its presenter
 * and no extra view setup in initUI. The status bar uses light text over the toolbar colour and
 * fits system windows.
 */
package cn.com.jalnenor.neutal.ui.fragment.personal.child.tabs;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.contract.personal.PersonalLogMainContract;
import cn.com.jalnenor.neutal.persenter.personal.PersonalLogMainPresenter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseMVPCompatFragment;

import com.gyf.immersionbar.ImmersionBar;

public class PersonalLogFragment extends BaseMVPCompatFragment<PersonalLogMainContract.PersonaLogMainPresenter> implements PersonalLogMainContract.IPersonaLogView {

    public static PersonalLogFragment newInstance() {
        Bundle args = new Bundle();
        PersonalLogFragment fragment = new PersonalLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return PersonalLogMainPresenter.newInstance();
    }

    /**
     * Empty, so everything shown comes from the layout alone.
     */
    @Override
    public void initUI(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personallog;
    }
}
