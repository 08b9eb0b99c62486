/*
 * Base fragment that inflates the layout from getFragmentLayoutResId, binds ButterKnife views to
 * it and hands them to initViews. Arguments go to handlePageParams on attach, and analytics page
 * start and end are reported on resume and pause under the page key. Loading and error states come
 * from ViewStubs in the inflated layout: showLoading and showError inflate them on first use and
 * cache the result, and the hide methods only toggle visibility. These helpers need rootView,
 * which exists only when a layout id was inflated.
 */
package com.zensatro.chinatv.iptv.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.ErrorView;
import com.zensatro.chinatv.iptv.widget.HideView;
import com.tg.virtualbox.fragment.VBBaseFragment;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends VBBaseFragment {
    /**
     * Set only in the inflation branch of onCreateView; otherwise it stays null.
     */
    private FragmentActivity mHostActivity;
    private String pageKey;
    protected View rootView;
    private Unbinder unbinder;
    /**
     * Cached because an inflated ViewStub leaves the hierarchy and can no longer be found by id,
     * while setVisibility on the cached stub still reaches the inflated layout.
     */
    private ViewStub mLoadingView;
    private ErrorView errorView;
    private HideView hideView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With layout id 0 the superclass view is used: rootView stays null, nothing is bound,
        // and getHostActivity returns null.
        if (getFragmentLayoutResId() > 0) {
            mHostActivity = getActivity();
            View inflated = inflater.inflate(getFragmentLayoutResId(), container, false);
            if (inflated != null) {
                rootView = inflated;
                // Binding against the inflated view lets initViews use bound fields; unbinding
                // happens in onDestroy, not onDestroyView.
                unbinder = ButterKnife.bind(this, inflated);
                initViews(inflated);
                return inflated;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected int getFragmentLayoutResId() {
        return 0;
    }

    protected void initViews(View view) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected FragmentActivity getHostActivity() {
        return mHostActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public String getPageKey() {
        return this.pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end each use the key current at the call, so setPageKey should run before the
        // fragment resumes for both to carry the same name.
        MobclickAgent.onPageStart(getPageKey());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageKey());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments reach handlePageParams on every attach, before onCreateView, so values are
        // available before any view exists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            handlePageParams(bundle);
        }
    }

    protected void handlePageParams(Bundle params) {
    }

    protected void showLoading() {
        if (this.mLoadingView == null) {
            // The lookup goes through rootView, so this works only for fragments that inflated
            // their own layout.
            this.mLoadingView = (ViewStub)this.rootView.findViewById(R.id.loading_view);
        }
        ViewStub viewStub = this.mLoadingView;
        if (viewStub != null) {
            viewStub.setVisibility(View.VISIBLE);
            return;
        }
        // Reached when the layout has no loading_view stub.
        throw new IllegalArgumentException("layout need add (ViewStub) layout_loading.xml");
    }

    protected void hideLoading() {
        // Does nothing if showLoading was never called.
        ViewStub viewStub = this.mLoadingView;
        if (viewStub != null) {
            viewStub.setVisibility(View.GONE);
        }
    }


    protected void showError() {
        if (errorView == null) {
            // The stub is looked up only until the first success; later calls reuse errorView and
            // just make it visible.
            if (rootView == null) {
                throw new IllegalArgumentException("rootView is null");
            }
            ViewStub viewStub = rootView.findViewById(R.id.ls_error);
            if (viewStub == null) {
                throw new IllegalArgumentException("layout need add (ViewStub) layout_error.xml");
            }
            // Making the stub visible inflates it, after which error_view from the inflated layout
            // can be found.
            viewStub.setVisibility(View.VISIBLE);
            errorView = rootView.findViewById(R.id.error_view);
        }
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }


    }


    protected void showError(int drawableId, int stringId) {
        // Called first so errorView is non-null before the icon and text are set.
        showError();
        errorView.setIcon(drawableId);
        errorView.setText(stringId);

    }

    protected void hideError() {
        // Has no effect until showError has run once.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
