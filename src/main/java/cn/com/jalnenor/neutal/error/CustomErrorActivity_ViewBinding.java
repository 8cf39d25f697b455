/*
 * Connects CustomErrorActivity's copy_text field to the copy_button view and clears it again on
 * unbind.
 */
package cn.com.jalnenor.neutal.error;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class CustomErrorActivity_ViewBinding implements Unbinder {
    private CustomErrorActivity target;

    @UiThread
    public CustomErrorActivity_ViewBinding(CustomErrorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomErrorActivity_ViewBinding(CustomErrorActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a Button; the quoted text names the field in
        // that message.
        target.copy_text = Utils.findRequiredViewAsType(source, R.id.copy_button, "field 'copy_text'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomErrorActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.copy_text = null;
    }
}
