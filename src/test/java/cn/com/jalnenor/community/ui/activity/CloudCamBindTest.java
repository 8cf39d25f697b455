/*
 * Drives the dash-cam binding and device-list screens under Robolectric for a user signed in
 * through CloudCams.login. A device is bound either by handing a scanned code back to the scan
 * screen or by typing its IMEI. Each result is checked on screen and also through device(), which
 * reads the server's bound list again. The management test binds two devices first and then
 * switches the default, renames and unbinds in that order, so each step starts from the state the
 * previous one left. signOut clears the stored token after every test.
 */
package cn.com.jalnenor.community.ui.activity;

import static cn.com.jalnenor.community.ui.activity.CloudCams.app;
import static cn.com.jalnenor.community.ui.activity.CloudCams.bind;
import static cn.com.jalnenor.community.ui.activity.CloudCams.clickInDialog;
import static cn.com.jalnenor.community.ui.activity.CloudCams.device;
import static cn.com.jalnenor.community.ui.activity.CloudCams.imei;
import static cn.com.jalnenor.community.ui.activity.CloudCams.layout;
import static cn.com.jalnenor.community.ui.activity.CloudCams.login;
import static cn.com.jalnenor.community.ui.activity.CloudCams.shows;
import static cn.com.jalnenor.community.ui.activity.CloudCams.waitFor;
import static cn.com.jalnenor.community.ui.activity.CloudCams.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gaac.zxinglib.ui.CaptureAty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.BoundMngEntity;

/** Binding a 4G dash cam (scan or typed IMEI) and managing the bound devices. */
@RunWith(RobolectricTestRunner.class)
public class CloudCamBindTest {

    @After
    public void signOut() {
        CloudCams.logout();
    }

