/*
 * Container whose only job is to put an AlbumFragment into fl_container. newInstance gives it an
 * empty argument Bundle. initUI first looks for an existing child AlbumFragment and loads a new
 * one only when none is found, so a second one is never added.
 */
package cn.com.jalnenor.neutal.ui.fragment.album;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.fragment.album.child.AlbumFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class AlbumRootFragment extends BaseCompatFragment {

    public static AlbumRootFragment newInstance() {
        Bundle args = new Bundle();
        AlbumRootFragment fragment = new AlbumRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        AlbumFragment firstFragment = findChildFragment(AlbumFragment.class);
        if (firstFragment == null) {
            loadRootFragment(R.id.fl_container, AlbumFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }
}
