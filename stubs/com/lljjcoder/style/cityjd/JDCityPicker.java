// Stand-in for citypickerview (com.lljjcoder): picks province, city and (for PRO_CITY_DIS) district in
// three list dialogs from a small built-in list, then calls onSelected; Back or cancel calls onCancel.
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public class JDCityPicker {
    /** province, then per city: city name followed by its districts. */
    private static final String[][][] DATA = {
            {{"北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区"}},
            {{"上海市"}, {"上海市", "黄浦区", "徐汇区", "浦东新区"}},
            {{"广东省"}, {"广州市", "天河区", "越秀区", "海珠区"}, {"深圳市", "福田区", "南山区", "宝安区"}},
            {{"浙江省"}, {"杭州市", "西湖区", "上城区", "滨江区"}, {"宁波市", "海曙区", "鄞州区"}},
            {{"四川省"}, {"成都市", "锦江区", "武侯区", "成华区"}},
    };

    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static String[] names(String[][] rows, int column) {
        String[] out = new String[rows.length];
        for (int i = 0; i < rows.length; i++) out[i] = rows[i][column];
        return out;
    }

    public void showCityPicker() {
        String[] provinces = new String[DATA.length];
        for (int i = 0; i < DATA.length; i++) provinces[i] = DATA[i][0][0];
        list("选择省份", provinces, p -> {
            String[][] cities = java.util.Arrays.copyOfRange(DATA[p], 1, DATA[p].length);
            ProvinceBean province = new ProvinceBean(String.valueOf(p), provinces[p]);
            list("选择城市", names(cities, 0), c -> {
                // Ids here are list positions joined by '-', for example 广东省 is "2", 深圳市 "2-1" and
                // its 南山区 "2-1-1", whereas the library's beans carry the ids from its bundled
                // region data.
                CityBean city = new CityBean(p + "-" + c, cities[c][0]);
                if (config != null && config.getShowType() == JDCityConfig.ShowType.PRO_CITY) {
                    if (listener != null) listener.onSelected(province, city, new DistrictBean());
                    return;
                }
                String[] districts = java.util.Arrays.copyOfRange(cities[c], 1, cities[c].length);
                list("选择区县", districts, d -> {
                    if (listener != null) {
                        listener.onSelected(province, city, new DistrictBean(p + "-" + c + "-" + d, districts[d]));
                    }
                });
            });
        });
    }

    private interface Pick {
        void on(int index);
    }

    private void list(String title, String[] items, Pick pick) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> pick.on(which))
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onCancel();
                })
                .show();
    }
}
