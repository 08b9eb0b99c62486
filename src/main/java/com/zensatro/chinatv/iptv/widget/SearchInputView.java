package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Search box: icon, input and a clear button. As a plain entry (setOnlyShow(true)) it takes no
 * input and a tap goes to the view's own click listener. Searching (keyboard action or
 * inputToResult) and clearing are reported to the SearchInputLinstener.
 */
public class SearchInputView extends LinearLayout {

    public interface SearchInputLinstener {
        void onClear();

        void onSearch(String keyword, boolean isManualInput);
    }

    private final ImageView iconView;
    private final EditText inputView;
    private final TextView clearView;
    private SearchInputLinstener listener;
    private boolean onlyShow;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(12), 0, dp(8), 0);

        iconView = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(18), dp(18));
        iconLp.rightMargin = dp(8);
        addView(iconView, iconLp);

        inputView = new EditText(context);
        inputView.setBackground(null);
        inputView.setPadding(0, 0, 0, 0);
        inputView.setSingleLine(true);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        inputView.setHint("搜索影视、频道");
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = inputView.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword, true);
                }
                return true;
            }
            return false;
        });
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearView = new TextView(context);
        clearView.setText("✕");
        clearView.setGravity(Gravity.CENTER);
        clearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(v -> inputView.setText(""));
        addView(clearView, new LayoutParams(dp(28), dp(28)));

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = s.length() == 0;
                clearView.setVisibility(empty || onlyShow ? GONE : VISIBLE);
                // Emptying the box, by the clear button or by deleting, returns to the start.
                if (empty && listener != null) {
                    listener.onClear();
                }
            }
        });
        setTextColor(Color.WHITE, Color.parseColor("#99FFFFFF"));
    }

    public void setSearchInputListener(SearchInputLinstener listener) {
        this.listener = listener;
    }

    public void setBackground(@DrawableRes int resId) {
        setBackgroundResource(resId);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * textColor is for the typed text; hintColor for the hint, the icon and the clear button.
     */
    public void setTextColor(int textColor, int hintColor) {
        inputView.setTextColor(textColor);
        inputView.setHintTextColor(hintColor);
        clearView.setTextColor(hintColor);
        iconView.setColorFilter(hintColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * true makes the box a plain entry that takes no input; taps reach the view's click listener.
     */
    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
        setEditable(!onlyShow);
        inputView.setClickable(!onlyShow);
        inputView.setLongClickable(!onlyShow);
        setClickable(onlyShow);
    }

    public void setEditable(boolean editable) {
        inputView.setFocusable(editable);
        inputView.setFocusableInTouchMode(editable);
        inputView.setCursorVisible(editable);
    }

    /**
     * A plain entry keeps every touch, so a tap anywhere reaches its click listener.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onlyShow || super.onInterceptTouchEvent(ev);
    }

    /**
     * Focuses the input and opens the soft keyboard.
     */
    public void keyBoardShow() {
        inputView.requestFocus();
        inputView.post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    /**
     * Puts the keyword into the box and searches for it.
     */
    public void inputToResult(String keyword, boolean isManualInput) {
        inputView.setText(keyword);
        inputView.setSelection(inputView.getText().length());
        search(keyword, isManualInput);
    }

    private void search(String keyword, boolean isManualInput) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        inputView.clearFocus();
        if (listener != null) {
            listener.onSearch(keyword, isManualInput);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
