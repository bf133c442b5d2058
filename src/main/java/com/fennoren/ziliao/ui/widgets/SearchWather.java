/*
 * A TextWatcher that strips every character except ASCII letters and digits from an EditText as
 * the user types. It works by rewriting the field's text and putting the cursor at the end.
 */
package com.fennoren.ziliao.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchWather implements TextWatcher {

    private EditText editText;

    public SearchWather(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than only the changed part, so the filter always sees the
        // complete text.
        String text = editText.getText().toString();
        String newsText = stringFilter(text.toString());
        // Only rewrites when filtering removed something; setText fires this callback again, but
        // the text is then already clean, so the equality check ends the repeat.
        if (!text.equals(newsText)) {
            editText.setText(newsText);
            //设置新的光标所在位置
            editText.setSelection(newsText.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        // Matches any one character outside a-z, A-Z and 0-9; for example "ab c-1" becomes "abc1".
        String regEx = "[^a-zA-Z0-9]";   //只允许字母和数字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
