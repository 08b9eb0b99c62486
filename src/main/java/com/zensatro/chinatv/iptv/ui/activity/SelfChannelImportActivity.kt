/*
 * Collects a code typed one character per box across six EditText boxes and imports it through two
 * server calls. Filling a box locks it and unlocks the next one, and delete steps back the same
 * way, so focus moves through the boxes in order. When the sixth box is filled, the keyboard is
 * hidden and the code goes to getAddedSource with ChannelAddCheckCallback. That callback calls
 * back into toggleUpdateDialog to ask before importing again, or calls importChannel directly. The
 * code itself is never stored: getInputCode rebuilds it from the boxes each time, and the only
 * extra state is backspaceClearsField and the reused dialog.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.update.ResetChannelGroupDialog
import com.zensatro.chinatv.iptv.util.ActivityNavigator
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.util.LogUtils
import com.zensatro.chinatv.iptv.extension.hideViews
import com.zensatro.chinatv.iptv.extension.showViews
import com.zensatro.chinatv.iptv.util.StatusBarUtils

class SelfChannelImportActivity : BaseNewActivity() {

    /**
     * Used only as the log tag in getInputCode.
     */
    private val TAG = "SelfChannelImportActivity"

    override fun initData() {

        // Entry starts in the first of the six boxes.
        findViewById<EditText>(R.id.et_code_1).requestFocus()
    }
    //    变量控制退格行为,5→6：退⼀次清空，再退⼀次回到5。
    private var backspaceClearsField = true
    override fun getLayoutId(): Int {
        return R.layout.activity_self_import_dialog
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)

    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.black_141414)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The navigation bar colour is set only on API 21 and above, where this call exists.
            window.setNavigationBarColor(Color.parseColor("#141414"))
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
           onBackClicked(it)
        }

        findViewById<Button>(R.id.btn_to_live).setOnClickListener {
          onToLiveClicked(it)

        }


        // Counts typed characters across all boxes, ignoring spaces. For example, boxes holding
        // "1", " " and four empties give 1, so the lock below is skipped.
        var inputLength = (findViewById<EditText>(R.id.et_code_1).text.toString()
            .replace(" ", "").length +
                findViewById<EditText>(R.id.et_code_2).text.toString()
                    .replace(" ", "").length +
                findViewById<EditText>(R.id.et_code_3).text.toString()
                    .replace(" ", "").length +
                findViewById<EditText>(R.id.et_code_4).text.toString()
                    .replace(" ", "").length +
                findViewById<EditText>(R.id.et_code_5).text.toString()
                    .replace(" ", "").length +
                findViewById<EditText>(R.id.et_code_6).text.toString()
                    .replace(" ", "").length)

        // With nothing typed, only box 1 can take focus, and the others open one at a time as the
        // watcher advances.
        if (inputLength == 0) {
            findViewById<EditText>(R.id.et_code_1).isFocusable = true
            findViewById<EditText>(R.id.et_code_1).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.et_code_2).isFocusable = false
            findViewById<EditText>(R.id.et_code_3).isFocusable = false
            findViewById<EditText>(R.id.et_code_4).isFocusable = false
            findViewById<EditText>(R.id.et_code_5).isFocusable = false
            findViewById<EditText>(R.id.et_code_6).isFocusable = false
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Any edit hides the error text left by a failed import, so a retry starts without
                // it.
                hideViews(findViewById<TextView>(R.id.tv_error))
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a one-character result counts as a filled box, so deleting to empty unlocks
                // nothing. Checking boxes 1 to 6 in order by isFocusable works because
                // afterTextChanged has already locked each earlier filled box. For example, typing
                // in box 3 finds boxes 1 and 2 locked and box 3 still focusable, so box 4 is
                // unlocked.
                if (s != null && s.length == 1) {
                    // 当前输入框有文字时
                    if (findViewById<EditText>(R.id.et_code_1).isFocusable) {
                        // 第一个输入框输入完成，跳转到第二个输入框
                        findViewById<EditText>(R.id.et_code_2).isFocusable = true
                        findViewById<EditText>(R.id.et_code_2).isFocusableInTouchMode = true
                    } else if (findViewById<EditText>(R.id.et_code_2).isFocusable) {
                        // 第二个输入框输入完成，跳转到第三个输入框
                        findViewById<EditText>(R.id.et_code_3).isFocusable = true
                        findViewById<EditText>(R.id.et_code_3).isFocusableInTouchMode = true
                    } else if (findViewById<EditText>(R.id.et_code_3).isFocusable) {
                        // 第三个输入框输入完成，跳转到第四个输入框
                        findViewById<EditText>(R.id.et_code_4).isFocusable = true
                        findViewById<EditText>(R.id.et_code_4).isFocusableInTouchMode = true
                    } else if (findViewById<EditText>(R.id.et_code_4).isFocusable) {
                        // 第四个输入框输入完成，跳转到第五个输入框
                        findViewById<EditText>(R.id.et_code_5).isFocusable = true
                        findViewById<EditText>(R.id.et_code_5).isFocusableInTouchMode = true
                    } else if (findViewById<EditText>(R.id.et_code_5).isFocusable) {
                        // 第五个输入框输入完成，跳转到第六个输入框
                        findViewById<EditText>(R.id.et_code_6).isFocusable = true
                        findViewById<EditText>(R.id.et_code_6).isFocusableInTouchMode = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after onTextChanged has unlocked the next box, so here the filled box is
                // locked and requestFocus on the next box can succeed.
                if (s.toString().length == 1) {
                    if (findViewById<EditText>(R.id.et_code_1).isFocused) {
                        findViewById<EditText>(R.id.et_code_1).isFocusable = false
                        findViewById<EditText>(R.id.et_code_2).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_2).isFocused) {
                        findViewById<EditText>(R.id.et_code_2).isFocusable = false
                        findViewById<EditText>(R.id.et_code_3).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_3).isFocused) {
                        findViewById<EditText>(R.id.et_code_3).isFocusable = false
                        findViewById<EditText>(R.id.et_code_4).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_4).isFocused) {
                        findViewById<EditText>(R.id.et_code_4).isFocusable = false
                        findViewById<EditText>(R.id.et_code_5).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_5).isFocused) {
                        findViewById<EditText>(R.id.et_code_5).isFocusable = false
                        findViewById<EditText>(R.id.et_code_6).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_6).isFocused) {

                        // Filling box 6 ends entry. Box 6 is not locked, so it keeps focus and
                        // delete can still clear it; the keyboard is hidden before the check is
                        // sent.
                        val inputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            findViewById<EditText>(R.id.et_code_6).windowToken,
                            0
                        )




                        // The answer goes to ChannelAddCheckCallback, which calls either
                        // toggleUpdateDialog or importChannel on this activity.
                        ApiRepository2.getInstance()
                            .getAddedSource(getInputCode(), ChannelAddCheckCallback(this@SelfChannelImportActivity))


                    }

                }
            }
        }
        // One watcher instance serves all six boxes, so its callbacks find the active box by focus
        // state, not by which view fired.
        findViewById<EditText>(R.id.et_code_1).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.et_code_2).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.et_code_3).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.et_code_4).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.et_code_5).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.et_code_6).addTextChangedListener(watcher)

    }

    /**
     * Created on first need and then reused, so toggleUpdateDialog can use isAdded to tell whether
     * it is showing.
     */
    private var dialog: ResetChannelGroupDialog? = null

    /**
     * @return true 隐藏，false 显示
     */
    fun toggleUpdateDialog(): Boolean {
        // If the dialog is currently added, the call only dismisses it and returns true without
        // showing anything.
        dialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
                return true
            }
        }
        if (dialog == null) {
            dialog = ResetChannelGroupDialog.newInstance()
        }
        // The listener is set again on each show. Confirm imports whatever code the boxes hold at
        // that moment; cancel does nothing, leaving the code in place.
        dialog?.setOnBtnClickListener(object : ResetChannelGroupDialog.ResetDialogCallback {
            override fun cancel() {

            }

            override fun onConfirm() {

                importChannel()
            }
        })
        dialog?.showSelf(supportFragmentManager, "UpdateDialog")
        return false
    }

    /**
     * Sends the code from the boxes to importSource. On success, the operation panel is swapped
     * for the success panel; on failure, the error text appears and stays until the next edit
     * hides it. Both outcomes are tracked under one event name, told apart by result_type.
     */
    fun importChannel() {
        ApiRepository2.getInstance().importSource(getInputCode(), object : RequestCallback<Any?> {
            override fun onSuccess(result: Any?) {
                showViews(findViewById<LinearLayout>(R.id.ll_import_success))
                hideViews(findViewById<LinearLayout>(R.id.ll_operation))
                // Tracking sits in its own try, so an error there is only printed and cannot undo
                // the panel change already made.
                try {
                    val clickMap: MutableMap<String, Any?> = HashMap()
                    clickMap["result_type"] = "成功"
                    clickMap["channel_id"] = getInputCode()
                    EventReporter.track("import_bonclick", clickMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(code: Int, message: String) {
                showViews(findViewById<TextView>(R.id.tv_error))

                try {
                    val clickMap: MutableMap<String, Any?> = HashMap()
                    clickMap["result_type"] = "失败"
                    clickMap["channel_id"] = getInputCode()
                    EventReporter.track("import_bonclick", clickMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Concatenates the six boxes in order. For example, "A", "B", "3", "4", "5", "6" give
     * "AB3456"; an empty box just shortens the result, and the length is logged alongside it.
     */
    fun getInputCode(): String {

        val inputNumber = (findViewById<EditText>(R.id.et_code_1).text.toString() +
                findViewById<EditText>(R.id.et_code_2).text.toString() +
                findViewById<EditText>(R.id.et_code_3).text.toString() +
                findViewById<EditText>(R.id.et_code_4).text.toString() +
                findViewById<EditText>(R.id.et_code_5).text.toString() +
                findViewById<EditText>(R.id.et_code_6).text.toString())
        LogUtils.logPair(TAG, "-----number---$inputNumber---------------number.length-----${inputNumber.length}")
        return inputNumber
    }

    /**
     * 监听按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Delete steps backward: the focused box is locked, and the previous box is unlocked,
        // emptied and focused so its character can be retyped. For example, with focus on box 4,
        // delete clears box 3 and moves there, while box 4's own text is left as it is.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (findViewById<EditText>(R.id.et_code_6).isFocused) {
                // 6 的退格处理
                if (findViewById<EditText>(R.id.et_code_6).text.toString() != "" || backspaceClearsField) {
                    findViewById<EditText>(R.id.et_code_6).text.clear()
                    findViewById<EditText>(R.id.et_code_6).requestFocus()
                    backspaceClearsField = false
                } else {
                    findViewById<EditText>(R.id.et_code_6).clearFocus()
                    findViewById<EditText>(R.id.et_code_6).isFocusable = false

                    // Setting focusableInTouchMode to true also makes the view focusable again,
                    // undoing the lock set in afterTextChanged.
                    findViewById<EditText>(R.id.et_code_5).isFocusableInTouchMode = true
                    findViewById<EditText>(R.id.et_code_5).text.clear()
                    findViewById<EditText>(R.id.et_code_5).requestFocus()
                    backspaceClearsField = true
                }
            } else if (findViewById<EditText>(R.id.et_code_5).isFocused) {
                findViewById<EditText>(R.id.et_code_5).clearFocus()
                findViewById<EditText>(R.id.et_code_5).isFocusable = false

                findViewById<EditText>(R.id.et_code_4).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_code_4).text.clear()
                findViewById<EditText>(R.id.et_code_4).requestFocus()
            } else if (findViewById<EditText>(R.id.et_code_4).isFocused) {
                findViewById<EditText>(R.id.et_code_4).clearFocus()
                findViewById<EditText>(R.id.et_code_4).isFocusable = false

                findViewById<EditText>(R.id.et_code_3).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_code_3).text.clear()
                findViewById<EditText>(R.id.et_code_3).requestFocus()
            } else if (findViewById<EditText>(R.id.et_code_3).isFocused) {
                findViewById<EditText>(R.id.et_code_3).clearFocus()
                findViewById<EditText>(R.id.et_code_3).isFocusable = false

                findViewById<EditText>(R.id.et_code_2).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_code_2).text.clear()
                findViewById<EditText>(R.id.et_code_2).requestFocus()
            } else if (findViewById<EditText>(R.id.et_code_2).isFocused) {
                findViewById<EditText>(R.id.et_code_2).clearFocus()
                findViewById<EditText>(R.id.et_code_2).isFocusable = false

                findViewById<EditText>(R.id.et_code_1).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_code_1).text.clear()
                findViewById<EditText>(R.id.et_code_1).requestFocus()
            }
        }

        // Back finishes the screen whichever box has focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }

        return false
    }

    /**
     * Opens HomeActivity with isToLive set to true in its bundle, then tracks the press; a
     * tracking error is only printed.
     */
    private val onToLiveClicked = { view: View ->
        ActivityNavigator.launchActivity(
            this,
            HomeActivity::class.java,
            true,
            Bundle().apply {
                putBoolean("isToLive", true)
            }
        )
        try {
            val clickMap: MutableMap<String, Any?> = HashMap()
            clickMap["bon_name"] = "去看看"
            EventReporter.track("importsuccess_bonclick", clickMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private val onBackClicked = { view: View ->
        finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the activity is subscribed only while started.
        EventBusUtils.registerIfNotRegistered(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

}
