/*
 * Shows a burn-after-reading image bubble and watches touches on its content. A press sets
 * isPressed. Release or cancel clears it and notifies WatchSnapChatPictureActivity. For incoming
 * messages it also reads a state string from SecretImStore keyed by the message uuid, and when
 * that state allows, deletes the message from history, its cached files and its adapter row. For
 * incoming messages the pay tip shows whether SecretImStore holds an entry for the uuid.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.dao.SecretImStore;
import com.fennoren.ziliao.ui.activities.jchat.nimpic.WatchSnapChatPictureActivity;
import com.fennoren.ziliao.util.im.extension.SnapChatAttachment;
import com.fennoren.ziliao.util.media.MediaFileUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderSnapChat extends MsgBaseHolder {

    public MsgViewHolderSnapChat(IMMessage imMessage, Context context) {
        super(imMessage, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_file_image : R.layout.jmui_chat_item_receive_file_image;
    }


    /**
     * True only between a down event and the next up or cancel on the message content.
     */
    public boolean isPressed;

    protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isPressed = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isPressed = false;
                    // Gives touch interception back to the parent once the press ends.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    WatchSnapChatPictureActivity.notifyPressReleased();
                    if (imMessage.getDirect() == MsgDirectionEnum.In) {
                        SecretImStore secretImStore = new SecretImStore(mContext);
                        String secretState = secretImStore.getSecretState(imMessage.getUuid());
                        //未付费 和已查看的不删除消息和缓存文件
                        if (!secretState.contains("not")) {
                            // A numeric state below 2, such as "0" or "1", triggers deletion, and
                            // "2" or higher keeps the message. A state without "not" must parse as
                            // an integer here.
                            if (Integer.parseInt(secretState) < 2)
                            {
                                // Order: SDK chat history first, then the image file and its
                                // thumbnail, then the adapter row.
                                NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
                                MediaFileUtil.deleteFile(((SnapChatAttachment) imMessage.getAttachment()).getPath());
                                MediaFileUtil.deleteFile(((SnapChatAttachment) imMessage.getAttachment()).getThumbPath());
                                getAdapter().deleteItem(imMessage,true);
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the finger moves, parents are told not to intercept, so a scrolling
                    // list does not take the gesture mid-press.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    break;
            }

            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };


    @Override
    public void refreshView(IMMessage imMessage) {
        super.refreshView(imMessage);
        // The touch listener is attached again on every refresh of the reused view.
        msgContent.setOnTouchListener(onTouchListener);
        setImageContent();
    }

    private void setImageContent() {
        payTips.setVisibility(View.VISIBLE);
        // For outgoing messages the pay tip is made visible but its text is left as the layout or
        // base binding set it.
        if (imMessage.getDirect() == MsgDirectionEnum.In) {
            SecretImStore secretImStore = new SecretImStore(mContext);
            if (secretImStore.hasSecret(imMessage.getUuid())) {
                payTips.setText(R.string.txt_snap_payed);
            } else {
                payTips.setText(R.string.text_snap_tips);
            }
        }

    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }
}
