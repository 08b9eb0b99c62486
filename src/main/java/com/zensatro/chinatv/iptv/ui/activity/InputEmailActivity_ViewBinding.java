/*
 * Connects InputEmailActivity's annotated fields and click handler to the views of an inflated
 * layout, and undoes that connection in unbind. The constructor looks up each view by id, stores
 * it in the activity's field, and routes clicks from the back and next views through a debouncing
 * listener into the activity's onClick. Those two clickable views are also kept here so that
 * unbind can detach their listeners after clearing the activity's fields. unbind may run only once
 * per binding.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zensatro.chinatv.iptv.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputEmailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private InputEmailActivity target;

    private View backView;

    private View btnNextView;

    @UiThread
    public InputEmailActivity_ViewBinding(final InputEmailActivity target, View source) {
        this.target = target;

        // A required lookup fails immediately if the layout lacks the id, so a layout mismatch
        // surfaces at bind time rather than as a later null field.
        target.tvErrEmail = Utils.findRequiredViewAsType(source, com.zensatro.chinatv.iptv.R.id.tv_err_email, "field 'tvErrEmail'", TextView.class);
        // Fetched as a plain View first so the same object can be cast into the field and also
        // receive the click listener.
        View view = Utils.findRequiredView(source, com.zensatro.chinatv.iptv.R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, com.zensatro.chinatv.iptv.R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener drops rapid repeated taps, so a double tap on back or next
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, com.zensatro.chinatv.iptv.R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.benefit1 = Utils.findRequiredViewAsType(source, com.zensatro.chinatv.iptv.R.id.benefit_1, "field 'benefit1'", LinearLayout.class);
        target.benefit2 = Utils.findRequiredViewAsType(source, com.zensatro.chinatv.iptv.R.id.benefit_2, "field 'benefit2'", LinearLayout.class);
        target.benefit3 = Utils.findRequiredViewAsType(source, com.zensatro.chinatv.iptv.R.id.benefit_3, "field 'benefit3'", LinearLayout.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, com.zensatro.chinatv.iptv.R.id.edt_email, "field 'edtEmail'", EditText.class);
        View view2 = Utils.findRequiredView(source, com.zensatro.chinatv.iptv.R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view2, com.zensatro.chinatv.iptv.R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputEmailActivity target = this.target;
        // A second call fails here instead of clearing fields and listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvErrEmail = null;
        target.back = null;
        target.title = null;
        target.topView = null;
        target.benefit1 = null;
        target.benefit2 = null;
        target.benefit3 = null;
        target.edtEmail = null;
        target.btnNext = null;

        // Removing the listeners drops the views' references to the released activity, which the
        // listener closures capture.
        backView.setOnClickListener(null);
        backView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
