/*
 * Callback pair for the emoji panel; EmoticonPickerView only ever calls onEmojiSelected.
 */
package com.fennoren.ziliao.ui.widgets.emoji;

/**
 * What an EmoticonPickerView hands on: a tapped emoji (or "/DEL" for its delete key) and a tapped
 * sticker.
 */
public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
