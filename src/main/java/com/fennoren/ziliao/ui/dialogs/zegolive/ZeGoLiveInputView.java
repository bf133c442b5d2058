/*
 * Provides the chat input bar of a live room: it sends typed text as one of three comment modes,
 * manages an emoji panel and picks the mode through a small dialog. init must run first, since it
 * finds the child views, wires clicks and builds the emoji helper and the mode dialog. Sending
 * validates length per mode, posts through LiveApi and reports the reply to an
 * InputOptionListener. The shared bottomView is shown while either the emoji panel or the caller's
 * panel is up, and the listener hears when it appears or disappears.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveZeGoDanMuModeAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.zego.DanMuModeBean;
import com.fennoren.ziliao.bean.zego.LiveChatBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.widgets.emoji.EmoticonPickerView;
import com.fennoren.ziliao.ui.widgets.emoji.IEmoticonSelectedListener;
import com.fennoren.ziliao.ui.widgets.emoji.MoonUtil;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.emoji.EmoticonPanelHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ZeGoLiveInputView extends LinearLayout implements View.OnClickListener,
        IEmoticonSelectedListener {
    private static final String TAG = ZeGoLiveInputView.class.getName();

    private EditText editText;
    private RelativeLayout rootLayout;

    private TextView sendButton;
    private TextView danMuOneView;
    private TextView danMuTwoView;
    private TextView danMuThreeView;
    private ImageView emojiButton;

    private LinearLayout danMuModeLayout;
    private AlertDialog danMuDialog;
    private RecyclerView danMuSwitchList;
    private LiveZeGoDanMuModeAdapter danMuModeAdapter;
    /**
     * danMuMode is the mode actually used for sending, while danMuModePosition is only the row
     * highlighted in the dialog and is copied into danMuMode on confirm; both start on the index 1
     * entry so the dialog and the default agree.
     */
    private DanMuModeBean danMuMode;
    private int danMuModePosition = 1;

    private LinearLayout inputContainer;
    private LinearLayout moreContainer;
    private EmoticonPickerView emoticonPicker;

    private LiveApi chatApi;
    private String roomId;
    private Context context;

    private InputOptionListener optionListener;
    private View bottomView;

    /**
     * bottomView stays visible while either flag is true: each hide path checks the other flag
     * before hiding it.
     */
    private boolean panelVisible = false;
    private boolean emojiPanelShowing = false;

    public ZeGoLiveInputView(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        this.context = context2;
    }

    /**
     * Every other member depends on the fields set here, e.g. setIsSuperAdmin needs the adapter
     * built by initDanMuDialog; views must be looked up before bindClicks and initEmojiPanel use
     * them.
     */
    public void init(String roomId, View bottomView, RelativeLayout rootLayout, LinearLayout inputContainer) {
        this.inputContainer = inputContainer;
        this.roomId = roomId;
        this.bottomView = bottomView;
        chatApi = new LiveApi();
        danMuMode = new DanMuModeBean("高级评论（1来惜币/条，默认)", "您的评论会显示金色，可提高主播现场阅读的几率。", "#ffbe00", 1);
        editText = (EditText) findViewById(R.id.edit_input);
        sendButton = (TextView) findViewById(R.id.btn_live_send);
        danMuOneView = (TextView) findViewById(R.id.txt_live_dan_mu_one);
        danMuTwoView = (TextView) findViewById(R.id.txt_live_dan_mu_two);
        danMuThreeView = (TextView) findViewById(R.id.txt_live_dan_mu_three);
        emojiButton = (ImageView) findViewById(R.id.iv_live_send_emo_ji);
        danMuModeLayout = (LinearLayout) findViewById(R.id.ll_dan_mu_mode);
        moreContainer = (LinearLayout) findViewById(R.id.more_container);
        emoticonPicker = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        this.rootLayout = rootLayout;
        bindClicks();
        initEmojiPanel();
        initDanMuDialog();
        editText.setMaxEms(50);
        // Moving focus to the root keeps the edit box unfocused at start, so updateSendButton
        // keeps the send button hidden until the user focuses it.
        this.rootLayout.requestFocus();
        this.editText.clearFocus();

    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The dialog is built once and reused; onClick only shows or dismisses it.
     */
    private void initDanMuDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.fragment_ze_go_dan_mu_switch_dialog, null);
        initDanMuSwitchView(v);
        danMuDialog = builder.create();
        danMuDialog.setView(v);
    }

    private void initEmojiPanel() {
        // The constructor's context is cast to Activity here, so the view must be inflated with an
        // Activity context or this throws ClassCastException.
        EmoticonPanelHelper helper = new EmoticonPanelHelper(
                (Activity) context, editText, moreContainer, emojiButton, rootLayout, bottomView, inputContainer);
        helper.setListener(new EmoticonPanelHelper.PanelListener() {
            @Override
            public void onShowPanel() {
                Log.e(TAG, "onShowEmojiPanel");
                if (bottomView != null) {
                    emojiPanelShowing = true;
                    bottomView.setVisibility(VISIBLE);
                    setEmojiSelected();
                }
            }

            @Override
            public void onHidePanel() {
                Log.e(TAG, "onHideEmojiPanel");
                emojiPanelShowing = false;
                setEmojiUnselected();
                // The bottom view is hidden only when the caller's panel is not also open.
                if (!panelVisible && bottomView != null) {
                    bottomView.setVisibility(GONE);
                    if (optionListener != null) {
                        optionListener.onPanelHidden();
                    }
                }
            }
        });
    }

    public void setPanelVisible(boolean visible) {
        try {
            // The flag is set before bottomView is touched, so a call before init still records
            // the state and the NullPointerException is caught and printed.
            this.panelVisible = visible;
            if (this.panelVisible) {
                bottomView.setVisibility(VISIBLE);
                if (optionListener != null) {
                    optionListener.onPanelShown();
                }
            } else {
                if (!emojiPanelShowing) {
                    bottomView.setVisibility(GONE);
                    if (optionListener != null) {
                        optionListener.onPanelHidden();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEmojiUnselected() {
        if (emojiButton != null) {
            emojiButton.setSelected(false);
        }
    }

    private void setEmojiSelected() {
        if (emojiButton != null) {
            emojiButton.setSelected(true);
            // Opening the picker with this view as listener routes each chosen key to
            // onEmojiSelected.
            emoticonPicker.show(this);
        }
    }

    private void bindClicks() {
        danMuModeLayout.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            // The changed range is remembered so afterTextChanged converts only the newly typed
            // span into emoticons.
            private int changeStart, changeCount;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                changeStart = start;
                changeCount = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton(editText);
                MoonUtil.replaceEmoticons(context, s, changeStart, changeCount);
                int selectionEnd = editText.getSelectionEnd();
                // The watcher detaches while trimming so its own deletions do not re-enter
                // afterTextChanged, and reattaches afterwards.
                editText.removeTextChangedListener(this);
                // Characters are removed one at a time just before the cursor until the byte
                // length is at most 5000; e.g. pasting at the end that reaches 5003 bytes drops
                // trailing characters until the limit holds, but if the cursor reaches 0 first the
                // text stays over the limit.
                while (StringUtils2.getByteLength(s.toString()) > 5000 && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }
                editText.setSelection(selectionEnd);
                editText.addTextChangedListener(this);
            }
        });
    }

    private void updateSendButton(EditText editText) {
        // The send button shows only for text that is still non-empty after trimming and
        // stripping, and only while the box has focus.
        String inputText = editText.getText().toString().trim();
        inputText = StringUtils2.stripIllegalChars(inputText);
        if (!TextUtils.isEmpty(inputText) && editText.hasFocus()) {
            sendButton.setVisibility(VISIBLE);
        } else {
            sendButton.setVisibility(GONE);
        }
    }

    public void requestInputFocus() {
        if (editText != null) {
            // Posting defers the keyboard request until the edit box has been handled by the
            // message queue.
            editText.post(() -> showKeyboard());
        }
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(editText);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The cancel and confirm ids belong to the mode dialog's view, which registers this same
        // listener in initDanMuSwitchView.
        switch (v.getId()) {
            case R.id.ll_dan_mu_mode:
                danMuDialog.show();
                break;
            case R.id.iv_live_send_emo_ji:
                LogUtil.log("选择表情");
                break;
            case R.id.tv_dan_mu_mode_cancel:
                danMuDialog.dismiss();
                break;
            case R.id.tv_dan_mu_mode_confirm:
                // Confirm copies the highlighted row into danMuMode; applyDanMuMode then updates
                // the bar and dismisses the dialog.
                this.danMuMode = danMuModeAdapter.getItem(danMuModePosition);
                applyDanMuMode();
                break;
            case R.id.btn_live_send:
                sendMessage();
                break;
            default:
                break;
        }
        // The tracking call runs for every click, including ids that fall to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendMessage() {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(context, "请输入您要发送的内容");
            return;
        }

        // Modes 0 and 1 allow up to 100 characters and mode 2 up to 30; e.g. 31 characters in mode
        // 2 shows a toast and keeps the text, while any other position skips the check.
        int position = this.danMuMode.position;
        switch (position) {
            case 0:
            case 1: {
                if (content.length() > 100) {
                    ToastHelper.showToast(context, "评论最多可支持100个字符");
                    return;
                }
                break;
            }
            case 2: {
                if (content.length() > 30) {
                    ToastHelper.showToast(context, "弹幕最多可支持30个字符");
                    return;
                }
                break;
            }
        }

        // The box is cleared before the request is made and is not refilled if it fails.
        editText.setText("");
        chatApi.sendRoomChat(LaiXiApplication.tokenCustomerId, "" + this.roomId, "" + content,
                "" + (danMuMode.position + 1), this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleChatSent((LiveChatBean) o);
                    }

                    public void handleChatSent(LiveChatBean bean) {
                        if (optionListener != null) {
                            // danMuMode is read when the reply arrives, so a mode change while the
                            // request is pending stamps the new mode on the bean.
                            bean.position = danMuMode.position;
                            optionListener.onChatSent(content, bean);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Code "-14" shows the recharge tip instead of a toast; "10001" replaces
                        // the server message with the configured network error text.
                        if ("-14".equals(code)) {
                            AppUtils.showRechargeTip(context);
                        } else {
                            msg = "10001".equals(code) ? AppConfigUtil.netErrorTips : msg;
                            ToastHelper.showToast(context, msg);
                        }
                    }
                });
    }

    private void applyDanMuMode() {
        // Each case highlights exactly one of the three labels, clears the other two and copies
        // the mode's title, length and color into the edit box; an unknown position only dismisses
        // the dialog.
        switch (this.danMuMode.position) {
            case 0: {
                this.danMuOneView.setBackgroundResource(R.drawable.shape_dan_mu_one);
                this.danMuTwoView.setBackground(null);
                this.danMuThreeView.setBackground(null);
                this.editText.setHint(danMuMode.mTitle);
                this.editText.setMaxEms(100);
                setHintColor(this.danMuMode.color);
                break;
            }
            case 1: {
                this.danMuOneView.setBackground(null);
                this.danMuTwoView.setBackgroundResource(R.drawable.shape_dan_mu_two);
                this.danMuThreeView.setBackground(null);
                this.editText.setHint(danMuMode.mTitle);
                this.editText.setMaxEms(100);
                setHintColor(this.danMuMode.color);
                break;
            }
            case 2: {
                this.danMuOneView.setBackground(null);
                this.danMuTwoView.setBackground(null);
                this.danMuThreeView.setBackgroundResource(R.drawable.shape_dan_mu_three);
                this.editText.setHint(danMuMode.mTitle);
                // A width of 30 ems here matches the 30-character limit sendMessage applies to
                // mode 2.
                this.editText.setMaxEms(30);
                setHintColor(this.danMuMode.color);
                break;
            }
            default:
                break;
        }
        danMuDialog.dismiss();
    }

    private void initDanMuSwitchView(View v) {
        danMuSwitchList = (RecyclerView) v.findViewById(R.id.rv_dan_mu_switch);
        View cancelView = v.findViewById(R.id.tv_dan_mu_mode_cancel);
        View confirmView = v.findViewById(R.id.tv_dan_mu_mode_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        initDanMuModes();
    }

    private void initDanMuModes() {
        List<DanMuModeBean> modes = new ArrayList<>();
        modes.add(new DanMuModeBean("普通评论（免费)", "您的评论会显示白色，易被主播忽略。", "#a1a1a1", 0));
        modes.add(new DanMuModeBean("高级评论（1来惜币/条，默认)", "您的评论会显示金色，可提高主播现场阅读的几率。", "#ffbe00", 1));
        modes.add(new DanMuModeBean("尊贵弹幕（10来惜币/条)", "您的评论以跑马灯形式在直播间上方展示，有效地提醒主播。" +
                "发送弹幕，可以彰显您在本直播间的尊贵身份。", "#ffbe00", 2));
        danMuModeAdapter = new LiveZeGoDanMuModeAdapter(modes);
        // The dialog opens with danMuModePosition highlighted, which is 1 until the user picks
        // another row.
        danMuModeAdapter.setSelectedPosition(danMuModePosition);
        AppUtils.setupRecyclerWithDecoration(danMuSwitchList, new LinearLayoutManager(context), new HSpacesItemDecoration(2));
        danMuSwitchList.setAdapter(danMuModeAdapter);

        danMuModeAdapter.setOnItemClickListener((adapter, view, position) -> onDanMuModeSelected(adapter, view, position));
    }

    private void onDanMuModeSelected(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a row only moves the highlight; nothing is applied until confirm.
        danMuModePosition = position;
        danMuModeAdapter.setSelectedPosition(position);
        danMuModeAdapter.notifyDataSetChanged();
    }

    private void setHintColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a malformed string; all the modes
        // built here use hex literals.
        this.editText.setTextColor(Color.parseColor(color));
        this.editText.setHintTextColor(Color.parseColor(color));
    }

    public void setOnInputDialogOptionListener(InputOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public void clearInput() {
        if (editText != null) {
            editText.setText("");
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mInput = editText.getText();
        // "/DEL" is turned into a backspace key press; any other key replaces the current
        // selection, with start clamped to 0 when there is no cursor.
        if (key.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        } else {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            mInput.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }

    /**
     * A super admin is forced to mode 0 with the selector hidden; passing false changes nothing,
     * and the method needs init to have built the adapter.
     */
    public void setIsSuperAdmin(boolean isSuperAdmin) {
        if (isSuperAdmin) {
            this.danMuMode = danMuModeAdapter.getItem(0);
            applyDanMuMode();
            this.danMuModeLayout.setVisibility(GONE);
        }
    }

    /**
     * onPanelShown and onPanelHidden follow the visibility changes of bottomView described above.
     */
    public interface InputOptionListener {
        void onChatSent(String content, LiveChatBean liveChatBean);

        void onPanelShown();

        void onPanelHidden();
    }
}
