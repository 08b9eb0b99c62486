package com.zensatro.chinatv.iptv.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with an optional message, on a dark rounded panel.
 */
public class XLoadingDialog extends Dialog {
    private final LinearLayout panel;
    private final TextView messageView;

    private XLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        panel = new LinearLayout(context);
        panel.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        panel.setBackground(background);
        panel.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setVisibility(TextView.GONE);
        int margin = (int) (10 * density);
        messageView.setPadding(margin, margin, margin, margin);
        panel.addView(messageView);
        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public static XLoadingDialog with(Context context) {
        return new XLoadingDialog(context);
    }

    /**
     * LinearLayout.VERTICAL puts the message under the spinner, HORIZONTAL beside it.
     */
    public XLoadingDialog setOrientation(int orientation) {
        panel.setOrientation(orientation);
        return this;
    }

    /**
     * An empty message shows the spinner alone.
     */
    public XLoadingDialog setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        return this;
    }
}
