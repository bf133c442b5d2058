/*
 * Represents a topic tag that the mentions editor can insert into text. It shows as green "#title
 * " in the editor, and through formatData it turns into tag markup that carries the tag id and the
 * HTML-encoded title. It is also Parcelable: it writes title, tagId, isChecked and isCustomTopic
 * in that order and reads them back in the same order, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.fennoren.ziliao.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fennoren.ziliao.lib.mentions.edit.listener.InsertData;
import com.fennoren.ziliao.lib.mentions.model.FormatRange;

public class TopicBean implements InsertData, Parcelable {
    public String title;
    public String tagId;

    public boolean isCustomTopic;//自定义标签

    public TopicBean(String title, String tagId, boolean isCustomTopic) {
        this.title = title;
        this.tagId = tagId;
        this.isCustomTopic = isCustomTopic;
    }

    @Override
    public int color() {
        return Color.GREEN;
    }//需要返回识别的字符串的颜色

    @Override
    public CharSequence charSequence() {
        // For example, title "cat" displays as "#cat " with a trailing space, and a null title
        // yields "#null " through string concatenation.
        return "#" + title + " "; //需要显示的内容
    }

    public boolean isChecked;//选择

    @Override
    public FormatRange.FormatData formatData() {
        // Creates a new converter on each call. The converter keeps a reference to this bean, so
        // it reads title and tagId when it formats, not when it is created.
        return new TopicBeanConvert(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.tagId);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCustomTopic ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the two booleans back as bytes, with nonzero meaning true, at the same positions
     * writeToParcel used.
     */
    protected TopicBean(Parcel in) {
        this.title = in.readString();
        this.tagId = in.readString();
        this.isChecked = in.readByte() != 0;
        this.isCustomTopic = in.readByte() != 0;
    }

    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    /**
     * Turns the tag into markup for sending, e.g. id "7" and title "cat" give "&nbsp;<tag id='7'
     * name='cat'>#cat </tag>&nbsp;".
     */
    private class TopicBeanConvert implements FormatRange.FormatData {

        private final TopicBean tag;

        public TopicBeanConvert(TopicBean tag) {
            this.tag = tag;
        }

        @Override
        public CharSequence formatCharSequence() {
            // The title goes into the name attribute and the body HTML-encoded, so quotes or
            // angle brackets in it cannot break the markup.
            String safeTitle = TextUtils.htmlEncode(String.valueOf(tag.title));
            // For example, id "7" and title "a<b" give name='a&lt;b' and body "#a&lt;b ". A null
            // title becomes the text "null" through String.valueOf.
            return String.format(TAG_FORMAT, tag.tagId, safeTitle, "#" + safeTitle + " ");
        }

        public static final String TAG_FORMAT = "&nbsp;<tag id='%s' name='%s'>%s</tag>&nbsp;";
    }
}
