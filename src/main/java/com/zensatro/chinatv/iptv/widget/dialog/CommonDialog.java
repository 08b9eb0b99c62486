package com.zensatro.chinatv.iptv.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog built from a layout by CommonDialog.Builder: placed by gravity and size, its views
 * bound through OnBindViewListener, and the clicks on the given ids sent to OnViewClickListener.
 */
public class CommonDialog extends DialogFragment {

    public interface OnBindViewListener {
        void bindView(CommonDialogViewHolder viewHolder);
    }

    public interface OnViewClickListener {
        void onViewClick(View view, CommonDialog dialog);
    }

    private FragmentActivity activity;
    private String tag;
    private int layoutResId;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOutside = true;
    private float dimAmount = 0.5f;
    private int animRes;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnBindViewListener bindViewListener;
    private int[] clickIds = new int[0];
    private OnViewClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(cancelableOutside);
        }
        View view = inflater.inflate(layoutResId, container, false);
        CommonDialogViewHolder holder = new CommonDialogViewHolder(view);
        if (bindViewListener != null) {
            bindViewListener.bindView(holder);
        }
        for (int id : clickIds) {
            View clickView = holder.findView(id);
            if (clickView != null) {
                clickView.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onViewClick(v, this);
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        params.dimAmount = dimAmount;
        if (animRes != 0) {
            params.windowAnimations = animRes;
        }
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Shows the dialog in the activity it was built for.
     */
    public void show() {
        show(activity.getSupportFragmentManager(), tag);
    }

    public static class Builder {
        private final CommonDialog dialog = new CommonDialog();

        public Builder(FragmentActivity activity) {
            dialog.activity = activity;
        }

        public Builder setTag(String tag) {
            dialog.tag = tag;
            return this;
        }

        public Builder setLayoutResId(@LayoutRes int layoutResId) {
            dialog.layoutResId = layoutResId;
            return this;
        }

        public Builder setShowGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setAnim(@StyleRes int animRes) {
            dialog.animRes = animRes;
            return this;
        }

        /**
         * Width in px.
         */
        public Builder setDialogWidth(int width) {
            dialog.width = width;
            return this;
        }

        /**
         * Height in px.
         */
        public Builder setDialogHeight(int height) {
            dialog.height = height;
            return this;
        }

        public Builder setOnViewHolderBindListener(OnBindViewListener listener) {
            dialog.bindViewListener = listener;
            return this;
        }

        public Builder addOnClick(@IdRes int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnClickListener(OnViewClickListener listener) {
            dialog.clickListener = listener;
            return this;
        }

        public CommonDialog create() {
            return dialog;
        }
    }
}
