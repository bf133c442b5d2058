// Stand-in for textUtilsLib's RichEditText: an EditText that inserts coloured "@name" mentions and
// "#topic#" texts and tells which of them are still in the text.
package com.shuyu.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class RichEditText extends AppCompatEditText {

    private List<UserModel> userModels = new ArrayList<>();
    private List<TopicModel> topicModels = new ArrayList<>();
    private int colorAtUser = Color.BLUE;
    private int colorTopic = Color.BLUE;
    private OnEditTextUtilJumpListener listener;

    public RichEditText(Context context) {
        super(context);
        init();
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener == null || count != 1) {
                    return;
                }
                char typed = s.charAt(start);
                if (typed == '@') {
                    listener.notifyAt();
                } else if (typed == '#') {
                    listener.notifyTopic();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void setModelList(List<UserModel> userModels, List<TopicModel> topicModels) {
        if (userModels != null) {
            this.userModels = userModels;
        }
        if (topicModels != null) {
            this.topicModels = topicModels;
        }
    }

    void setColorAtUser(int color) {
        this.colorAtUser = color;
    }

    void setColorTopic(int color) {
        this.colorTopic = color;
    }

    void setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        this.listener = listener;
    }

    /** Inserts "@name " at the cursor, in place of an "@" the user typed just before it. */
    public void resolveAtResultByEnterAt(UserModel userModel) {
        userModels.add(userModel);
        insertColored("@" + userModel.getUser_name(), '@', colorAtUser);
    }

    /** Inserts "#topic# " at the cursor, in place of a "#" the user typed just before it. */
    public void resolveTopicResultByEnter(TopicModel topicModel) {
        topicModels.add(topicModel);
        insertColored("#" + topicModel.getTopicName() + "#", '#', colorTopic);
    }

    private void insertColored(String text, char typedMark, int color) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        OnEditTextUtilJumpListener saved = listener;
        listener = null;
        int index = Math.max(0, getSelectionStart());
        if (index > 0 && editable.charAt(index - 1) == typedMark) {
            editable.delete(index - 1, index);
            index--;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(index, span);
        editable.insert(index + text.length(), " ");
        setSelection(Math.min(editable.length(), index + text.length() + 1));
        listener = saved;
    }

    /** The mentioned users whose "@name" is still in the text. */
    public List<UserModel> getRealUserList() {
        List<UserModel> result = new ArrayList<>();
        String text = getRealText();
        for (UserModel userModel : userModels) {
            if (text.contains("@" + userModel.getUser_name())) {
                result.add(userModel);
            }
        }
        return result;
    }

    /** The topics whose "#topic#" is still in the text. */
    public List<TopicModel> getRealTopicList() {
        List<TopicModel> result = new ArrayList<>();
        String text = getRealText();
        for (TopicModel topicModel : topicModels) {
            if (text.contains("#" + topicModel.getTopicName() + "#")) {
                result.add(topicModel);
            }
        }
        return result;
    }

    public String getRealText() {
        Editable editable = getText();
        return editable == null ? "" : editable.toString();
    }
}
