/*
 * Profile-editing screen that reads the user record from the host activity, shows each attribute
 * in a row, and lets the user change it through wheel pickers, child activities or option lists
 * fetched from the server. Every edit is written straight into the shared user object, and
 * list-type fields are kept as "display,value" pairs that applyPairValue splits for display and
 * getSecondValue splits for upload. In full-edit mode (editAll) a reorderable photo grid is shown
 * whose first entry is the avatar, and saving runs a fixed chain: upload the avatar if local,
 * upload the remaining photos, then post every field and return to the main screen. In step mode
 * the grid and body rows are hidden and the next button pushes the optional-info step onto the
 * back stack. The submitting flag blocks a second save while that chain is running, and every
 * failure path clears it.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AblumAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.StatusEvent;
import com.fennoren.ziliao.bean.FilterTypeBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.request.handler.CustomerHandler;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.me.ChooseJobActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.NickNameActivity;
import com.fennoren.ziliao.ui.activities.me.SignActivity;
import com.fennoren.ziliao.ui.activities.me.TopicActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.ui.widgets.PickItemView;
import com.fennoren.ziliao.ui.widgets.RangeWheelPicker;
import com.fennoren.ziliao.ui.widgets.picker.OptionPicker;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.FullyGridLayoutManager;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.GridLayoutDecoration;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.CustomItemTouchHelperCallback;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.OnItemTouchCallbackListener;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.WrapRecyclerView;
import com.fennoren.ziliao.util.AreaDataLoader;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ImagePicker;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs in two modes chosen by the "editAll" argument; the same layout serves both, with rows, the
 * step bar and the photo grid shown or hidden in initView.
 */
