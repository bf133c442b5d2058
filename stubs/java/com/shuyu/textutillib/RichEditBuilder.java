// Stand-in for textUtilsLib's RichEditBuilder: sets up a RichEditText with its mention and topic
// lists, their colours and the "@"/"#" listener.
package com.shuyu.textutillib;

import android.graphics.Color;

import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;

import java.util.List;

public class RichEditBuilder {

    private RichEditText editText;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;
    private String colorAtUser;
    private String colorTopic;
    private OnEditTextUtilJumpListener listener;

    public RichEditBuilder setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichEditBuilder setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
        return this;
    }

    /** Colour such as "#1aad19" for "@name" mentions. */
    public RichEditBuilder setColorAtUser(String colorAtUser) {
        this.colorAtUser = colorAtUser;
        return this;
    }

    /** Colour such as "#1aad19" for "#topic#" texts. */
    public RichEditBuilder setColorTopic(String colorTopic) {
        this.colorTopic = colorTopic;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        this.listener = listener;
        return this;
    }

    /** Applies the settings to the edit text. */
    public void builder() {
        if (editText == null) {
            return;
        }
        editText.setModelList(userModels, topicModels);
        if (colorAtUser != null) {
            editText.setColorAtUser(Color.parseColor(colorAtUser));
        }
        if (colorTopic != null) {
            editText.setColorTopic(Color.parseColor(colorTopic));
        }
        editText.setEditTextAtUtilJumpListener(listener);
    }
}
