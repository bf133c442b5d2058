/*
 * Holds one process-wide set of gallery selection options, created lazily by the nested holder
 * class on first access. getOptions() returns it unchanged, while getCleanOptions() and
 * getOptions(type) reset it first, so any caller already holding the instance sees the reset too.
 */
package com.fennoren.ziliao.lib.gallerypick;

import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;

import java.util.ArrayList;

public class SelectionOptions {

    public int mimeType = 2;

    public ArrayList<FileBean> selectedItems;

    private SelectionOptions() {
    }

    public static SelectionOptions getOptions() {
        return SelectionOptionsHolder.OPTIONS;
    }

    public static SelectionOptions getCleanOptions() {
        SelectionOptions options = SelectionOptionsHolder.OPTIONS;
        options.reset(2);
        return options;
    }

    public static SelectionOptions getOptions(int type) {
        SelectionOptions options = SelectionOptionsHolder.OPTIONS;
        options.reset(type);
        return options;
    }

    /**
     * Sets the type, then empties and drops the selected list, so anyone still holding that list
     * finds it empty and selectedItems stays null until a new list is assigned.
     */
    private void reset(int type) {
        this.mimeType = type;

        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems = null;
        }
    }

    private static class SelectionOptionsHolder {
        private static final SelectionOptions OPTIONS = new SelectionOptions();
    }
}
