/*
 * A vertical layout that inflates a text view and an arrow image, clips the text to showLines
 * lines and switches between clipped and full text each time the widget is clicked, telling an
 * optional listener after each switch. showLines comes from the first ExpandTextView attribute or
 * falls back to DEFAULT_MAX_LINES. setText posts its work so the line count is read after layout,
 * and that count decides whether the arrow shows and which state the text starts in. With type 1,
 * long text is shown in full with no arrow.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.spannable.CircleMovementMethod;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description : 可展开的文本
 */
public class SignatureExpandTextView extends LinearLayout {

  public static final int DEFAULT_MAX_LINES = 1;
  private           int            showLines;
  private SignatureExpandListener signatureExpandListener;
  /**
   * True means the next click expands; setText resets it for each new content.
   */
  private boolean        mIsShowMore         = true;
  private TextView       contentText;
  private TextView       textPlus;
  private ImageView      mImgPushView;
  /**
   * Read by the runnable that setText posts, so setType has to be called before that runnable runs
   * to take effect there.
   */
  private int type = 0;

  public SignatureExpandTextView(Context context) {
    super(context);
    // No attributes here, so showLines falls back to DEFAULT_MAX_LINES before inflation.
    showLines = DEFAULT_MAX_LINES;
    initView();
  }

  public SignatureExpandTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(attrs);
    initView();
  }

  public SignatureExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(attrs);
    initView();
  }

  public void setType(int type) {
    this.type = type;
  }

  private void initView() {
    setOrientation(VERTICAL);
    // Passing this as root attaches the inflated children to this layout and returns this view, so
    // the click listener below covers the whole widget.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_signature_text, this);
    contentText = findViewById(R.id.contentText);
    // A zero or negative attribute value leaves the text unlimited at start.
    if (showLines > 0) {
      contentText.setMaxLines(showLines);
    }
    textPlus = findViewById(R.id.textPlus);
    mImgPushView = findViewById(R.id.img_txt_push);
    if (type == 1) {
      mImgPushView.setVisibility(GONE);
    }
    view.setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        if (mIsShowMore) {
          contentText.setMaxLines(Integer.MAX_VALUE);
          mImgPushView.setImageResource(R.drawable.ic_push_up);
          mIsShowMore = false;
          if (signatureExpandListener != null) signatureExpandListener.openMore();
        } else {
          // Collapsing re-applies showLines as the line limit.
          contentText.setMaxLines(showLines);
          mImgPushView.setImageResource(R.drawable.ic_arrow_down);
          mIsShowMore = true;
          if (signatureExpandListener != null) signatureExpandListener.closeMore();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  private void initAttrs(AttributeSet attrs) {
    // 获取相应资源的类型化数组
    TypedArray typedArray = getContext()
      .getTheme()
      .obtainStyledAttributes(attrs,
          R.styleable.ExpandTextView,
          0, 0);
    try {
      // Index 0 is the first attribute of the ExpandTextView styleable; when the attribute is
      // absent the limit is 1.
      showLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
    } finally {
      // TypedArray 一般在使用完后都需要进行回收
      typedArray.recycle();
    }
  }

  public void setText(final CharSequence content) {
    // Posted because getLineCount returns 0 until the text view has a layout, which would always
    // make the text look short.
    contentText.post(new Runnable() {
      @Override
      public void run() {
        contentText.setText(content);
        int lineCount = contentText.getLineCount();
        // With showLines 1 and text that wraps to 3 lines, the text starts clipped to 1 line with
        // the arrow shown; a single line hides the arrow and sets mIsShowMore false.
        if (lineCount > showLines) {
          if (type == 1) {
            mIsShowMore = false;
            contentText.setMaxLines(Integer.MAX_VALUE);
            mImgPushView.setVisibility(GONE);
          } else {
            mIsShowMore = true;
            contentText.setMaxLines(showLines);
            mImgPushView.setVisibility(VISIBLE);
          }
        } else {
          mIsShowMore = false;
          mImgPushView.setVisibility(GONE);
        }
      }
    });

    // Set right away, before the posted runnable applies the text.
    contentText.setMovementMethod(new CircleMovementMethod(getResources().getColor(R.color.name_selector_color)));
  }

  public void setSignatureExpandListener(SignatureExpandListener signatureExpandListener) {
    this.signatureExpandListener = signatureExpandListener;
  }

  /**
   * openMore is called after expanding and closeMore after collapsing, in both cases only when a
   * listener is set.
   */
  public interface SignatureExpandListener {
    void openMore();

    void closeMore();
  }
}
