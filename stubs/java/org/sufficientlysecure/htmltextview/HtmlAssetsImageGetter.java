// Stand-in for HtmlTextView's HtmlAssetsImageGetter: loads <img> sources from the app's assets.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class HtmlAssetsImageGetter implements Html.ImageGetter {

    private final Context context;

    public HtmlAssetsImageGetter(TextView textView) {
        this.context = textView.getContext();
    }

    @Override
    public Drawable getDrawable(String source) {
        try (InputStream inputStream = context.getAssets().open(source)) {
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        } catch (IOException e) {
            Log.e("HtmlTextView", "source could not be found: " + source);
            return null;
        }
    }
}
