package cn.com.jalnenor.community.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Pages of the messages screen (comments, follows, system notices).
 */
public class MessageTabFragmentAdapter extends TabFragmentAdapter {

    public MessageTabFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
}
