/*
 * Models a magic-emoji category (icon, name, local path) that holds a list of ListData entries,
 * each describing one emoji. Both classes define value equality over chosen fields. A category is
 * identified by its icon and name alone, and an entry by seven of its fields, with nativePath left
 * out. Each hashCode uses the same fields as its equals.
 */
package com.fennoren.ziliao.bean;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * 魔法表情bean
 *
 */

public class MagicEmojiBean {

    public List<ListData> list;
    //魔法表情分类icon
    public String emojiTypeIcon;
    //魔法表情分类名称
    public String emojiTypeName;
    //本地存储文件路径
    public String nativePath;


    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * this object.
     */
    public MagicEmojiBean(String emojiTypeIcon, String emojiTypeName, String nativePath,List<ListData> list) {
        this.list = list;
        this.emojiTypeIcon = emojiTypeIcon;
        this.emojiTypeName = emojiTypeName;
        this.nativePath = nativePath;
    }

    /**
     * Leaves out nativePath; the list prints through List.toString, which calls each
     * ListData.toString.
     */
    @Override
    public String toString() {
        return "MagicEmojiBean{" +
                "emojiTypeIcon='" + emojiTypeIcon + '\'' +
                ", emojiTypeName='" + emojiTypeName + '\'' +
                ", list=" + list +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes only icon and name, matching equals, so categories that differ only in list or
        // path land in the same bucket.
        return Arrays.hashCode(new Object[]{emojiTypeIcon, emojiTypeName});
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Requires non-null emojiTypeIcon and emojiTypeName on this object; two categories are
        // equal when both match, whatever their lists hold.
        if (obj instanceof MagicEmojiBean){
            MagicEmojiBean temObj = (MagicEmojiBean) obj;
            return emojiTypeIcon.equals(temObj.emojiTypeIcon)&&
                    emojiTypeName.equals(temObj.emojiTypeName);
        }else{
            // Any argument that is not a MagicEmojiBean, including null, falls through to
            // Object.equals, which compares identity and so returns false.
            return super.equals(obj);
        }
    }

    /**
     * Static nested class, so entries can be built without a parent category; each entry repeats
     * its category's name and icon.
     */
    public static class ListData {
        //魔法表情id
        public String emojiId;
        //魔法表情图片地址
        public String emojiUrl;
        //用户名称
        public String userName;
        //创建时间
        public String createTime;
        //编辑时间
        public String updateTime;
        //本地存储文件路径
        public String nativePath;
        //魔法表情分类名称
        public String emojiTypeName;
        //魔法表情分类icon
        public String emojiTypeIcon;


        public ListData(String emojiId, String emojiUrl, String userName, String createTime, String updateTime, String nativePath,String emojiTypeName,String emojiTypeIcon) {
            this.emojiId = emojiId;
            this.emojiUrl = emojiUrl;
            this.userName = userName;
            this.createTime = createTime;
            this.updateTime = updateTime;
            this.nativePath = nativePath;
            this.emojiTypeName = emojiTypeName;
            this.emojiTypeIcon = emojiTypeIcon;
        }

        @Override
        public String toString() {
            return "ListData{" +
                    "emojiId=" + emojiId +
                    ", emojiTypeName='" + emojiTypeName + '\'' +
                    ", emojiTypeIcon='" + emojiTypeIcon + '\'' +
                    ", emojiUrl='" + emojiUrl + '\'' +
                    ", userName='" + userName + '\'' +
                    ", createTime=" + createTime +
                    ", updateTime=" + updateTime +
                    '}';
        }

        @Override
        public int hashCode() {
            // Combines the same seven fields that equals compares; nativePath is left out of both.
            return Arrays.hashCode(new Object[]{emojiId, emojiTypeName, emojiTypeIcon, emojiUrl,
                    userName, createTime, updateTime});
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof ListData){
                ListData temObj = (ListData)obj;
                // Field-by-field equality in which every compared field must be non-null on this
                // object; a different nativePath alone does not make two entries unequal.
                return  emojiId.equals(temObj.emojiId)&&
                        emojiTypeName.equals(temObj.emojiTypeName)&&
                        emojiTypeIcon.equals(temObj.emojiTypeIcon)&&
                        emojiUrl.equals(temObj.emojiUrl)&&
                        userName.equals(temObj.userName)&&
                        createTime.equals(temObj.createTime)&&
                        updateTime.equals(temObj.updateTime);
            }else{
                return super.equals(obj);
            }
        }
    }

}
