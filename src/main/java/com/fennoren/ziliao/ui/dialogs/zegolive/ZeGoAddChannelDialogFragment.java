/*
 * Shows a bottom-sheet-style dialog that lists live channel labels as selectable tags, with at
 * most one selectable at a time. The labels are a fixed list built in initView and rendered
 * through a TagAdapter whose views come from the item_topic layout. onStart pins the window to the
 * bottom at full width with a slide animation. The two string arguments are read into fields in
 * onCreate, and the submit button is bound to onClick.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.ui.widgets.flowlayout.FlowLayout;
import com.fennoren.ziliao.ui.widgets.flowlayout.TagAdapter;
import com.fennoren.ziliao.ui.widgets.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ZeGoAddChannelDialogFragment extends BaseSupportDialogFragment {

    private static final String ARG_FIRST = "param1";
    private static final String ARG_SECOND = "param2";

    /**
     * Filled from the arguments in onCreate; nothing else in this class reads them.
     */
    private String firstArg;
    private String secondArg;
    @BindView(R.id.tag_live_channel)
    TagFlowLayout tagLiveChannel;

    public ZeGoAddChannelDialogFragment() {
        // Required empty public constructor
    }


    public static ZeGoAddChannelDialogFragment newInstance(String param1, String param2) {
        ZeGoAddChannelDialogFragment fragment = new ZeGoAddChannelDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FIRST, param1);
        args.putString(ARG_SECOND, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_FIRST);
            secondArg = getArguments().getString(ARG_SECOND);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ze_go_add_channel_dialog, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();

        // The null check guards against a dialog that has no window; when present, the window is
        // anchored to the bottom edge, spans the full width, wraps its content height and uses the
        // CommonDialogAnim animations.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.CommonDialogAnim);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        List<String> list = new ArrayList<>();

        // Every label here is two characters long, so each tag gets the two-character background
        // in createTagView.
        list.add("音乐");
        list.add("舞蹈");
        list.add("校园");
        list.add("户外");
        list.add("交友");

        // A limit of 1 allows at most one tag to be selected at a time.
        tagLiveChannel.setMaxSelectCount(1);
        final LayoutInflater inflater = LayoutInflater.from(context);

        TagAdapter tagAdapter = new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                return createTagView(parent, position, o);
            }

            public View createTagView(FlowLayout parent, int position, String o) {
                // The flow layout is passed only for layout parameters (attach is false); the
                // adapter's parent argument is not used.
                TextView tv = (TextView) inflater.inflate(R.layout.item_topic,
                        tagLiveChannel, false);
                // The background is picked by label length; labels of any other length keep
                // whatever background item_topic declares.
                if (o.length() == 2) {
                    tv.setBackgroundResource(R.drawable.tag_two_topic_bg);
                } else if (o.length() == 3) {
                    tv.setBackgroundResource(R.drawable.tag_three_topic_bg);
                } else if (o.length() == 4) {
                    tv.setBackgroundResource(R.drawable.tag_fore_topic_bg);
                }
                tv.setText(o);
                return tv;
            }
        };
        tagLiveChannel.setAdapter(tagAdapter);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

    }


    @OnClick(R.id.tv_live_channel_submit)
    public void onClick() {
    }
}
