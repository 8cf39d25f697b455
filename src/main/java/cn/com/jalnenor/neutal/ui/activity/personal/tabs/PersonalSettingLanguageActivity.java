/*
 * Language picker. initView lists three language names in a RecyclerView and marks the row whose
 * index is stored under the "Language" preference. When a row is tapped, the handler applies the
 * matching locale to the app resources, stores the new index and relaunches the app's launch
 * activity. The row position is the one value shared by the list order, the switch in the click
 * handler and the stored preference, so those three must stay in the same order.
 */
package cn.com.jalnenor.neutal.ui.activity.personal.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.DashLanguageAdaoter;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PersonalSettingLanguageActivity extends BaseCompatActivity {
    RecyclerView mRecyclerView;
    private List<String> DashLanguage;

    private PreferencesUtil preferencesUtil;

    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting_language;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        preferencesUtil = new PreferencesUtil(this, true);

        // This order fixes the indexes: 0 is English, 1 is simplified Chinese and 2 is traditional
        // Chinese, matching the cases of the click switch.
        DashLanguage = Arrays.asList(getString(R.string.settings_language_en), getString(R.string.settings_language_sc), getString(R.string.settings_language_tc));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DashLanguageAdaoter mAdapter = new DashLanguageAdaoter(DashLanguage);

        // If nothing has been stored yet, the default of 1 highlights the simplified Chinese row.
        mAdapter.setSelection(preferencesUtil.getInt("Language", 1));

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter.setOnItemClickLitener((v, position) -> {
            Resources resource = getResources();
            DisplayMetrics dm = resource.getDisplayMetrics();
            Configuration config = resource.getConfiguration();
            // Example: tapping the third row gives position 2. The locale becomes
            // TRADITIONAL_CHINESE, 2 is saved under "Language", and the next time initView runs it
            // highlights that row again.
            switch (position)
            {
                case 0:
                    config.locale = Locale.ENGLISH;
                    break;
                case 1:
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 2:
                    config.locale = Locale.TRADITIONAL_CHINESE;
                    break;
            }

            mAdapter.setSelection(position);
            saveLanguageStats(position);
            resource.updateConfiguration(config, dm);

            // Relaunch the app so the new locale takes effect
            Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName() );
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        });
    }

    /**
     * Stores the chosen row index, not a locale code, so the saved value only has meaning
     * alongside the list order in initView.
     */
    private void saveLanguageStats(int index) {
        preferencesUtil.setInt("Language", index);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            default:
        }
    }

}
