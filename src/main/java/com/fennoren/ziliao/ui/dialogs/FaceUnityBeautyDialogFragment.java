/*
 * Shows a bottom-docked beauty panel with a one-touch page and a filter page for one of three
 * beauty types, picked by the int argument. During view setup the bean for that type is loaded, or
 * built from defaults, and handed to both pages. The controller from setFaceUnityController is
 * wired into the pages at the same point, so that setter must run before the view is built.
 * Choosing a one-touch item reveals a shared seek bar tied to one bean field. Each move sends the
 * value to the controller, saves the bean as JSON under the type's key and echoes it to the
 * one-touch page.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.ui.fragments.beauty.BeautyFilterFragment;
import com.fennoren.ziliao.ui.fragments.beauty.OneTouchBeautyFragment;
import com.fennoren.ziliao.ui.widgets.CustomViewPager;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.faceunity.entity.FaceUnityBeautyBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 美颜dialog
 *
 */
public class FaceUnityBeautyDialogFragment extends BaseSupportDialogFragment implements OneTouchBeautyFragment.OnItemSelectListener {

    /**
     * Argument key for the beauty type. Values 0, 1 and 2 each map to their own storage key; any
     * other value loads nothing.
     */
    private static final String KEY_INDEX = "param1";
    /**
     * These defaults seed a new bean. All four together are also the test for whether a reset is
     * needed. Each is a 0..1 level that appears on the seek bar multiplied by 100.
     */
    public static final float DEFAULT_CHECK_THIN = 0.5F;
    public static final float DEFAULT_ENLARGE_EYE = 0.4F;
    public static final float DEFAULT_COLOR_LEVEL = 0.3F;
    public static final float DEFAULT_BLUR_LEVEL = 0.7F;

    @BindView(R.id.ll_tab_choice)
    LinearLayout llTabChoice;
    @BindView(R.id.cb)
    CheckBox mCheckBox;
    @BindView(R.id.tab_face_unity_beauty)
    SlidingTabLayout mTabBeauty;
    @BindView(R.id.vp_face_unity_beauty)
    CustomViewPager mVpBeauty;
    @BindView(R.id.fl_seek_bar_container)
    FrameLayout mFlSeekBarContainer;
    @BindView(R.id.seek_bar)
    DiscreteSeekBar mDiscreteSeekBar;

    /**
     * Beauty type read from the arguments, 0 when there are none. It selects the storage key in
     * loadBeautyForType, saveBeauty and the reset path.
     */
    private int beautyType;
    /**
     * Null unless setFaceUnityController has run. Tab setup and the seek bar cases skip it when it
     * is null.
     */
    private com.faceunity.b faceUnityController;
    private OneTouchBeautyFragment oneTouchFragment;
    private BeautyFilterFragment filterFragment;
    private DismissListener dismissListener;
    private FaceUnityBeautyBean beautyBean;
    /**
     * True while a one-touch item has the seek bar open. It lets tab switches hide the bar and
     * later restore it.
     */
    private boolean seekBarShown;
    /**
     * Which bean field the seek bar edits: 0 blur, 1 color, 2 enlarge eye, 3 check thin. With -1
     * no field is edited and 0 is reported to the page.
     */
    private int selectedBeautyType = -1;
    private ObjectAnimator animator;


    /**
     * Stores the beauty type under KEY_INDEX so it is restored when the fragment is re-created.
     */
    public static FaceUnityBeautyDialogFragment newInstance(int param1) {
        FaceUnityBeautyDialogFragment fragment = new FaceUnityBeautyDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);

        if (getArguments() != null) {
            beautyType = getArguments().getInt(KEY_INDEX);
        }

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_unity_beauty_dialog, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The bean must be loaded first, because setupTabs passes it to both page fragments.
        loadBeautyForType();
        setupTabs();