    @Test
    public void scannedDeviceCodeBindsTheDeviceAndOpensRemoteControl() {
        // Each call hands out a fresh user and a fresh IMEI, so earlier tests' bindings never show
        // up in this user's list.
        String token = login();
        String imei = imei();
        // The ICCID is built around the IMEI so it is unique too: 4 + 15 + 1 gives 20 digits. The
        // check on bound.getIccid() at the end proves the scanned ICCID is what the server stored.
        String iccid = "8986" + imei + "1";
        // Granted before the click so the scan screen is not held at a permission request.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        ScanAty scan = Robolectric.buildActivity(ScanAty.class).setup().get();
        // Lays out and idles the window before it is searched by its visible text.
        layout(scan);

        withText(scan.getWindow().getDecorView(), "扫码绑定设备").get(0).performClick();
        // Robolectric only records the start of the scanner. The test builds the scanner from that
        // intent itself and later feeds its result back with receiveResult.
        ShadowActivity.IntentForResult toScanner = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CaptureAty.class.getName(), toScanner.intent.getComponent().getClassName());
        // The scanner reads the code printed on the device.
        CaptureAty scanner = Robolectric.buildActivity(CaptureAty.class, toScanner.intent).setup().get();
        List<EditText> fields = new ArrayList<>();
        findEditTexts(scanner.getWindow().getDecorView(), fields);
        // The scanner's first text field takes the code by hand in place of the camera. The code
        // is a URL whose imei and iccid query parameters end up in the binding, as the final
        // assertions show.
        fields.get(0).setText("https://bind.example/dev?imei=" + imei + "&iccid=" + iccid);
        withText(scanner.getWindow().getDecorView(), "确定").get(0).performClick();
        // Hands the scanner's result code and intent back to the scan screen as if the scanner had
        // returned.
        shadowOf(scan).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());

        // waitFor keeps the main looper turning while the bind request runs. The scan screen
        // finishes only after binding, and then ControlAty is the screen it started.
        assertTrue(waitFor(5000, scan::isFinishing));
        assertEquals(ControlAty.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // device() returns null when the IMEI is not in the user's list, so assertNotNull proves
        // the server holds the binding.
        BoundMngEntity.DataBean bound = device(token, imei);
        assertNotNull(bound);
        assertEquals(iccid, bound.getIccid());
    }

    @Test
    public void typedImeiNeedsFifteenDigitsAndADeviceBindsOnlyOnce() {
        String token = login();
        String imei = imei();
        // The "fromSrc" extra set to "DevManageAty" decides where a successful bind goes next,
        // which is checked after the bind.
        InputAty input = Robolectric.buildActivity(InputAty.class,
                new Intent(app(), InputAty.class).putExtra("fromSrc", "DevManageAty")).setup().get();
        EditText field = input.findViewById(R.id.et_input);
        TextView boundButton = input.findViewById(R.id.tv_bound_input);

        // Fourteen digits are rejected with a toast ("please enter a 15-digit IMEI"), and the
        // server still lists nothing for this IMEI.
        field.setText(imei.substring(0, 14));
        boundButton.performClick();
        assertEquals("请输入长度为15位的IMEI号", ShadowToast.getTextOfLatestToast());
        assertNull(device(token, imei));

        // A sixteenth digit is cut off as it is typed.
        field.setText(imei + "7");
        assertEquals(imei, field.getText().toString());
        boundButton.performClick();
        assertTrue(waitFor(5000, input::isFinishing));
        // Asked from the device list, binding returns to it.
        assertEquals(DevManageAty.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(device(token, imei));

        // A second input screen, opened without the extra, tries the same IMEI. The server refuses
        // the duplicate, so the screen still finishes but shows "this device is already bound" and
        // starts nothing.
        InputAty again = Robolectric.buildActivity(InputAty.class).setup().get();
        ((EditText) again.findViewById(R.id.et_input)).setText(imei);
        again.findViewById(R.id.tv_bound_input).performClick();
        assertTrue(waitFor(5000, again::isFinishing));
        assertEquals("该设备已绑定", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void managedDevicesSwitchDefaultRenameAndUnbind() {
        String token = login();
        // The first device bound becomes the default, which is why row 0 starts out selected.
        BoundMngEntity.DataBean first = bind(token, imei());
        BoundMngEntity.DataBean second = bind(token, imei());
        ActivityController<DevManageAty> controller = Robolectric.buildActivity(DevManageAty.class).setup();
        DevManageAty manage = controller.get();
        RecyclerView list = manage.findViewById(R.id.recycle_mng);
        // rows() gives -1 until an adapter is set, so the wait cannot pass on a list that has not
        // loaded yet.
        assertTrue(waitFor(5000, () -> rows(list) == 2));
        // Layout makes the RecyclerView create its view holders. Without it, row() finds no holder
        // and fails.
        layout(manage);
        // A row's default mark is the selected state of iv_def_re_mng.
        assertTrue(row(list, 0).findViewById(R.id.iv_def_re_mng).isSelected());

        // The second device becomes the default.
        row(list, 1).findViewById(R.id.iv_def_re_mng).performClick();
        clickInDialog("确认");
        assertTrue(waitFor(5000, () -> "切换成功".equals(ShadowToast.getTextOfLatestToast())));
        // The list rebuilds after the "switched" toast, so each pass lays the window out again and
        // looks up a fresh holder, which may be null between reloads.
        assertTrue(waitFor(5000, () -> {
            layout(manage);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(1);
            return h != null && h.itemView.findViewById(R.id.iv_def_re_mng).isSelected();
        }));
        assertFalse(row(list, 0).findViewById(R.id.iv_def_re_mng).isSelected());
        // The server now reports the second device as the default (getDefaultDev() == 1).
        assertEquals(1, device(token, second.getImei()).getDefaultDev());

        // Rename the first one on its detail page; the list reloads with the new name.
        row(list, 0).findViewById(R.id.cl_detail_re_mng).performClick();
        // The detail screen is built from the intent the list started, so it receives the first
        // device's IMEI and nickname through that intent.
        Intent toDetail = shadowOf(manage).getNextStartedActivity();
        DevDetailAty detail = Robolectric.buildActivity(DevDetailAty.class, toDetail).setup().get();
        assertEquals(first.getImei(), ((TextView) detail.findViewById(R.id.tv_imei)).getText().toString());
        EditText name = detail.findViewById(R.id.et_device_name);
        assertEquals(first.getNickname(), name.getText().toString());
        name.setText("车库那台");
        detail.findViewById(R.id.iv_edt).performClick();
        assertTrue(waitFor(5000, detail::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The reloaded list shows names as "设备名称：" (device name:) followed by the nickname, so an
        // exact text match finds the new name.
        assertTrue(waitFor(5000, () -> {
            layout(manage);
            return shows(list, "设备名称：车库那台");
        }));

        // Unbinding one of two keeps the list open and tells the control screen to reload.
        row(list, 1).findViewById(R.id.tv_un_bound_re_mng).performClick();
        clickInDialog("确认");
        assertTrue(waitFor(5000, () -> rows(list) == 1));
        assertFalse(manage.isFinishing());
        // broadcast() looks through every intent sent so far in this test, so the order of
        // broadcasts does not matter.
        assertTrue(broadcast("com.cn.lingdu.unBind.dev_more"));
        assertNull(device(token, second.getImei()));

        // Unbinding the last one closes the list and tells the control screen to close.
        layout(manage);
        row(list, 0).findViewById(R.id.tv_un_bound_re_mng).performClick();
        clickInDialog("确认");
        assertTrue(waitFor(5000, manage::isFinishing));
        assertTrue(broadcast("com.cn.lingdu.unBind.dev_one"));
        assertNull(device(token, first.getImei()));
        // Takes the finished list screen through pause, stop and destroy before the update
        // broadcast is looked for.
        controller.pause().stop().destroy();
        assertTrue(broadcast("com.cn.lingdu.unBind.dev_update"));
    }

    /**
     * Returns -1 rather than 0 when no adapter exists yet, which keeps "not loaded" apart from
     * "loaded and empty".
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Unlike CloudCams.row, this neither scrolls nor lays out, so callers run layout first. A
     * missing holder fails with the row's position in the message.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /**
     * Returns true at the first recorded application broadcast whose action matches exactly, and
     * false when none does.
     */
    private static boolean broadcast(String action) {
        for (Intent i : shadowOf((Application) app()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the tree depth-first in child order, so out lists the text fields in layout order and
     * fields.get(0) is the first one in the tree.
     */
    private static void findEditTexts(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                findEditTexts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
