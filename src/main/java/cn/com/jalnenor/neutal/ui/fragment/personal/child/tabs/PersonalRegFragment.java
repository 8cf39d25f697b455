/*
 * Mirrors PersonalLogFragment: it uses the same log contract and PersonalLogMainPresenter, an
 * empty initUI, and the same light status bar over the toolbar colour. Only its layout,
 * fragment_personalreg, differs.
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

public class PersonalRegFragment extends BaseMVPCompatFragment<PersonalLogMainContract.PersonaLogMainPresenter> implements PersonalLogMainContract.IPersonaLogView {

    public static PersonalRegFragment newInstance() {
        Bundle args = new Bundle();
        PersonalRegFragment fragment = new PersonalRegFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        // Shares the presenter type PersonalLogMainPresenter with the log screen.
        return PersonalLogMainPresenter.newInstance();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        // The base setup runs first, then light status-bar text fitted to system windows is
        // applied over it.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personalreg;
    }
}