        // 是否选中
        llTabChoice.setVisibility(View.VISIBLE);
        // Sends 1.0 when checked and 0.0 when unchecked to the controller's c. The controller must
        // already be set by the time the box is toggled.
        mCheckBox.setOnCheckedChangeListener((checkBox, b) -> {
            faceUnityController.c(b ? 1.0F : 0.0F);
        });
    }

    private void loadBeautyForType() {
        // Types 0, 1 and 2 load from keys j, i and k respectively. Any other type leaves
        // beautyBean null.
        switch (beautyType) {
            case 0:
                loadBeauty(com.faceunity.a.a.j);
                break;
            case 1:
                loadBeauty(com.faceunity.a.a.i);
                break;
            case 2:
                loadBeauty(com.faceunity.a.a.k);
                break;
            default:
                break;
        }
    }

    private void setupTabs() {
        // Titles come from the resource array in the same order the fragments are added, one-touch
        // first, so tab 1 is the filter page.
        String[] tabArray = getResources().getStringArray(R.array.array_beauty_tab);
        List<Fragment> fragments = new ArrayList<>();
        oneTouchFragment = OneTouchBeautyFragment.newInstance(beautyType, beautyBean);
        filterFragment = BeautyFilterFragment.newInstance(beautyType, beautyBean);
        fragments.add(oneTouchFragment);
        fragments.add(filterFragment);
        // The controller and listeners are attached only if the controller was set before this
        // runs. Otherwise neither page gets the controller, and this fragment is not registered as
        // a listener.
        if (faceUnityController != null) {
            oneTouchFragment.setBeautyController(faceUnityController);
            oneTouchFragment.setOnSelectListener(this);
            filterFragment.setOnFilterChangeListener(faceUnityController);
        }
        mVpBeauty.setAdapter(new CommFragmentPageAdapter(getChildFragmentManager(), fragments, tabArray));
        // An offscreen limit equal to the page count keeps both pages alive across tab switches.
        mVpBeauty.setOffscreenPageLimit(fragments.size());
        mTabBeauty.setViewPager(mVpBeauty);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }

    /**
     * Looks up the JSON for key through com.faceunity.a.a.b with an empty default. If the result
     * is empty, a default bean is built and passed as JSON to com.faceunity.a.a.a under the same
     * key. Otherwise the JSON is parsed; Gson throws on malformed input, and nothing here catches
     * it.
     */
    private void loadBeauty(String key) {
        String beautyJson = com.faceunity.a.a.b(context, key, "");
        if (TextUtils.isEmpty(beautyJson)) {
            beautyBean = new FaceUnityBeautyBean("fennen1", DEFAULT_BLUR_LEVEL, DEFAULT_COLOR_LEVEL, DEFAULT_CHECK_THIN, DEFAULT_ENLARGE_EYE,
                    0, 2);
            com.faceunity.a.a.a(context, key, new Gson().toJson(beautyBean));
        } else {
            beautyBean = new Gson().fromJson(beautyJson, FaceUnityBeautyBean.class);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mTabBeauty.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 1 is the filter page, so an open seek bar is hidden there and shown again on
                // the other tab. INVISIBLE rather than GONE keeps the layout height unchanged.
                if (position == 1 && seekBarShown) {
                    mFlSeekBarContainer.setVisibility(View.INVISIBLE);
                } else {
                    if (seekBarShown) {
                        mFlSeekBarContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mDiscreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Seek bar values map to 0..1 levels, e.g. 50 becomes 0.5F. Each case updates the
                // controller if present, sets the bean field, then saves the whole bean.
                float progress = value * 1.0F / 100;
                switch (selectedBeautyType) {
                    case 0://精准磨皮
                        if (faceUnityController != null) {
                            faceUnityController.d(progress);
                        }
                        beautyBean.mFaceBeautyBlurLevel = progress;
                        saveBeauty();
                        break;
                    case 1://美白
                        if (faceUnityController != null) {
                            faceUnityController.e(progress);
                        }
                        beautyBean.mFaceBeautyColorLevel = progress;
                        saveBeauty();
                        break;
                    case 2://大眼
                        beautyBean.mFaceBeautyEnlargeEye = progress;
                        if (faceUnityController != null) {
                            faceUnityController.j(progress);
                        }
                        saveBeauty();
                        break;
                    case 3://瘦脸
                        if (faceUnityController != null) {
                            faceUnityController.k(progress);
                        }
                        beautyBean.mFaceBeautyCheckThin = progress;
                        saveBeauty();
                        break;
                    // With no item selected, the value is ignored and 0 is reported to the page.
                    default:
                        progress = 0.0F;
                        break;

                }
                // Echoes the level back on a 0..100 scale, e.g. 0.5F gives 50. Skipped while the
                // page is not attached.
                if (oneTouchFragment != null && oneTouchFragment.isAdded()) {
                    oneTouchFragment.updateProgress((int) (progress * 100.0F));
                };
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    /**
     * Writes the full bean as JSON under the same key loadBeautyForType used for this type. Other
     * types write nothing.
     */
    private void saveBeauty() {
        switch (beautyType) {
            case 0:
                com.faceunity.a.a.a(context, com.faceunity.a.a.j, new Gson().toJson(beautyBean));
                break;
            case 1:
                com.faceunity.a.a.a(context, com.faceunity.a.a.i, new Gson().toJson(beautyBean));
                break;
            case 2:
                com.faceunity.a.a.a(context, com.faceunity.a.a.k, new Gson().toJson(beautyBean));
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the view is built for the pages to receive the controller. The check
     * box and the seek bar also use it directly.
     */
    public void setFaceUnityController(@NonNull com.faceunity.b faceUnityController) {
        this.faceUnityController = faceUnityController;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bottom-aligned, full width and 230dp tall. Dimming is set to zero so the content behind
        // stays visible while the user adjusts levels.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM; // 显示在底部
            params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度为屏幕全宽
            params.height = ConvertUtils.dp2px(230.0F);
            params.dimAmount = 0.0f; // 去掉遮盖
            window.setAttributes(params);
            window.setWindowAnimations(R.style.CommonDialogAnim); // 添加动画
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The other names the callers set the dismiss listener by.
     */
    public void setOnDismissListener(DismissListener listener) {
        setDismissListener(listener);
    }

    /**
     * Every setter fills the same single slot, so the last one called wins.
     */
    public void setOnBeautyListener(DismissListener listener) {
        setDismissListener(listener);
    }

    /**
     * Called by the one-touch page. Position -1 asks for a reset, 0..3 open the seek bar for one
     * field, and anything else is ignored.
     */
    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case -1: {
                // Compares exact float values, so a level moved away and back to a default (e.g.
                // 50 giving 0.5F) still counts as default. When all four match, no dialog is
                // shown.
                if (DEFAULT_BLUR_LEVEL == beautyBean.mFaceBeautyBlurLevel && DEFAULT_CHECK_THIN == beautyBean.mFaceBeautyCheckThin &&
                        DEFAULT_ENLARGE_EYE == beautyBean.mFaceBeautyEnlargeEye && DEFAULT_COLOR_LEVEL == beautyBean.mFaceBeautyColorLevel) {
                    break;
                }
                DialogUtils.showConfirmDialog(context, getString(R.string.dialog_reset_avatar_model), "确定", "取消", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // On confirm, the seek bar is hidden and an empty string is passed under
                        // this type's key before reloading. loadBeauty then builds defaults if its
                        // lookup comes back empty. The key choice sends any type other than 0 and
                        // 2 to key i.
                        seekBarShown = false;
                        selectedBeautyType = position;
                        mFlSeekBarContainer.setVisibility(View.INVISIBLE);
                        String key = beautyType == 0 ? com.faceunity.a.a.j
                                : beautyType == 2 ? com.faceunity.a.a.k : com.faceunity.a.a.i;
                        com.faceunity.a.a.a(context, key, "");
                        loadBeauty(key);
                        // Clears the page's selection and this fragment's selected field, then
                        // pushes the fresh bean into the page.
                        if (oneTouchFragment != null && oneTouchFragment.isAdded()) {
                            oneTouchFragment.mSelectedPosition = -1;
                            selectedBeautyType = -1;
                            oneTouchFragment.applyBeautyBean(beautyBean);
                        }
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
                break;
            }

            // Each case opens the seek bar, records which field it edits and shows that field
            // times 100. selectedBeautyType is set before setProgress so any progress callback
            // targets the right field.
            case 0: {//精准磨皮
                mFlSeekBarContainer.setVisibility(View.VISIBLE);
                selectedBeautyType = position;
                seekBarShown = true;
                mDiscreteSeekBar.setProgress((int) (beautyBean.mFaceBeautyBlurLevel * 100.0F));
                break;
            }
            case 1: {//美白
                mFlSeekBarContainer.setVisibility(View.VISIBLE);
                selectedBeautyType = position;
                seekBarShown = true;
                mDiscreteSeekBar.setProgress((int) (beautyBean.mFaceBeautyColorLevel * 100.0F));
                break;
            }
            case 2: {//大眼
                mFlSeekBarContainer.setVisibility(View.VISIBLE);
                selectedBeautyType = position;
                seekBarShown = true;
                mDiscreteSeekBar.setProgress((int) (beautyBean.mFaceBeautyEnlargeEye * 100.0F));
                break;
            }
            case 3: {//瘦脸
                mFlSeekBarContainer.setVisibility(View.VISIBLE);
                selectedBeautyType = position;
                seekBarShown = true;
                // For example, the 0.5F check-thin default shows as 50.
                mDiscreteSeekBar.setProgress((int) (beautyBean.mFaceBeautyCheckThin * 100.0F));
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Callback fired from onDismiss.
     */
    public interface DismissListener {
        void onDismiss();
    }

}
