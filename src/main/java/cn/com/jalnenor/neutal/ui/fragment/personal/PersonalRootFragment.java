/*
 * Hosts the personal section: its layout provides fl_container, and initUI loads a
 * PersonalFragment into that container as the root child.
 */
package cn.com.jalnenor.neutal.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.fragment.personal.child.PersonalFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class PersonalRootFragment extends BaseCompatFragment{
    public static PersonalRootFragment newInstance(){
        Bundle args = new Bundle();
        PersonalRootFragment fragment = new PersonalRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Loads only when no PersonalFragment child exists yet, so a child restored with saved
        // state is not added a second time.
        if(findChildFragment(PersonalFragment.class) == null){
            loadRootFragment(R.id.fl_container, PersonalFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }
}
