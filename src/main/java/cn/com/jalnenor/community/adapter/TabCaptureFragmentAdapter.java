package cn.com.jalnenor.community.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the capture records screen (photos, videos), added one at a time in page order.
 */
public class TabCaptureFragmentAdapter extends TabFragmentAdapter {

    private final List<Fragment> pages = new ArrayList<>();

    public TabCaptureFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        pages.add(fragment);
        setFragment(pages);
    }
}
