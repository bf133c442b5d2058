/*
 * An EditText that swallows the context-menu paste action so nothing gets inserted; other menu
 * actions reach the framework.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class DisAllowCopyEditEditText extends EditText {

    public DisAllowCopyEditEditText(Context context) {
        super(context);
    }

    public DisAllowCopyEditEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:/*屏蔽粘贴*/
                // Returning true marks paste handled without calling super.
                return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
