package cn.com.jalnenor.community.widgets;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Pull-to-refresh header of the community lists: the classic arrow-and-text header in grey on a
 * white band.
 */
public class MyClassicsHeader extends ClassicsHeader {

    public MyClassicsHeader(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}
