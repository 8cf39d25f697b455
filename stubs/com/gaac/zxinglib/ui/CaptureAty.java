// Stand-in for the zxinglib QR scanner (com.gaac.zxinglib.ui.CaptureAty). There is no camera scanning
// here: the scanned text comes from the launching Intent's "codedContent" extra, or is typed into a
// text field, and is handed back as the "codedContent" result extra with RESULT_OK.
package com.gaac.zxinglib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureAty extends Activity {
    public static final String EXTRA_CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent().getStringExtra(EXTRA_CODED_CONTENT);
        if (!TextUtils.isEmpty(given)) {
            deliver(given);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        EditText input = new EditText(this);
        input.setHint("扫描内容");
        input.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) deliver(text);
        });
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }

    private void deliver(String text) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CODED_CONTENT, text);
        setResult(RESULT_OK, data);
        finish();
    }
}
