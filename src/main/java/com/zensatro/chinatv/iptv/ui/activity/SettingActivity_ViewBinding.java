/*
 * Wires SettingActivity's bound fields and click handler to the inflated layout. The constructor
 * looks up each required view by id; it fails with a message naming the field if a view is missing
 * or has the wrong type. Clicks on the back, decoder, about and logout views go to target.onClick
 * through ButterKnife's debouncing listener, which drops rapid repeat taps. unbind undoes this by
 * clearing the target's fields and the click listeners.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.MeRowView;

public class SettingActivity_ViewBinding implements Unbinder {

	private SettingActivity target;

	/**
	 * The clickable views are kept here so unbind can remove their listeners after the target's
	 * fields have been cleared.
	 */
	private View backView;
	private View mrDecodeView;
	private View mrAboutUsView;
	private View btnLogoutView;

	@UiThread
	public SettingActivity_ViewBinding (SettingActivity target, View source){
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClick'");
		target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// topView has no click handler, so it is found and cast in a single call.
		target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.mr_decode, "field 'mrDecode' and method 'onClick'");
		target.mrDecode = Utils.castView(view, R.id.mr_decode, "field 'mrDecode'", MeRowView.class);
		mrDecodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.mr_about_us, "field 'mrAboutUs' and method 'onClick'");
		target.mrAboutUs = Utils.castView(view, R.id.mr_about_us, "field 'mrAboutUs'", MeRowView.class);
		mrAboutUsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
		target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
		btnLogoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingActivity target = this.target;
		// Calling unbind a second time throws, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.back = null;
		target.topView = null;
		target.mrDecode = null;
		target.mrAboutUs = null;
		target.btnLogout = null;
			backView.setOnClickListener(null);
			backView = null;
			mrDecodeView.setOnClickListener(null);
			mrDecodeView = null;
			mrAboutUsView.setOnClickListener(null);
			mrAboutUsView = null;
			btnLogoutView.setOnClickListener(null);
			btnLogoutView = null;
	}
}