public class EditSelfStepInfoFragment_1 extends BaseFragment {

    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;// 标题
    @BindView(R.id.titlebar_tv_save)
    TextView mTvSave;//保存
    @BindView(R.id.item_nick_name)
    PickItemView mItemNickName;//昵称
    @BindView(R.id.item_age)
    PickItemView mItemAge;//生日
    @BindView(R.id.item_constellation)
    PickItemView mItemConstellation;//星座
    @BindView(R.id.item_photo_recycler)
    WrapRecyclerView mRecyclerView;//个人相册
    @BindView(R.id.item_city)//城市
            PickItemView mItemCity;
    @BindView(R.id.item_job)//职业
            PickItemView mItemJob;
    @BindView(R.id.item_motto)//签名
            PickItemView mItemMotto;
    @BindView(R.id.item_talent_show)//才艺展示
            PickItemView mItemTalentShow;
    @BindView(R.id.item_mychattheme)//我的聊天主题
            PickItemView mItemMychattheme;
    @BindView(R.id.item_is_date)//是否愿意陪约
            PickItemView mItemIsDate;
    @BindView(R.id.item_feature)//个性特征
            PickItemView mItemFeature;
    @BindView(R.id.item_education)//学历
            PickItemView mItemEducation;
    @BindView(R.id.item_star_face)//脸型
            PickItemView mItemStarFace;
    @BindView(R.id.item_appear_place)//外型特征
            PickItemView mItemAppearPlace;
    @BindView(R.id.item_affective_status)//情感状态
            PickItemView mItemAffectiveStatus;
    @BindView(R.id.item_height_weight)
    PickItemView mItemHeightWeight;
    @BindView(R.id.item_san_wei)
    PickItemView mItemSanWei;
    @BindView(R.id.tv_album_tips)
    TextView mTvAlbum;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.txt_container)
    LinearLayout mTxtcontainer;
    @BindView(R.id.line_container)
    LinearLayout mLinecontainer;
    @BindView(R.id.tv_step1)
    TextView mTvStep1;
    @BindView(R.id.tv_step2)
    TextView mTvStep2;
    @BindView(R.id.view_line1)
    View mViewLine1;
    @BindView(R.id.view_line2)
    View mViewLine2;
    @BindView(R.id.view_line3)
    View mViewLine3;
    @BindView(R.id.tv_step3)
    TextView mTvStep3;
    @BindView(R.id.tv_txt_step1)
    TextView mTvTxtStep1;
    @BindView(R.id.tv_txt_step2)
    TextView mTvTxtStep2;
    @BindView(R.id.tv_txt_step3)
    TextView mTvTxtStep3;
    @BindView(R.id.rl_step2_container)
    RelativeLayout mRlStep2Container;

    /**
     * True when the app-wide user's sex field equals "1"; it drops the required-field check on
     * save and greys all hints.
     */
    private boolean isMale;
    private FragmentManager fragmentManager;
    /**
     * Kept as "province-city" after a pick, e.g. choosing a province and a city named A and B
     * gives "A-B".
     */
    private String nativePlace;    //所在地区
    private OptionPicker constellationPicker;
    /**
     * Position in the constellations array; it is what the server receives, while the user record
     * keeps "name,index".
     */
    private int constellationIndex;//星座的下标
    private String constellationName;
    /**
     * Twelve names in resource order, so a picker index of 0 to 11 maps directly onto
     * constellationIndex.
     */
    private String[] constellations;
    private int age;
    private String isDateValue;
    /**
     * Created only in full-edit mode by initPhotoGrid, so every album operation runs only in that
     * mode.
     */
    private AblumAdapter albumAdapter;      //相册的适配器
    private int currentMonth;
    private LoadingDialogFragment loadingDialog;
    private UserBean user;
    /**
     * Avatar first, then album pictures, then one trailing empty string used as the "add" slot
     * while fewer than 8 entries exist; entries may be remote URLs or local file paths picked from
     * the gallery.
     */
    private ArrayList<String> albumPaths;   //照片地址
    /**
     * Request codes routed by onActivityResult; each child activity returns its value under its
     * own extra key.
     */
    private final int requestNickName = 2;  //请求昵称
    private final int requestSign = 3;      //个性签名
    private final int requestJob = 4;       //请求职业
    private final int requestTopic = 5;     //聊天主题
    private Intent intent;
    private String currentType;
    private ContentRepository contentRepository;
    private ArrayList<PickItemView> pickItems;
    private LoadingDialogFragment uploadDialog;
    private ImageUploader imageUploader;
    private final int requestCodeSix = 6;
    private final int requestCodeSeven = 7;
    private CustomItemTouchHelperCallback mCallback;
    private CommonDialog photoDialog;
    /**
     * Comma-joined URLs of the uploaded public photos, rebuilt on each save attempt and sent as
     * the "photo" parameter.
     */
    private StringBuilder builderUrl;
    /**
     * Set only when the gallery adds or replaces pictures. hasUnsavedChanges falls back to it when
     * no pick item reports a change.
     */
    private boolean albumChanged;
    private boolean isAuthed;
    private CommonDialog saveDialog;
    private String pendingKey;
    private String pendingName;
    /**
     * Read from the "editAll" argument; newInstance does not set it, so fragments built through
     * newInstance alone run in step mode.
     */
    private boolean editAll;//修改全部信息-权限
    /**
     * Set by a successful drag move and cleared on the next finger-up, which triggers a full
     * refresh of the grid.
     */
    private boolean isDrag;
    /**
     * Snapshot of the album as loaded, plus an empty entry, compared against albumPaths at save
     * time to tell the server whether any new picture was added.
     */
    private List<String> oldPaths;
    private boolean firstMove;
    private int retryCount = 0;

    /**
     * Only the authorisation flag is passed; setupStepBar reads it to decide whether a three-step
     * or two-step bar is shown.
     */
    public static EditSelfStepInfoFragment_1 newInstance(boolean isAuthed) {
        Bundle args = new Bundle();
        args.putBoolean("isAuthed", isAuthed);
        EditSelfStepInfoFragment_1 fragment = new EditSelfStepInfoFragment_1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout parameters in the XML are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_edit_step_fillinfo_1, null);
    }

    @Override
    protected void initView() {

        // Built in initView rather than as a field initialiser because getString needs the
        // fragment to be attached.
        constellations = new String[]{getString(R.string.txt_constellation_1),
                getString(R.string.txt_constellation_2),
                getString(R.string.txt_constellation_3),
                getString(R.string.txt_constellation_4),
                getString(R.string.txt_constellation_5),
                getString(R.string.txt_constellation_6),
                getString(R.string.txt_constellation_7),
                getString(R.string.txt_constellation_8),
                getString(R.string.txt_constellation_9),
                getString(R.string.txt_constellation_10),
                getString(R.string.txt_constellation_11),
                getString(R.string.txt_constellation_12)};

        // Arguments may be missing, in which case editAll keeps its default of false.
        Bundle bundle = getArguments();
        if (null != bundle) {
            editAll = bundle.getBoolean("editAll", false);
        }
        // Reads the global user rather than the record being edited, so the sex used for rules
        // here is the logged-in account's.
        isMale = "1".equals(LaiXiApplication.ub.sex);
        mTxtTitlebarTitle.setText(R.string.tab_rbtn_trinidad_eye);
        fragmentManager = getFragmentManager();
        contentRepository = new ContentRepository();

        // When hosted elsewhere, user stays null and fillUserInfo does nothing; inside the edit
        // activity a missing record closes the screen and skips the rest of setup.
        if (context instanceof EditSelfInfoActivity) {
            user = ((EditSelfInfoActivity) context).userBean;
            if (user == null) {
                getActivity().finish();
                return;
            }
        }

        // Full-edit mode: men lose the body rows and the constellation warning, the grid is built,
        // the step bar is hidden and the next button becomes a save button.
        if (editAll) {
            if (isMale) {//男性隐藏
                mItemHeightWeight.setVisibility(View.GONE);
                mItemStarFace.setVisibility(View.GONE);
                mItemSanWei.setVisibility(View.GONE);
                mItemConstellation.setWarnTips(false);
            }
            initPhotoGrid();
            mTvAlbum.setVisibility(View.VISIBLE);
            mTxtcontainer.setVisibility(View.GONE);
            mLinecontainer.setVisibility(View.GONE);
            mTvNext.setText(R.string.text_person_save);
            mTvSave.setVisibility(View.VISIBLE);
        } else {
            // Step mode hides the three body rows for every user and shows the step indicator
            // instead of the grid.
            mItemHeightWeight.setVisibility(View.GONE);
            mItemStarFace.setVisibility(View.GONE);
            mItemSanWei.setVisibility(View.GONE);
            setupStepBar();
        }

        // Values are filled before initPickItems so the hint colours computed there reflect the
        // loaded record.
        fillUserInfo(user);

        // Dialogs are created once here and shown or dismissed as requests start and finish.
        initPickItems();
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.notice_msg_loading));
        uploadDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_load));
    }

    /**
     * Builds albumPaths and oldPaths from the user record, then wires the adapter, a 4-column
     * grid, drag reordering, item clicks and a touch listener that refreshes after drags.
     */
    private void initPhotoGrid() {
        albumPaths = new ArrayList<>();
        if (user == null) {
            getActivity().finish();
            return;
        }
        // The avatar always sits at index 0; uploadHeadPhoto treats that entry as the head
        // portrait.
        if (user.photo != null) {
            //头像放在第一位
            albumPaths.add(user.photo);
        }
        // Album is stored as a comma-separated list, e.g. "u1,u2" adds two entries after the
        // avatar.
        if (!TextUtils.isEmpty(user.album)) {
            String[] split = user.album.split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    albumPaths.add(split[i]);
                }
            }
        }

        // Snapshot is taken before the placeholder is added, then gets its own empty entry so the
        // placeholder never counts as a new picture in saveProfile.
        oldPaths = new ArrayList<>();
        oldPaths.addAll(albumPaths);
        oldPaths.add("");
        // Placeholder only while the grid holds fewer than 8 items, e.g. avatar plus 3 album
        // pictures gives 4 entries, then 5 with the add slot.
        if (albumPaths.size() < 8) {
            albumPaths.add("");
        }
        // The adapter receives the same list object, so later edits to albumPaths show after a
        // notify call.
        albumAdapter = new AblumAdapter(context, albumPaths);
        // Four columns; updateRecyclerHeight sizes the view by row count using the same figure.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(fullyGridLayoutManager);
        mRecyclerView.setAdapter(albumAdapter);
        mRecyclerView.addItemDecoration(new GridLayoutDecoration(getActivity(),
                R.drawable.item_decoration, mRecyclerView));
        // Must run after albumPaths is filled since the height depends on its size.
        updateRecyclerHeight();
        // The callback also receives albumPaths; onMove reorders that list in place so adapter and
        // data stay in step.
        mCallback = new CustomItemTouchHelperCallback(new OnItemTouchCallbackListener() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Adapter positions are indices into albumPaths because the adapter is built on
                // that list.
                int fPosition = srcHolder.getAdapterPosition();
                int targetPosition = targetHolder.getAdapterPosition();
                LogUtil.log("  fromPosition " + fPosition + "   targetPosition   " + targetPosition);
                // Any move that starts or ends on the empty add slot is refused, which keeps the
                // placeholder last.
                if (TextUtils.isEmpty(albumPaths.get(targetPosition))
                        || TextUtils.isEmpty(albumPaths.get(fPosition))) {
                    return false;
                }
                // Bubbles the item with adjacent swaps so items in between shift by one, e.g.
                // moving index 1 to 3 on [a,b,c,d] swaps (1,2) then (2,3) giving [a,c,d,b].
                if (fPosition < targetPosition) {
                    int count = fPosition;
                    while (count < targetPosition) {
                        Collections.swap(albumPaths, count, ++count);
                    }
                } else {
                    int count = fPosition;
                    while (count > targetPosition) {
                        Collections.swap(albumPaths, count, --count);
                    }
                }
                // Only a move animation is requested here; the full rebind waits for finger-up in
                // the touch listener.
                albumAdapter.notifyItemMoved(fPosition, targetPosition);
                // Lets the touch listener know a reorder happened during this gesture.
                isDrag = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder srcHolder, int direction) {
            }


        }, albumPaths);
        mCallback.setLastMove(false);
        ItemTouchHelper helper = new ItemTouchHelper(mCallback);
        helper.attachToRecyclerView(mRecyclerView);
        // Click on the add slot opens the gallery; click on a picture opens the action sheet for
        // that index.
        albumAdapter.setOnItemClickListener(position -> {
            // Ignores positions the adapter may report beyond the current list.
            if (position >= albumPaths.size()) {
                return;
            }
            LogUtil.log(albumPaths.get(position));
            // Add slot is recognised as the last position holding an empty string.
            if (position == albumAdapter.getItemCount() - 1 && TextUtils.isEmpty(albumPaths.get(position))) {
                if (albumPaths.size() > 0) {
                    albumPaths.remove(albumPaths.size() - 1);
                }
                // Only entries that exist as local files are passed to the picker as
                // already-chosen items; remote URLs are left out.
                List<String> list = new ArrayList<>();
                for (String path : albumPaths) {
                    File file = new File(path);
                    if (file.exists()) {
                        list.add(path);
                    }
                }
                // Arguments passed to the picker are fixed here; the returned data is treated as a
                // list of local paths.
                ImagePicker.openGallery(getActivity(), true, 1, true, list, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        firstMove = true;
                        List<String> mAlbumPath = (List<String>) data;
                        LogUtil.log(mAlbumPath.toString());
                        // New pictures go after the existing ones since the placeholder was
                        // removed before opening the picker.
                        albumPaths.addAll(mAlbumPath);
                        // Re-adds the add slot only while under 8 entries, e.g. 7 pictures gives 8
                        // entries with the slot, 8 pictures gives none.
                        if (albumPaths.size() < 8) {
                            albumPaths.add("");
                        }
                        updateRecyclerHeight();
                        // Marks the album as changed for hasUnsavedChanges; reordering and
                        // deleting do not set it.
                        albumChanged = true;
                        albumAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String error, String userTip) {
                        // Restores the add slot that was removed before opening the picker, so the
                        // grid keeps its add button after a cancel or error.
                        albumPaths.add("");
                    }
                });
            } else {
                // Any filled cell, including the avatar at index 0, gets the view, delete and
                // replace actions.
                showPhotoActionDialog(position);
            }
        });


        // Rebinds the whole grid once a drag gesture ends so cells reflect their new positions.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consumes the finger-up only when a drag happened; otherwise touches pass on to
                // the grid.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && isDrag) {
                    albumAdapter.notifyDataSetChanged();
                    isDrag = false;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets the grid height from its entry count, one row per four cells, plus 20 pixels, with a
     * top margin of 5.
     */
    private void updateRecyclerHeight() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        linearParams.topMargin = 5;
        // Fewer than 5 entries is one row, 5 to 8 is two, more is three; e.g. width 1080 and 6
        // entries gives 1080/2+20 = 560.
        if (albumPaths.size() < 5) {
            linearParams.height = (int) LaiXiApplication.width / 4 + 20;
        } else if (albumPaths.size() < 9) {
            linearParams.height = (int) LaiXiApplication.width / 2 + 20;
        } else {
            linearParams.height = (int) LaiXiApplication.width * 3 / 4 + 20;
        }
        mRecyclerView.setLayoutParams(linearParams);
    }

    /**
     * Collects the rows that count as required; body rows are excluded and handled separately in
     * hasUnsavedChanges.
     */
    private void initPickItems() {
        // Built once, so repeated calls only refresh colours; the list order sets which missing
        // field findEmptyFieldMessage reports first.
        if (pickItems == null) {
            pickItems = new ArrayList<PickItemView>();
            pickItems.add(mItemNickName);
            pickItems.add(mItemMotto);
            pickItems.add(mItemMychattheme);
            pickItems.add(mItemJob);
            pickItems.add(mItemEducation);
            pickItems.add(mItemFeature);
            pickItems.add(mItemAppearPlace);
            pickItems.add(mItemAffectiveStatus);
            pickItems.add(mItemTalentShow);
            pickItems.add(mItemCity);
            pickItems.add(mItemIsDate);
            pickItems.add(mItemAge);
            pickItems.add(mItemConstellation);
        }
        // Colours depend on isMale and each row's isFillIn state, so this runs after values are
        // filled.
        updateHintColors();
    }

    /**
     * Draws the step indicator: step one greyed as done, the last step pink as current.
     */
    private void setupStepBar() {
        Bundle bundle = getArguments();
        // isAuthed is only read here, so in full-edit mode it has no effect.
        if (bundle != null) {
            isAuthed = bundle.getBoolean("isAuthed", false);
        }
        int lightGrayColor = context.getResources().getColor(R.color.txt_time_color2);
        int pinkColor = context.getResources().getColor(R.color.colorPink);
        Drawable darkGrayBg = ContextCompat.getDrawable(context, R.drawable.shape_round_gray_back);
        Drawable pinkBg = ContextCompat.getDrawable(context, R.drawable.shape_round_pink_back);

        mTvStep1.setBackground(darkGrayBg);
        mTvStep1.setTextColor(lightGrayColor);
        mTvTxtStep1.setTextColor(lightGrayColor);
        mTvTxtStep3.setTextColor(pinkColor);
        //如果没有授权   隐藏第二步  把第三步改为2
        //如果有授权 就显示这三步骤
        if (isAuthed) {
            mTvStep3.setBackground(pinkBg);
            mTvStep3.setTextColor(Color.WHITE);
        } else {
            // Unauthorised users see two steps: the middle step is hidden and the last step is
            // renumbered "2" with the step-two label.
            mRlStep2Container.setVisibility(View.GONE);
            mTvTxtStep2.setVisibility(View.GONE);
            mTvStep3.setText("2");
            mTvTxtStep3.setText(R.string.txt_step2);
            mTvStep3.setBackground(pinkBg);
            mTvStep3.setTextColor(Color.WHITE);
        }
    }

    /**
     * Copies the record into the rows; pair fields show their display half, plain fields are shown
     * as stored.
     */
    private void fillUserInfo(UserBean user) {
        // Checks the field rather than the parameter; both refer to the same object when called
        // from initView.
        if (this.user == null) {
            return;
        }
        //如果字符串不为空 就根据逗号拆分出显示的文字和后台类型
        //同理 个性特征  教育程度
        applyPairValue(user.appear_place, mItemAppearPlace);
        // Each pair field shows its text part; the value part is ignored here except for is_date
        // and constellation.
        applyPairValue(user.education, mItemEducation);
        applyPairValue(user.feature, mItemFeature);
        applyPairValue(user.affective_status, mItemAffectiveStatus);
        applyPairValue(user.talent_show, mItemTalentShow);
        // Keeps the stored code, e.g. "yes,1" gives "1", so a later save without a new pick still
        // has it.
        isDateValue = applyPairValue(user.is_date, mItemIsDate);
        // Seeds the city value so the picker-less path keeps what the server returned.
        nativePlace = user.native_place;

        mItemNickName.setSelectItem(user.nickName, true);
        mItemMotto.setSelectItem(user.motto, true);
        mItemMychattheme.setSelectItem(user.myChatTheme, true);
        mItemJob.setSelectItem(user.job, true);
        mItemCity.setSelectItem(user.native_place, true);
        mItemAge.setSelectItem(user.age, true);
        // constellationNo is stored as "name,index"; the index half is parsed, e.g. "name,4" gives
        // 4.
        if (!TextUtils.isEmpty(user.constellationNo)) {
            constellationIndex = Integer.parseInt(applyPairValue(user.constellationNo, mItemConstellation));
        }
        // Age is kept numeric for the birthday picker's default selection.
        if (!TextUtils.isEmpty(user.age)) {
            age = Integer.parseInt(user.age);
        }


        applyPairValue(this.user.star_face, mItemStarFace);
        // 性别为女时有身高体重字段
        if (!TextUtils.isEmpty(this.user.height) && !TextUtils.isEmpty(this.user.weight)) {
            // Height and weight are shown only when both are present; one alone leaves the row
            // unset.
            mItemHeightWeight.setSelectItem(String.format(getString(R.string.text_height_weight), this.user.height, this.user.weight), true);
            mItemHeightWeight.setItemHintColor(getResources().getColor(R.color.txt_time_color2));
        }
        if (!TextUtils.isEmpty(this.user.star_face)) {
            mItemStarFace.setItemHintColor(getResources().getColor(R.color.txt_time_color2));
        }
        // All three measurements must be present to show the combined text.
        if (!TextUtils.isEmpty(this.user.bust) && !TextUtils.isEmpty(this.user.waist) && !TextUtils.isEmpty(this.user.hips)) {
            mItemSanWei.setSelectItem(String.format(getString(R.string.text_x_y_t_tips), this.user.bust, this.user.waist, this.user.hips), true);
            mItemSanWei.setItemHintColor(getResources().getColor(R.color.txt_time_color2));
        }

    }

    /**
     * Men get grey hints and no warnings on every row; women get red hints on rows whose isFillIn
     * reports true and grey on the rest.
     */
    private void updateHintColors() {
        int darkGrayColor = context.getResources().getColor(R.color.txt_time_color2);
        if (isMale) {
            //如果是男性 所有的提示颜色为灰色
            for (int index = 0; index < pickItems.size(); index++) {
                PickItemView itemView = pickItems.get(index);
                itemView.setItemHintColor(darkGrayColor);
                itemView.setWarnTips(false);
            }
        } else {
            //如果是女性 未填写的选项需要变为红色提示不可以为空
            for (int index = 0; index < pickItems.size(); index++) {
                // Uses the same isFillIn test as findEmptyFieldMessage, so red rows are exactly
                // those that would block saving.
                PickItemView itemView = pickItems.get(index);
                if (itemView.isFillIn()) {
                    itemView.setItemHintColor(context.getResources().getColor(R.color.warn_red));
                } else {
                    itemView.setItemHintColor(darkGrayColor);
                }
            }
        }
    }

    /**
     * Handles every row, back, next and title-bar save; ids not listed never reach this method.
     */
    @OnClick({R.id.item_nick_name, R.id.item_motto, R.id.item_mychattheme, R.id.item_job,
            R.id.item_education, R.id.item_feature, R.id.item_affective_status, R.id.item_appear_place,
            R.id.item_city, R.id.item_height_weight, R.id.item_star_face, R.id.item_san_wei, R.id.item_talent_show,
            R.id.item_is_date, R.id.item_age, R.id.item_constellation, R.id.titlebar_imgBtn_back, R.id.tv_next, R.id.titlebar_tv_save})
    public void onViewClicked(View view) {
        // Each row opens its own editor; results come back through picker callbacks or
        // onActivityResult.
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                onBackClicked();
                break;
            case R.id.item_nick_name://昵称
                // Current value is passed with "" appended so a null name is sent as the text
                // "null" rather than a missing extra.
                intent = new Intent(getActivity(), NickNameActivity.class);
                intent.putExtra("nickname", user.nickName + "");
                startActivityForResult(intent, requestNickName);
                break;
            case R.id.item_age: //生日
                showBirthdayPicker();
                break;
            case R.id.item_constellation://星座
                showConstellationPicker();
                break;
            case R.id.item_city://城市
                // Loader is created per click with fixed default area strings; the listener is
                // attached after execute and fires on the user's pick.
                AreaDataLoader areaDataLoader = new AreaDataLoader(getActivity(), true, 0);
                areaDataLoader.execute(getString(R.string.address_bj), getString(R.string.address_bjs));
                areaDataLoader.setOnAreaPickListener((province, city, county) -> {
                    // City is written to both the field and the record so saveProfile sends the
                    // new value.
                    nativePlace = province.getAreaName() + "-" + city.getAreaName();
                    mItemCity.setSelectItem(nativePlace);
                    user.native_place = nativePlace;

                });
                break;
            case R.id.item_job://职业
                // Nothing is passed in; the chosen job comes back under the "job" extra.
                intent = new Intent(context, ChooseJobActivity.class);
                startActivityForResult(intent, requestJob);
                break;
            case R.id.item_motto://个性签名
                intent = new Intent(context, SignActivity.class);
                intent.putExtra("sign", user.motto + "");
                // Caps the signature editor at 140 characters.
                intent.putExtra("max_len", 140);
                startActivityForResult(intent, requestSign);
                break;
            case R.id.item_talent_show://才艺
                loadFilterOptions("talent_show");
                break;
            case R.id.item_mychattheme://聊天主题
                intent = new Intent(context, TopicActivity.class);
                // Passes the available themes and the current one so the topic screen can
                // preselect.
                intent.putExtra("chatThemes", user.chatThemes);
                intent.putExtra("myChatTheme", user.myChatTheme);
                startActivityForResult(intent, requestTopic);
                break;
            case R.id.item_is_date://是否愿意约会
                showIsDatePicker();
                break;
            case R.id.item_feature://个性特征
                loadFilterOptions("feature");
                break;
            case R.id.item_education://学历
                loadFilterOptions("education");
                break;
            case R.id.item_affective_status: //情感状态
                loadFilterOptions("affective_status");
                break;
            case R.id.item_appear_place:
                loadFilterOptions("appear_place");
                break;
            case R.id.item_star_face://脸型
                loadFilterOptions("star_face");
                break;
            case R.id.item_height_weight://身高体重
                showHeightWeightPicker();
                break;
            case R.id.item_san_wei://三围
                showBodyMeasurePicker();
                break;
            // Title-bar save falls through into the next-button case, so both run the same checks
            // and save.
            case R.id.titlebar_tv_save:

            case R.id.tv_next: {
                // Empty string means every required row is filled.
                String unFillMessage = findEmptyFieldMessage();
                if (editAll) {
                    if (!isMale && !TextUtils.isEmpty(unFillMessage)) {
                        ToastHelper.showToast(context, unFillMessage);
                        return;
                    } else if (submitting) {
                        return;
                    } else {
                        // The flag is set after the call returns; callbacks from the chain clear
                        // it again on failure.
                        uploadAndSave();
                        submitting = true;
                    }
                } else {
                    if (!isMale && !TextUtils.isEmpty(unFillMessage)) {
                        ToastHelper.showToast(context, unFillMessage);
                        return;
                    } else {
                        // Passes the constellation index as text, or "" when the user has none, to
                        // the optional-info step.
                        EditSelfStepOptionalInfoFragment fragment = EditSelfStepOptionalInfoFragment.newInstance(TextUtils.isEmpty(user.constellationNo) ? "" : constellationIndex + "");
                        // Added over this fragment, which is hidden rather than removed, and
                        // recorded on the back stack so back returns here.
                        fragmentManager.beginTransaction()
                                .add(R.id.content_container, fragment)
                                .hide(this)
                                .addToBackStack(null)
                                .commit();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 加载选择器的内容
     */
    public void loadFilterOptions(String screenType) {
        // Shows the loading dialog once, fetches options for the given type and opens the matching
        // picker on success.
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "mLoadingDialog");
        }
        // Stored so the shared callback knows which picker to open; the type strings match the
        // cases below.
        currentType = screenType;
        Map<String, String> params = new HashMap<>();
        params.put("ScreenType", screenType);
        // Passing this fragment ties the request to its owner; the result is a list of option
        // beans.
        contentRepository.getFilterTypes(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                List<FilterTypeBean> response = (List<FilterTypeBean>) data;
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                // Types without a case, or a late reply after another request changed currentType,
                // open nothing.
                switch (currentType) {
                    case "education":
                        showEducationPicker(response);
                        break;
                    case "feature":
                        showFeaturePicker(response);
                        break;
                    case "appear_place":
                        showAppearPicker(response);
                        break;
                    case "affective_status":
                        showAffectivePicker(response);
                        break;
                    case "talent_show":
                        showTalentPicker(response);
                        break;
                    case "star_face":
                        showStarFacePicker(response);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailed(String error, String userTip) {
                // Failure closes the dialog and shows a fixed network message rather than the
                // server tip.
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(context, getString(R.string.toast_net_error_txt));
            }
        });
    }

    /**
     * 选择教育程度
     */
    private void showEducationPicker(final List<FilterTypeBean> response) {
        // 剔除第一项
        response.remove(0);
        // Display names for the wheel, aligned index for index with the trimmed response list.
        String[] values = new String[response.size()];
        for (int i = 0; i < response.size(); i++) {
            values[i] = response.get(i).valueName;
        }

        // Listener keeps the response list so the picked index can be mapped back to its value.
        OptionPicker optionPicker = new OptionPicker(getActivity(), values);
        optionPicker.setTitleText(R.string.title_choose);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mItemEducation.setSelectItem(item);
                // Stored as "name,value" so getSecondValue later sends only the value, e.g.
                // picking "B" with value 3 stores "B,3".
                user.education = item + "," + response.get(index).value;
            }
        });
        optionPicker.show();
    }

    /**
     * 选择才艺
     */
    private void showTalentPicker(final List<FilterTypeBean> response) {
        // 剔除第一项
        response.remove(0);
        // Same pattern as education: drop the first option, show names, store "name,value".
        String[] values = new String[response.size()];
        for (int i = 0; i < response.size(); i++) {
            values[i] = response.get(i).valueName;
        }

        OptionPicker optionPicker = new OptionPicker(getActivity(), values);
        optionPicker.setTitleText(R.string.title_choose);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mItemTalentShow.setSelectItem(item);
                // Talent value is sent as talentShow by saveProfile.
                user.talent_show = item + "," + response.get(index).value;
            }
        });
        optionPicker.show();
    }

    /**
     * 选择-情感状态
     */
    private void showAffectivePicker(final List<FilterTypeBean> response) {
        // 剔除第一项
        response.remove(0);
        String[] values = new String[response.size()];
        for (int i = 0; i < response.size(); i++) {
            values[i] = response.get(i).valueName;
        }

        OptionPicker optionPicker = new OptionPicker(getActivity(), values);
        optionPicker.setTitleText(R.string.title_choose);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mItemAffectiveStatus.setSelectItem(item);
                // Sent as affectiveStatus after splitting.
                user.affective_status = item + "," + response.get(index).value;
            }
        });
        optionPicker.show();
    }

    /**
     * 选择-个性特征
     */
    private void showFeaturePicker(final List<FilterTypeBean> response) {
        // 剔除第一项
        response.remove(0);
        String[] values = new String[response.size()];
        for (int i = 0; i < response.size(); i++) {
            values[i] = response.get(i).valueName;
        }

        OptionPicker optionPicker = new OptionPicker(getActivity(), values);
        optionPicker.setTitleText(R.string.title_choose);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mItemFeature.setSelectItem(item);
                // Sent as feature after splitting.
                user.feature = item + "," + response.get(index).value;
            }
        });
        optionPicker.show();
    }

    /**
     * 选择外形
     */
    private void showAppearPicker(final List<FilterTypeBean> response) {
        // 剔除第一项
        response.remove(0);
        String[] values = new String[response.size()];
        for (int i = 0; i < response.size(); i++) {
            values[i] = response.get(i).valueName;
        }

        OptionPicker optionPicker = new OptionPicker(getActivity(), values);
        optionPicker.setTitleText(R.string.title_choose);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mItemAppearPlace.setSelectItem(item);
                // Sent as appearPlace after splitting.
                user.appear_place = item + "," + response.get(index).value;
            }
        });
        optionPicker.show();
    }

    /**
     * 是否愿意约会
     */
    private void showIsDatePicker() {
        // Fixed local options, not fetched from the server; their order is yes, no, no opinion.
        String[] values = new String[]{getString(R.string.txt_yes), getString(R.string.txt_no),
                getString(R.string.txt_no_opinion)};
        OptionPicker optionPicker = new OptionPicker(getActivity(), values);
        optionPicker.setTitleText(R.string.title_choose);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mItemIsDate.setSelectItem(item);
                // Maps by comparing the picked text, so the codes are yes "1", no "0", no opinion
                // "2".
                if (getString(R.string.txt_yes).equals(item)) {
                    isDateValue = "1";
                } else if (getString(R.string.txt_no).equals(item)) {
                    isDateValue = "0";
                } else if (getString(R.string.txt_no_opinion).equals(item)) {
                    isDateValue = "2";
                }
                // Same "name,code" form as the fetched pickers so saveProfile can split it.
                user.is_date = item + "," + isDateValue;
            }
        });
        optionPicker.show();
    }

    /**
     * 将后台配置的字符串切割到显示和上传需要的字符串
     *
     * @param cfgString "显示文字,后台值" 形式的字符串
     * @param itemView  null表示只切割不显示
     */
    private String applyPairValue(String cfgString, PickItemView itemView) {
        // Empty or null input returns "" and leaves the row untouched.
        String stringArgs = "";
        // Non-empty input is expected to hold a comma; the part before it is shown and the part
        // after it returned, e.g. "Tall,5" shows "Tall" and returns "5".
        if (!TextUtils.isEmpty(cfgString)) {
            String[] split = cfgString.split(",");
            if (itemView != null) {
                itemView.setSelectItem(split[0], true);
            }
            // Only the first two parts are used; any later comma-separated parts are dropped.
            stringArgs = split[1];
        }
        return stringArgs;
    }

    /**
     * 将后台配置的字符串切割到用于上传需要的字符串
     */
    private String getSecondValue(String cfgString) {
        // Passing no view only splits, so the server value is read without touching the screen.
        return applyPairValue(cfgString, null);
    }

    /**
     * 选择脸型
     */
    private void showStarFacePicker(final List<FilterTypeBean> response) {
        // 剔除第一项
        response.remove(0);
        String[] values = new String[response.size()];
        for (int i = 0; i < response.size(); i++) {
            values[i] = response.get(i).valueName;
        }

        OptionPicker optionPicker = new OptionPicker(getActivity(), values);
        optionPicker.setTitleText(R.string.title_choose);
        optionPicker.setTextSize(14);
        //回调结果
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mItemStarFace.setSelectItem(item);
                // Sent as starFace after splitting.
                user.star_face = item + "," + response.get(index).value;
            }
        });
        optionPicker.show();
    }

    /**
     * 选择身高体重
     */
    private void showHeightWeightPicker() {
        // A wheel picker with three columns configured; this screen uses two of them for height
        // and weight.
        final RangeWheelPicker optionPicker = new RangeWheelPicker(getActivity());
        // Height 140 to 200 cm, weight 30 to 100 kg.
        optionPicker.setRange(140, 200);
        optionPicker.setRangeSecond(30, 100);
        optionPicker.setThreeVisiable();
        optionPicker.setTextSize(14);
        optionPicker.setLabel("cm");
        optionPicker.setLabelSecond("kg");
        optionPicker.setLabel1(getString(R.string.text_height));
        optionPicker.setLabel2(getString(R.string.text_weight));
        optionPicker.show();

        // Only the two-value callback carries data here; the three-value one is left empty.
        optionPicker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {
            @Override
            public void onOptionTwoPicked(int index1, String item1, int index2, String item2) {
                // Raw wheel text is stored, e.g. "170" and "55", and sent as height and weight.
                user.height = item1;
                user.weight = item2;
                mItemHeightWeight.setSelectItem(String.format(getString(R.string.text_height_weight), item1, item2), false);
            }

            @Override
            public void onOptionPicked(int index1, String item1, int index2, String item2, int index3, String item3) {

            }
        });
    }

    /**
     * 选择三围
     */
    private void showBodyMeasurePicker() {
        // Three wheels for bust, waist and hip, each with its own range.
        final RangeWheelPicker optionPicker = new RangeWheelPicker(getActivity());
        // Bust 70 to 100, waist 50 to 90, hip 70 to 100.
        optionPicker.setRange(70, 100);
        optionPicker.setRangeSecond(50, 90);
        optionPicker.setRangeThree(70, 100);
        optionPicker.setTextSize(14);
        optionPicker.setLabel1(getString(R.string.text_xiongw));
        optionPicker.setLabel2(getString(R.string.text_yaow));
        optionPicker.setLabel3(getString(R.string.text_tuiw));
        optionPicker.show();

        optionPicker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {
            @Override
            public void onOptionTwoPicked(int index1, String item1, int index2, String item2) {

            }

            @Override
            public void onOptionPicked(int index1, String item1, int index2, String item2, int index3, String item3) {
                // Only the three-value callback is used here, the opposite of the height picker.
                user.bust = item1;
                user.waist = item2;
                user.hips = item3;
                mItemSanWei.setSelectItem(String.format(getString(R.string.text_x_y_t_tips), item1, item2, item3), false);
            }
        });
    }

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        // 1: 年月模式
        cn.qqtheme.framework.picker.DatePicker myOptionPicker =
                new cn.qqtheme.framework.picker.DatePicker(getActivity(), 1);
        // Year-month picker; the day label is set but mode 1 picks only year and month.
        myOptionPicker.setLabel(
                StringUtils2.getString(context, R.string.pickerview_year), StringUtils2.getString(context, R.string.pickerview_month),
                StringUtils2.getString(context, R.string.pickerview_day)
        );
        // Range and default are based on today's year and month.
        Calendar now = Calendar.getInstance();
        int defaultYear = now.get(Calendar.YEAR);
        currentMonth = now.get(Calendar.MONTH) + 1;
        LogUtil.log("year:" + defaultYear + "," + "Month:" + currentMonth);
        // Selectable births span 90 to 18 years back at the current month, e.g. in a year Y from
        // Y-90 to Y-18.
        myOptionPicker.setRangeStart(defaultYear - 90, currentMonth);
        myOptionPicker.setRangeEnd(defaultYear - 18, currentMonth);
        // A stored age of 18 to 90 preselects the matching birth year; otherwise 1995, January.
        if (age > 17 && age < 91) {
            myOptionPicker.setSelectedItem(defaultYear - age, currentMonth);
        } else {
            // Fallback selection when age is unset or outside the picker range.
            myOptionPicker.setSelectedItem(1995, 1);
        }

        myOptionPicker.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthPickListener) (year, month) -> {
            // Reset first so a parse failure shows and stores 0 rather than the previous age.
            age = 0;
            try {
                // Builds "year-month", e.g. "1995-6", and lets DateUtil turn it into an age.
                age = DateUtil.calculateAge(DateUtil.parseDate(year + "-" + month));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mItemAge.setSelectItem((age + getString(R.string.text_sui)));
            // Age is stored as text for the age parameter; month is kept for monthAndDay in
            // saveProfile.
            user.age = age + "";
            user.month = month;
        });

        myOptionPicker.show();
    }

    /**
     * Results from the nickname, signature, job and topic screens; each updates both the record
     * and its row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results or results without extras leave the value unchanged.
        switch (requestCode) {
            case requestNickName://昵称
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    String nickName = data.getExtras().getString("nickName");
                    user.nickName = nickName;
                    mItemNickName.setSelectItem(nickName);
                }
                break;
            case requestSign://签名
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    String signContext = data.getExtras().getString("signContext");
                    // An empty signature is ignored so an existing motto is not cleared.
                    if (!TextUtils.isEmpty(signContext)) {
                        user.motto = signContext;
                        mItemMotto.setSelectItem(signContext);
                    }
                }
                break;
            case requestJob://职业
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    String job = data.getExtras().getString("job");
                    mItemJob.setSelectItem(job);
                    user.job = job;
                }
                break;
            case requestTopic://主题
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    String topic = data.getExtras().getString("topic");
                    user.myChatTheme = topic;
                    mItemMychattheme.setSelectItem(topic);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索尚未设置的字段并返回提示信息
     */
    private String findEmptyFieldMessage() {
        // Walks rows in pickItems order and stops at the first one whose isFillIn reports true.
        for (int index = 0; index < pickItems.size(); index++) {
            // Returns that row's name plus a fixed "not filled" suffix, e.g. the nickname row when
            // it is the first missing.
            if (pickItems.get(index).isFillIn()) {
                String tips = getString(R.string.text_person_no_write);
                return pickItems.get(index).getItemName() + tips;
            }
        }
        // No row flagged, so saving may go ahead.
        return "";
    }

    /**
     * Bottom sheet for a picture cell with view, delete, replace and cancel; index is the tapped
     * position in albumPaths.
     */
    private void showPhotoActionDialog(final int index) {
        photoDialog = new CommonDialog.CommonDialogBuilder(context)
                .setContentView(R.layout.dialog_edit_head_photo)
                .setText(R.id.txt_dialog_photo, getString(R.string.txt_view_look))
                .setText(R.id.txt_dialog_album, context.getString(R.string.oto_item_txt_delete))
                .setText(R.id.txt_dialog_save_pic, getString(R.string.txt_replace))
                .setOnClickListener(R.id.txt_dialog_photo, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Copies the list so removing the add slot does not change the grid's
                        // data.
                        ArrayList<String> pictureUrls = new ArrayList<>();
                        pictureUrls.addAll(albumPaths);
                        // Drops the trailing empty slot so the viewer gets only real pictures and
                        // index still points at the tapped one.
                        if (TextUtils.isEmpty(pictureUrls.get(pictureUrls.size() - 1))) {
                            pictureUrls.remove(pictureUrls.size() - 1);
                        }
                        Intent intent = new Intent(context, ImageDisplayActivity.class);
                        intent.putStringArrayListExtra("imageUrls", pictureUrls);
                        intent.putExtra("index", index);
                        startActivity(intent);
                        photoDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setOnClickListener(R.id.txt_dialog_album, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Deletes only when more than two entries exist, e.g. avatar plus one
                        // picture plus slot is 3 and allows deleting one.
                        if (albumPaths.size() > 2) {
                            albumPaths.remove(index);
                            // After removal the add slot is restored if the last entry is a
                            // picture and room remains under 8.
                            if (!TextUtils.isEmpty(albumPaths.get(albumPaths.size() - 1)) &&
                                    albumPaths.size() < 8) {
                                albumPaths.add("");
                            }
                            albumAdapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.showToast(context, getString(R.string.txt_should_less_one_photo));
                        }
                        photoDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setOnClickListener(R.id.txt_dialog_save_pic, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Empty preselection, so the picker opens with nothing chosen.
                        List<String> pictureUrls = new ArrayList<>();
                        ImagePicker.openGallery(getActivity(), true, 1, true, pictureUrls, new ApiCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                List<String> mAlbumPath = (List<String>) data;
                                LogUtil.log(mAlbumPath.toString());
                                // Replaces in place using the first returned path, keeping the
                                // picture's position, including the avatar at index 0.
                                albumPaths.remove(index);
                                albumPaths.add(index, mAlbumPath.get(0));
                                albumChanged = true;
                                updateRecyclerHeight();
                                albumAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed(String error, String userTip) {
                            }
                        });
                        photoDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setOnClickListener(R.id.txt_dialog_cancel, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        photoDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).fullWidth().fromBottom().setCancelable(true)
                .setAnimation(R.style.PopupAnimation)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * True from the start of uploadAndSave until a failure path clears it; success leaves it set
     * and closes the activity.
     */
    private boolean submitting;

    /**
     * 用于完整编辑个人信息 图片+个人信息上传方法
     */
    private void uploadAndSave() {
        // No grid entries, e.g. outside full-edit mode, so the save runs straight away with an
        // empty photo string.
        if (albumPaths == null || albumPaths.size() == 0) {
            builderUrl = new StringBuilder();
            saveProfile();
            return;
        }
        // Dialog is shown before the chain starts and dismissed by whichever step ends it.
        if (uploadDialog != null && !uploadDialog.isAdded()) {
            uploadDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        }
        // Uploader is created lazily and reused for later saves.
        if (imageUploader == null) {
            imageUploader = new ImageUploader(context);
        }
        // Starts the chain: avatar, then public photos, then saveProfile.
        uploadHeadPhoto();
    }

    /**
     * Uploads entry 0 only when it is a local file; a remote URL is reused as is.
     */
    private void uploadHeadPhoto() {
        // The avatar is expected at index 0 of the grid list.
        String path = albumPaths.get(0);
        File file = new File(path);
        //本地文件需要先上传
        if (file.exists()) {
            //上传图片的方法
            imageUploader.uploadPhoto("android", "laixi-app-head-portraits",
                    path, new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // Returned remote URL becomes the avatar sent as customerPhoto.
                            String url = (String) data;
                            user.photo = url;
                            uploadPublicPhotos();
                        }

                        @Override
                        public void onFailed(String error, String userTip) {
                            ToastHelper.showToast(context, userTip);
                            // Upload failure ends the chain and re-enables saving.
                            submitting = false;
                            uploadDialog.dismiss();
                        }
                    });
        } else {
            //图片可能没有修改 是之前的一张图片地址
            user.photo = path;
            // Entry is taken to be an existing remote URL and passed on unchanged.
            uploadPublicPhotos();
        }
    }

    /**
     * Uploads every entry after the avatar as one batch and turns the results into a comma-joined
     * URL string.
     */
    private void uploadPublicPhotos() {
        List<String> photos = new ArrayList<>();
        builderUrl = new StringBuilder();
        // With only the avatar, saveProfile runs with an empty builderUrl.
        if (albumPaths.size() > 1) {
            // Entries are passed in grid order so the server list follows the user's arrangement.
            for (int index = 1; index < albumPaths.size(); index++) {
                photos.add(albumPaths.get(index));
            }
            imageUploader.uploadPhotoList("android", "laixi-app-public-photo",
                    photos, new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            List<String> resultList = (List<String>) data;
                            LogUtil.log("上传 后的地址" + resultList + "====");
                            // Removes duplicates and keeps at most 9 URLs, e.g. [u1,u2,u1] yields
                            // "u1,u2".
                            List<String> urls = new ArrayList<>();
                            for (int i = 0; i < resultList.size(); i++) {
                                String s = resultList.get(i);
                                if (!urls.contains("" + s)) {
                                    if (urls.size() < 9) {
                                        urls.add(s);
                                        builderUrl.append(s).append(",");
                                    }
                                }
                            }
                            //截取逗号
                            builderUrl.delete(builderUrl.length() - 1, builderUrl.length());
                            // Upload dialog is dismissed after saveProfile has shown its own
                            // loading dialog.
                            saveProfile();
                            uploadDialog.dismiss();
                        }

                        @Override
                        public void onFailed(String error, String userTip) {
                            LogUtil.log("errCode===" + error + "errMsg==" + userTip);
                            ToastHelper.showToast(context, userTip);
                            submitting = false;
                            uploadDialog.dismiss();
                        }
                    });
        } else {
            // The upload dialog stays open on this path; saveProfile's callbacks dismiss only the
            // loading dialog.
            saveProfile();
        }
    }

    /**
     * Posts every field to the server, sending list fields as their value halves, then returns to
     * the main screen on success.
     */
    private void saveProfile() {
        LogUtil.log("mBuilderUrl.toString()=======" + builderUrl.toString() + "mImagePhotoUrl======头像" + user.photo + "mImageVeryUrl====" + user.mVeryPhoto);
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        }

        // "0000" is sent unless both month and day are present, in which case they are
        // concatenated.
        String monthAndDay = "0000";
        if (!TextUtils.isEmpty(user.month) && !TextUtils.isEmpty(user.day)) {
            monthAndDay = user.month + user.day;
        }
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("nickName", user.nickName);
        params.put("age", user.age);
        // Remote URLs of the public photos built in uploadPublicPhotos.
        params.put("photo", builderUrl.toString());

        // "1" when every current entry was already in the loaded snapshot, e.g. after reorder or
        // delete only; "0" when any new local path was added.
        params.put("type", oldPaths.containsAll(albumPaths) ? "1" : "0");

        params.put("city", user.native_place);
        params.put("job", user.job);
        params.put("customerPhoto", user.photo);
        params.put("cerPhoto", TextUtils.isEmpty(user.mVeryPhoto) ? "" : user.mVeryPhoto);
        params.put("chatTheme", user.myChatTheme);
        params.put("motto", user.motto);
        params.put("postPrice", user.postPrice);
        params.put("monthAndDay", monthAndDay);
        // Pair fields go through getSecondValue, e.g. "B,3" sends "3" and an empty field sends "".
        params.put("education", getSecondValue(user.education));
        params.put("feature", getSecondValue(user.feature));
        params.put("affectiveStatus", getSecondValue(user.affective_status));
        params.put("appearPlace", getSecondValue(user.appear_place));
        params.put("talentShow", getSecondValue(user.talent_show));
        params.put("isDate", getSecondValue(user.is_date));
        params.put("starFace", getSecondValue(user.star_face));

        params.put("height", TextUtils.isEmpty(user.height) ? "" : user.height);
        params.put("weight", TextUtils.isEmpty(user.weight) ? "" : user.weight);
        params.put("bust", TextUtils.isEmpty(user.bust) ? "" : user.bust);
        params.put("waist", TextUtils.isEmpty(user.waist) ? "" : user.waist);
        params.put("hips", TextUtils.isEmpty(user.hips) ? "" : user.hips);
        params.put("nativePlace", TextUtils.isEmpty(user.native_place) ? "" : user.native_place);

        // Sends the picker index, not the stored "name,index" string.
        params.put("constellationNo", TextUtils.isEmpty(user.constellationNo) ? "" : constellationIndex + "");
        try {
            // The fragment is passed as owner of the request; success and failure both close the
            // loading dialog.
            new CustomerHandler().loadWithParams(params, this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    String result = (String) data;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Notifies other screens that the profile changed before leaving.
                    EventBus.getDefault().post(new StatusEvent("change_info", ""));
                    // Keeps the app-wide user in step for nickname and avatar; other fields are
                    // not copied there.
                    LaiXiApplication.ub.nickName = user.nickName;
                    LaiXiApplication.ub.photo = user.photo;
                    Intent intent = new Intent(getActivity(),
                            MainActivity.class);
                    intent.putExtra("ExitCode", 0);
                    startActivity(intent);
                    // Restarts the main screen with exit code 0 and closes this activity, so
                    // submitting is never reset on success.
                    getActivity().finish();
                }

                @Override
                public void onFailed(String error, String userTip) {
                    // Failure clears the built URL string and submitting so the user can tap save
                    // again.
                    retryCount = 0;
                    builderUrl = new StringBuilder();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    submitting = false;

                    ToastHelper.showToast(context, userTip);
                }
            });
        } catch (Exception e) {
            // A thrown exception is treated like a failed request: state is reset and the dialog
            // closed, without a toast.
            e.printStackTrace();
            retryCount = 0;
            builderUrl = new StringBuilder();
            submitting = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * 修改个人信息的时候按返回提示弹窗
     */
    public void showSaveConfirmDialog() {

        // Confirmation shown on back in full-edit mode when hasUnsavedChanges is true.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity())
                .setContentView(R.layout.dialog_title_content_btn)
                .setText(R.id.txt_dialog_title, "")
                .setText(R.id.btn_common_dialog_confirm, getString(R.string.text_person_save))
                .setText(R.id.tv_dialog_content, getString(R.string.txt_change_info_tips));

        // Width is 80% of the screen; the dialog cannot be cancelled, so one of its two buttons
        // must be chosen.
        saveDialog = builder.setWidthAndHeight((int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setVisible(R.id.txt_dialog_confirm, false)
                .setVisible(R.id.btn_common_dialog_container, true)
                .setVisible(R.id.txt_dialog_title, false)
                .setCancelable(false)
                .setBackground(R.drawable.shape_dialog_bg)
                .setOnClickListener(R.id.btn_common_dialog_cancel, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Discard path: closes the activity without saving.
                        getActivity().finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setOnClickListener(R.id.btn_common_dialog_confirm, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Save path reuses the title-bar save click, so the same required-field
                        // check and submit guard apply.
                        mTvSave.performClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).show();

        // Adjusted after show, reading the content view from the built dialog.
        TextView tips = (TextView) saveDialog.findViewById(R.id.tv_dialog_content);
        tips.setGravity(Gravity.CENTER);
        tips.setTextColor(Color.BLACK);
    }

    /**
     * True if any pick item or body item reports a changed selection or the gallery added or
     * replaced photos. Reordering or deleting alone does not count.
     */
    private boolean hasUnsavedChanges() {
        // Any required row whose isChangeSelect reports true counts as unsaved.
        for (PickItemView itemView : pickItems) {
            if (itemView.isChangeSelect()) {
                return true;
            }
        }
        // Body rows are not in pickItems, so they are checked separately here.
        if (mItemHeightWeight.isChangeSelect() || mItemStarFace.isChangeSelect() || mItemSanWei.isChangeSelect()) {
            return true;
        }
        return albumChanged;
    }


    /**
     * Called from the title-bar back button; its behaviour depends on the mode.
     */
    public void onBackClicked() {
        // Full edit asks before discarding changes; with none it simply closes.
        if (editAll) {
            if (hasUnsavedChanges()) {
                showSaveConfirmDialog();
            } else {
                getActivity().finish();
            }
        } else {
            // Step mode pops the back stack rather than finishing the activity.
            fragmentManager.popBackStack();
        }
    }


    /**
     * 选择星座
     */
    private void showConstellationPicker() {

        // A new picker is made on each tap; the field keeps the latest one.
        constellationPicker = new OptionPicker(getActivity(), constellations);
        constellationPicker.setTitleText(R.string.title_choose);
        constellationPicker.setTextSize(14);
        // Method reference routes the pick to onConstellationPicked.
        constellationPicker.setOnOptionPickListener(this::onConstellationPicked);
        constellationPicker.show();
    }

    /**
     * Stores the pick in the same "name,index" form that fillUserInfo parses, e.g. the third name
     * gives "name,2".
     */
    private void onConstellationPicked(int index, String item) {
        mItemConstellation.setSelectItem(item);
        constellationName = item;
        constellationIndex = index;
        // saveProfile later sends constellationIndex, which is set in this method to match.
        user.constellationNo = item + "," + constellationIndex;
    }
}
