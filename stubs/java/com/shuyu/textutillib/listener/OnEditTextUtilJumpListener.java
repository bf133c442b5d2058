// Stand-in for textUtilsLib's listener.OnEditTextUtilJumpListener: told when the user types "@"
// or "#" in a RichEditText, to open a user or topic chooser.
package com.shuyu.textutillib.listener;

public interface OnEditTextUtilJumpListener {
    void notifyAt();

    void notifyTopic();
}
