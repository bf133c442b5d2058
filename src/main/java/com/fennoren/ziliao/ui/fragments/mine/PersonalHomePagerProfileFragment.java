/*
 * Shows a user's detailed profile inside a pager tab: basic data, status, hobbies, location,
 * signature, statistics, gift grids, a private photo grid and recent visitors. A profile bean
 * arrives through the newInstance arguments or through updateBottomBar. bindProfile copies its
 * customer info into customerBean, then fills topics, gift sections, text rows, the visitor grid
 * and the completion hint in that order. bindProfile returns early until the bound views exist, so
 * initView repeats the call once the layout is there. EventBus subscribers apply visitor
 * deletions, new private photo lists, gift counts and send-gift visibility after the first bind.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.adapters.ReceiveGiftAdapter;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.adapters.home.HomePagerAccessAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.AccessPhotoBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.EventMessage.AccessEvent;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.FindCustomerInfoEvent;
import com.fennoren.ziliao.bean.EventMessage.GiftSumEvent;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.PrivatePhotoBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.activities.home.AccessListActivity;
import com.fennoren.ziliao.ui.activities.home.GiftShowListActivity;
import com.fennoren.ziliao.ui.activities.home.GirlPrivatePicActivity;
import com.fennoren.ziliao.ui.activities.me.EditInformationActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.PrivatePhotosActivity;
import com.fennoren.ziliao.ui.activities.me.UserVideoEvaluateActivity;
import com.fennoren.ziliao.ui.widgets.flowlayout.FlowLayout;
import com.fennoren.ziliao.ui.widgets.flowlayout.TagAdapter;
import com.fennoren.ziliao.ui.widgets.flowlayout.TagFlowLayout;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalHomePagerProfileFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the profile bean and onCreate reads it back.
     */
    private static final String BEAN_ARG_KEY = "param1";
    @BindView(R.id.txt_profile_no_net)
    TextView txtProfileNoNet;
    @BindView(R.id.tvBasicInfo)
    TextView tvBasicInfo;
    @BindView(R.id.tvAgeSex)
    TextView tvAgeSex;
    @BindView(R.id.tvConstellation)
    TextView tvConstellation;
    @BindView(R.id.llAgeSex)
    LinearLayout llAgeSex;
    @BindView(R.id.llConstellation)
    LinearLayout llConstellation;
    @BindView(R.id.llJob)
    LinearLayout llJob;
    @BindView(R.id.llHip)
    LinearLayout llHip;
    @BindView(R.id.llEducation)
    LinearLayout llEducation;
    @BindView(R.id.llCharacter)
    LinearLayout llCharacter;
    @BindView(R.id.llOrigin)
    LinearLayout llOrigin;
    @BindView(R.id.tvJob)
    TextView tvJob;
    @BindView(R.id.tvHeightWidth)
    TextView tvHeightWidth;
    @BindView(R.id.llHeightWidth)
    LinearLayout llHeightWidth;
    @BindView(R.id.tvHip)
    TextView tvHip;
    @BindView(R.id.tvEducation)
    TextView tvEducation;
    @BindView(R.id.tvCharacter)
    TextView tvCharacter;
    @BindView(R.id.tvOrigin)
    TextView tvOrigin;
    @BindView(R.id.tvBasicState)
    TextView tvBasicState;
    @BindView(R.id.tvEmotionalState)
    TextView tvEmotionalState;
    @BindView(R.id.llEmotionalState)
    LinearLayout llEmotionalState;
    @BindView(R.id.tvOnDate)
    TextView tvOnDate;
    @BindView(R.id.llOnDate)
    LinearLayout llOnDate;
    @BindView(R.id.tvBasicHobbies)
    TextView tvBasicHobbies;
    @BindView(R.id.tvTopic)
    TextView tvTopic;
    @BindView(R.id.llTopic)
    LinearLayout llTopic;
    @BindView(R.id.tvCurrentLocation)
    TextView tvCurrentLocation;
    @BindView(R.id.llCurrentLocation)
    LinearLayout llCurrentLocation;
    @BindView(R.id.tvTalent)
    TextView tvTalent;
    @BindView(R.id.llTalent)
    LinearLayout llTalent;
    @BindView(R.id.tvBasicLocation)
    TextView tvBasicLocation;
    @BindView(R.id.tvRegisterLocation)
    TextView tvRegisterLocation;
    @BindView(R.id.llRegisterLocation)
    LinearLayout llRegisterLocation;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.llDistance)
    LinearLayout llDistance;
    @BindView(R.id.tvOftenPlace)
    TextView tvOftenPlace;
    @BindView(R.id.llOftenPlace)
    LinearLayout llOftenPlace;
    @BindView(R.id.tvBasicSign)
    TextView tvBasicSign;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.viewBottom)
    View viewBottom;
    @BindView(R.id.tagTopic)
    TagFlowLayout tagTopic;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.progress_bar_profile)
    ProgressBar progressBar;
    @BindView(R.id.rl_profile_no_net)
    RelativeLayout rlProfileNoNet;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_profile_load_result)
    LinearLayout llProfileLoadResult;
    @BindView(R.id.img_profile_no_net)
    ImageView imgProfileNoNet;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvBasicPicture)
    TextView tvBasicPicture;
    @BindView(R.id.tvBasicSee)
    TextView tvBasicSee;
    @BindView(R.id.tvBasicReceiveGift)
    TextView tvBasicReceiveGift;
    @BindView(R.id.rlReceiveGift)
    RelativeLayout rlReceiveGift;
    @BindView(R.id.tvBasicSendGift)
    TextView tvBasicSendGift;
    @BindView(R.id.rlSendGift)
    RelativeLayout rlSendGift;

    @BindView(R.id.tvOnlineTime)
    TextView tvOnlineTime;
    @BindView(R.id.llOnlineTime)
    LinearLayout llOnlineTime;
    @BindView(R.id.tvGoodRate)
    TextView tvGoodRate;
    @BindView(R.id.llGoodRate)
    LinearLayout llGoodRate;
    @BindView(R.id.tvCallRate)
    TextView tvCallRate;
    @BindView(R.id.llCallRate)
    LinearLayout llCallRate;
    @BindView(R.id.tvBasicOthers)
    TextView tvBasicOthers;
    @BindView(R.id.multi_receive_gift)
    GridView multiReceiveGift;
    @BindView(R.id.multi_send_gift)
    GridView multiSendGift;
    @BindView(R.id.rlPic)
    RelativeLayout rlPic;
    @BindView(R.id.gv_personal_pic)
    GridView gvPersonalPic;
    @BindView(R.id.rlWhoView)
    RelativeLayout rlWhoView;
    @BindView(R.id.gv_who_viewed)
    GridView gvWhoViewed;
    @BindView(R.id.tv_edit_progress)
    TextView mTvEditProgress;
    @BindView(R.id.tvPrivatePicNotice)
    TextView tvPrivatePicNotice;
    @BindView(R.id.tvWhoViewedNotice)
    TextView tvWhoViewedNotice;
    @BindView(R.id.txt_send_gift_tips)
    TextView txtSendGiftTips;
    Unbinder unbinder;
    /**
     * 目标用户的用户信息
     */
    private CustomerBean customerBean;
    /**
     * 用户的详细资料
     */
    private PersonalDetailProfileBean profileBean;
    /**
     * Set by the first refreshViews that posts a scroll to the top, so later refreshes keep the
     * user's scroll position.
     */
    private boolean hasScrolledToTop;
    /**
     * Gift list shared by the gift sections and their click handlers. bindReceiveGifts and
     * bindSendGifts each reassign it. bindSendGifts runs last in bindProfile and reassigns it
     * before any early return, so after a bind it holds the profile's own gift list. giftSumEvent
     * then changes its entries in place.
     */
    private ArrayList<GiftBean> giftList;
    /**
     * Context captured in onAttach. The activity openers, string lookups and dp2px calls below use
     * it instead of getActivity().
     */
    private Context context5;
    /**
     * Full private photo list behind the grid, while the adapter gets at most the first four
     * entries. refreshPrivateImg replaces its contents once the grid has an adapter.
     */
    private List<PrivatePhotoBean> privatePhotos;
    /**
     * Pixel size of one grid cell, taken from dp2px(50). Each method that lays out a grid
     * overwrites it before use, so no value carries over between grids.
     */
    private int itemSize;
    /**
     * Adapter of the private photo grid. It is null until bindPrivatePicGrid or refreshPrivateImg
     * creates one, and that null check decides whether refreshPrivateImg builds the grid or only
     * refreshes it.
     */
    private PrivatePicAdapter picAdapter;
    /**
     * Last visitor-deletion event received; refreshWhoViewed(true) removes the visitor whose photo
     * equals its url.
     */
    private AccessEvent accessEvent;
    /**
     * Running total shown in the received-gift header. bindReceiveGifts sums it and each
     * GiftSumEvent adds one.
     */
    private int receiveGiftCount;

    /**
     * Kept public and without parameters because the framework recreates fragments through this
     * constructor; data travels in the newInstance arguments instead.
     */
    public PersonalHomePagerProfileFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment PersonalHomePagerProfileFragment.
     */
    public static PersonalHomePagerProfileFragment newInstance(PersonalDetailProfileBean bean, String pagerTitle, boolean isNeedShowNoLogin) {
        // Puts the profile, the pager title and the no-login flag into the arguments, so a
        // fragment recreated by the system finds the same data in onCreate.
        PersonalHomePagerProfileFragment fragment = new PersonalHomePagerProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable(BEAN_ARG_KEY, bean);
        args.putString("PAGE_TITLE", pagerTitle);
        args.putBoolean("isNeedShowNoLogin", isNeedShowNoLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // keeps a profile that updateBottomBar handed on before the pager created this tab
            if (profileBean == null) {
                profileBean = (PersonalDetailProfileBean) arguments.getSerializable(BEAN_ARG_KEY);
            }
            // Writes the title into the inherited pageTitle field.
            pageTitle = arguments.getString("PAGE_TITLE");
            arguments.getBoolean("isNeedShowNoLogin", false);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // view is what the fragment shows.
        View view = inflater.inflate(R.layout.fragment_personal_home_pager_profile, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attaching context for the helpers that take context5, which are used long
        // after this call.
        context5 = context;
    }

    /**
     * 更新底部操作栏。
     *
     * @param isShow 是否显示底部栏
     */
    public void updateBottomBar(PersonalDetailProfileBean personBean, boolean isShow) {
        // The bean is stored before any view check, so a tab whose views are not bound yet still
        // has it when initView calls bindProfile.
        this.profileBean = personBean;
        LogUtil.log("底部操作栏是否显示: " + isShow);
        if (viewBottom != null) {
            // The bottom spacer becomes 73 dp tall when the bar shows and 21 dp when it does not.
            // It is left alone while the views are unbound.
            viewBottom.getLayoutParams().height = ScreenUtils2.dp2px(activity, isShow ? 73.0F : 21.0F);
        }
        // Rebinds every section from the new bean, then refreshes the text rows once more.
        bindProfile(profileBean);
        refreshViews();
    }

    @Override
    protected void initView() {
        super.initView();
        // a profile that updateBottomBar handed on before the views existed is shown now
        bindProfile(profileBean);
    }

    /**
     * Does nothing for a null bean, or before binding when rlProfileNoNet is still null. Otherwise
     * it fills every section from the bean's customer info.
     */
    private void bindProfile(PersonalDetailProfileBean bean) {

        if (bean == null || rlProfileNoNet == null) {
            return;
        }

        // customerBean must be set before the steps below, since isMySelf, the topic, gift and row
        // builders all read it.
        this.customerBean = bean.customerInfo;
        if (customerBean == null) {
            return;
        }
        // Only for the logged-in user's own profile with a non-empty flag: the flag is saved in
        // preferences under "locationFlag" for later reads.
        if (LaiXiApplication.tokenCustomerId.equals(customerBean.customerId) && !TextUtils.isEmpty(customerBean.localtionFalg)) {
            //保存定位状态
            PrefsHelper.putStringValue(context, "locationFlag", customerBean.localtionFalg);
        }

        // Data is present, so the no-network panel is hidden.
        rlProfileNoNet.setVisibility(View.GONE);
        // 如果是登陆用户看自己的主页则进度显示
        if (isMySelf()) {
            mTvEditProgress.setVisibility(View.VISIBLE);
        } else {
            mTvEditProgress.setVisibility(View.GONE);
        }
        // 话题
        bindTopics();

        bindReceiveGifts(); //收取的礼物
        bindSendGifts();  //送出的礼物

        // refreshViews fills the text rows. refreshWhoViewed(false) rebuilds the visitor grid
        // without deleting anything. The completion hint is updated last from rateOfGoal.
        refreshViews();
        refreshWhoViewed(false);
        String progressStr = bean.rateOfGoal;
        updateProfileProgress(progressStr);
    }

    /**
     * Turns the comma or 、 separated chatTheme into tags. For example, "电影、旅行,美食" becomes the
     * three tags 电影, 旅行 and 美食.
     */
    private void bindTopics() {
        String topics = customerBean.chatTheme;
        if (!TextUtils.isEmpty(topics) && topics != null) {
            tvTopic.setVisibility(View.GONE);
            tagTopic.setVisibility(View.VISIBLE);
            llTopic.setVisibility(View.VISIBLE);
            // 、 is first replaced by a comma, so both separators split the same way.
            String[] title = topics.replace("、", ",").split(",");
            TagAdapter<String> tagAdapter = new TagAdapter<String>(Arrays.asList(title)) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView topicTv = (TextView) LayoutInflater
                            .from(getActivity()).inflate(R.layout.item_topic, tagTopic, false);
                    // Tags of two, three or four characters get a background sized to them. Other
                    // lengths keep the background from item_topic.
                    if (s.length() == 2) {
                        topicTv.setBackgroundResource(R.drawable.tag_two_topic_bg);

                    } else if (s.length() == 3) {
                        topicTv.setBackgroundResource(R.drawable.tag_three_topic_bg);
                    } else if (s.length() == 4) {
                        topicTv.setBackgroundResource(R.drawable.tag_fore_topic_bg);
                    }

                    topicTv.setText(s);
                    return topicTv;
                }


            };
            tagTopic.setAdapter(tagAdapter);
            // Builds the indices 0 to n-1, so every tag is marked selected. For three tags the
            // array is {0, 1, 2}.
            int[] selectedVal = new int[title.length];
            for (int i = 0; i < title.length; i++) {
                selectedVal[i] = i;
            }
            tagAdapter.setSelectedList(selectedVal);
        } else {
            /*
             * 不是自己资料的默认隐藏，
             * 是自己资料的，
             *   话题为空，显示编辑
             *   话题不为空显示话题内容
             * */
            if (isMySelf()) {
                // On the user's own empty profile, the edit prompt tvTopic shows in place of the
                // tag layout. For other users these views keep their layout state.
                tvTopic.setVisibility(View.VISIBLE);
                tagTopic.setVisibility(View.GONE);
                llTopic.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Grid item taps are wired here rather than through @OnClick. Each handler does its action
        // first and then reports the tap to Sensors Data.
        gvPersonalPic.setOnItemClickListener(this::onPicItemClick);
        multiReceiveGift.setOnItemClickListener(this::onReceiveGiftItemClick);
        multiSendGift.setOnItemClickListener(this::onSendGiftItemClick);
        tagTopic.setClickable(true);
        // Any tap on the topic tags tries to open the edit screen, which only happens on the
        // user's own profile.
        tagTopic.setOnClickListener(this::onTagTopicClick);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }

    @SensorsDataInstrumented
    private void onPicItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any cell in the private photo grid opens the full private photo screen, whatever the
        // position.
        openPrivatePhotos();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @SensorsDataInstrumented
    private void onReceiveGiftItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Received-gift cells pass giftType 0 and sent-gift cells pass 1. openGiftList uses that
        // value both for its hide checks and as the "GiftType" extra.
        openGiftList(0, giftList);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @SensorsDataInstrumented
    private void onSendGiftItemClick(AdapterView<?> parent, View view, int position, long id) {
        openGiftList(1, giftList);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @SensorsDataInstrumented
    private void onTagTopicClick(View v) {
        tryEditProfile();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the gift list screen with the given list, the target's sex and id, and the gift type.
     * Nothing happens before a customer is bound, or when the hide conditions below hold.
     */
    private void openGiftList(int giftType, ArrayList<GiftBean> giftList5) {

        if (customerBean != null) {
            //接收礼物是否不显示
            boolean isReceNoDisplay = "0".equals(customerBean.giftDisplayFlag) && giftType == 1;
            //发送礼物是否不显示
            boolean isSendNoDisplay =
                    "0".equals(customerBean.sex) && "0".equals(customerBean.giftOutDisplayFlag) && giftType == 1;
            if (isReceNoDisplay || isSendNoDisplay) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("giftList", giftList5);
            bundle.putString("sex", customerBean.sex);
            bundle.putString("targetId", customerBean.customerId);
            bundle.putInt("GiftType", giftType);
            AppUtils.openActivity(context5, GiftShowListActivity.class, bundle);
        }
    }

    @OnClick({R.id.tvBasicPicture, R.id.rlPic, R.id.tvBasicReceiveGift, R.id.rlReceiveGift, R.id.tvBasicSendGift,
            R.id.rlSendGift, R.id.tvBasicSee, R.id.rlWhoView, R.id.tvWhoViewedNotice,
            R.id.llAgeSex, R.id.llConstellation, R.id.llJob, R.id.llHip, R.id.llHeightWidth,
            R.id.llEducation, R.id.llCharacter, R.id.llOrigin, R.id.llEmotionalState, R.id.llOnDate, R.id.llTalent,
            R.id.llOftenPlace, R.id.tvBasicSign,
            R.id.tvSign, R.id.rl_profile_no_net, R.id.tvPrivatePicNotice, R.id.llGoodRate, R.id.llTopic})
    public void onViewClicked(View view) {
        // One handler for all bound taps. A section title and its container share a branch, so
        // tapping either opens the same screen. Basic-data rows, topics and the signature go
        // through tryEditProfile and do nothing on someone else's profile.
        switch (view.getId()) {
            case R.id.tvPrivatePicNotice:
            case R.id.tvBasicPicture:
            case R.id.rlPic://私照
                openPrivatePhotos();
                break;
            case R.id.tvBasicReceiveGift:
            case R.id.rlReceiveGift://收到的礼物
                openGiftList(0, giftList);
                break;
            case R.id.tvBasicSendGift:
            case R.id.rlSendGift://送出的礼物
                openGiftList(1, giftList);
                break;
            case R.id.tvBasicSee:
            case R.id.rlWhoView:
            case R.id.tvWhoViewedNotice:// 谁看过我
                openAccessList();
                break;
            //基础资料
            case R.id.llAgeSex://年龄
            case R.id.llConstellation:
                if (customerBean == null) {
                    return;
                }
                tryEditProfile();
                break;
            case R.id.llJob:
            case R.id.llHip:   //三围
            case R.id.llHeightWidth: //身高体重
            case R.id.llEducation:  //学历
            case R.id.llCharacter:  //性格
            case R.id.llOrigin:  //籍贯
            case R.id.llEmotionalState: //情感状态
            case R.id.llOnDate:  //约会
            case R.id.llTalent://才艺
            case R.id.llTopic: //话题
            case R.id.llOftenPlace: //常去场所
                tryEditProfile();
                break;
            // Opens the video evaluation screen for this customer id. This works for any viewer,
            // not only the owner.
            case R.id.llGoodRate:
                if (customerBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("customerId", customerBean.customerId);
                    AppUtils.openActivity(getActivity(), UserVideoEvaluateActivity.class,
                            bundle);
                }
                break;

            //编辑个性签名
            case R.id.tvSign:
            case R.id.tvBasicSign:
                tryEditProfile();
                break;
            //重新加载
            case R.id.rl_profile_no_net:
                // Retry from the no-network panel: the spinner shows and the result area hides. A
                // FindCustomerInfoEvent is then posted for another subscriber to reload the
                // customer info.
                progressBar.setVisibility(View.VISIBLE);
                llProfileLoadResult.setVisibility(View.GONE);
                EventBus.getDefault().post(new FindCustomerInfoEvent());
                break;
        }

    }

    /**
     * Returns false while no customer is bound, so edit prompts and owner-only rows stay off until
     * bindProfile has run.
     */
    private boolean isMySelf() {
        if (customerBean == null) {
            return false;
        }
        return LaiXiApplication.isMySelf(customerBean.customerId);
    }


    /**
     * Single gate for every edit tap: on another user's profile the tap is ignored.
     */
    private void tryEditProfile() {
        if (isMySelf()) {
            openEditProfile();
        }
    }


    private void openEditProfile() {
        // The whole profile bean goes to the edit screen under "detail_bean", so editing starts
        // from the values shown here.
        if (profileBean == null) return;
        Intent intent = new Intent(context, EditInformationActivity.class);
        intent.putExtra("detail_bean", profileBean);
        startActivity(intent);
    }


    /**
     * 打开私照
     */
    private void openPrivatePhotos() {
        if (customerBean == null) {
            return;
        }

        // A null LaiXiApplication.ub sends the viewer to login first. Logged-in owners open their
        // own photo manager. Anyone else opens the target's pictures, keyed by "targetCustomerId".
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(context5, LoginActivity.class, null);
        } else {
            if (isMySelf()) {
                AppUtils.openActivity(context5, PrivatePhotosActivity.class, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("targetCustomerId", customerBean.customerId);
                AppUtils.openActivity(context5, GirlPrivatePicActivity.class, bundle);
            }
        }
    }

    /**
     * 更新各个标签中的 TextView 的数据。
     */
    @SuppressLint("SetTextI18n")
    private void refreshViews() {

        // Needs a bound customer and bound views (tvConstellation stands for all of them). Most
        // fields follow one pattern: an empty value becomes a setup prompt on the user's own
        // profile and an empty string for others, and a row turns visible only with non-empty
        // text. Rows are only ever made visible here, so a row shown once stays shown after a
        // refresh with empty data.
        if (customerBean == null) {
            return;
        }
        if (tvConstellation == null) {
            return;
        }
        String age = customerBean.age;
        String sex = customerBean.sex;

        // Age and sex show only when both are present and the fragment is added, because getString
        // needs a host. The sex word comes from LaiXiApplication.isLady, 女 for a lady and 男
        // otherwise.
        if (!TextUtils.isEmpty(age) && !TextUtils.isEmpty(sex) &&
                isAdded()) {
            String ageAndSex = String.format(getString(R.string.age_and_sex), age,
                    LaiXiApplication.isLady(sex) ? "女" : "男");
            tvAgeSex.setText(ageAndSex);   //年龄
            llAgeSex.setVisibility(View.VISIBLE);
        }
        String constellation = customerBean.constellation;
        if (TextUtils.isEmpty(constellation)) {
            constellation = isMySelf() ? "您还未设置自己的星座。" : "";
        }
        if (!TextUtils.isEmpty(constellation)) {
            tvConstellation.setText(constellation);     //星座
            llConstellation.setVisibility(View.VISIBLE);
        }
        String job = customerBean.job;
        if (TextUtils.isEmpty(job)) {
            job = isMySelf() ? "您还未设置职业。" : "";
        }
        if (!TextUtils.isEmpty(job)) {
            tvJob.setText(job);              //工作
            llJob.setVisibility(View.VISIBLE);
        }

        String height = customerBean.height;       //身高
        String weight = customerBean.weight;      //体重
        String heightWidthStr = "";
        // Both values are needed. For example, height "165" and weight "50" become "165cm/50kg".
        // With either missing, only the owner sees a prompt.
        if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(weight)) {
            heightWidthStr = height + "cm" + "/" + weight + "kg";
        } else if (isMySelf()) {
            heightWidthStr = "您还未设置自己的身高体重。";
        }
        if (!TextUtils.isEmpty(heightWidthStr)) {
            tvHeightWidth.setText(heightWidthStr);    //身高体重
            llHeightWidth.setVisibility(View.VISIBLE);
        }

        String bust = customerBean.bust;  //胸围
        String hips = customerBean.hips;  //臀围
        String waist = customerBean.waist;  //腰围
        String weightStr = "";
        // All three measurements are needed and print in bust, waist, hips order. For example,
        // "86", "60" and "88" become "86cm 60cm 88cm".
        if (!TextUtils.isEmpty(bust) && !TextUtils.isEmpty(waist) && !TextUtils.isEmpty(hips)) {
            weightStr = bust + "cm" + " " + waist + "cm"
                    + " " + hips + "cm";
        } else if (isMySelf()) {
            weightStr = "您还未设置自己的“三围”。";
        }
        // Even with text ready, the measurement row shows only when isLady accepts the customer's
        // sex.
        if (!TextUtils.isEmpty(weightStr) && LaiXiApplication.isLady(customerBean.sex)) {
            tvHip.setText(weightStr);       //三围
            llHip.setVisibility(View.VISIBLE);
        }
        String education = customerBean.education;   //学历
        if (TextUtils.isEmpty(education)) {
            education = isMySelf() ? "您还未设置自己的学历。" : "";
        }
        if (!TextUtils.isEmpty(education)) {
            tvEducation.setText(education);              //学历
            llEducation.setVisibility(View.VISIBLE);
        }
        String character = customerBean.feature;     //性格
        if (TextUtils.isEmpty(character)) {
            character = isMySelf() ? "您还未设置自己的性格。" : "";
        }
        if (!TextUtils.isEmpty(character)) {
            tvCharacter.setText(character);              //性格
            llCharacter.setVisibility(View.VISIBLE);
        }
        String origin = customerBean.nativePlace;    //籍贯
        if (TextUtils.isEmpty(origin)) {
            origin = isMySelf() ? "您还未设置自己的籍贯。" : "";
        }
        if (!TextUtils.isEmpty(origin)) {
            tvOrigin.setText(origin);             //籍贯
            llOrigin.setVisibility(View.VISIBLE);
        }


        // The basic-info heading shows when at least one of its eight rows is visible, including
        // rows left visible by an earlier refresh.
        if (llAgeSex.getVisibility() == View.VISIBLE || llConstellation.getVisibility() == View.VISIBLE
                || llJob.getVisibility() == View.VISIBLE || llHeightWidth.getVisibility() == View.VISIBLE
                || llHip.getVisibility() == View.VISIBLE || llEducation.getVisibility() == View.VISIBLE
                || llCharacter.getVisibility() == View.VISIBLE || llOrigin.getVisibility() == View.VISIBLE) {
            tvBasicInfo.setVisibility(View.VISIBLE);

        }


        String emotionalState = customerBean.affectiveStatus;   //情感状态
        if (TextUtils.isEmpty(emotionalState)) {
            emotionalState = isMySelf() ? "您还未设置自己的情感状态。" : "";
        }
        if (!TextUtils.isEmpty(emotionalState)) {
            tvEmotionalState.setText(emotionalState);              //情感状态
            llEmotionalState.setVisibility(View.VISIBLE);
        }
        String hasOnDate = customerBean.isDate;      //是否接受约会
        String strOnDate = "";
        // isDate "1" shows 是 (yes), "0" shows 否 (no) and "2" shows 不介意 (don't mind). Any other
        // non-empty value leaves the text empty, so the row stays as it was even on the user's own
        // profile.
        if (!TextUtils.isEmpty(hasOnDate)) {
            if (hasOnDate.equals("1")) {
                strOnDate = "是";
            } else if (hasOnDate.equals("0")) {
                strOnDate = "否";
            } else if (hasOnDate.equals("2")) {
                strOnDate = "不介意";
            }
        } else if (isMySelf()) {
            strOnDate = "您还未设置是否接受约会。";
        }
        if (!TextUtils.isEmpty(strOnDate)) {
            tvOnDate.setText(strOnDate);              //是否接受约会
            llOnDate.setVisibility(View.VISIBLE);
        }

        if (llEmotionalState.getVisibility() == View.VISIBLE || llOnDate.getVisibility() == View.VISIBLE) {
            tvBasicState.setVisibility(View.VISIBLE);

        }


        String talent = customerBean.talentShow;       //才艺展示
        if (TextUtils.isEmpty(talent) || talent == null) {
            talent = isMySelf() ? "您还未设置自己的才艺。" : "";
        }
        if (!TextUtils.isEmpty(talent)) {
            tvTalent.setText(talent);              //才艺展示
            llTalent.setVisibility(View.VISIBLE);
        }


        // llTopic is already set by bindTopics, which runs before this method in bindProfile, so
        // the hobbies heading also reflects the topic row.
        if (llTalent.getVisibility() == View.VISIBLE || llTopic.getVisibility() == View.VISIBLE) {
            tvBasicHobbies.setVisibility(View.VISIBLE);
        }

        String locationStr = customerBean.location;       //当前位置
        if (TextUtils.isEmpty(locationStr)) {
            // The owner's prompt here comes from the txt_no_set resource, not from a literal
            // string.
            locationStr = isMySelf() ? getResources().getString(R.string.txt_no_set) : "";
        }
        if (!TextUtils.isEmpty(locationStr)) {
            tvCurrentLocation.setText(locationStr);              //当前位置
            llCurrentLocation.setVisibility(View.VISIBLE);
        }
        String place = customerBean.cityName;   //注册地
        String registerLocStr = "";
        if (!TextUtils.isEmpty(place)) {
            // Country prefixes from the string resources are removed. Without "null" in the value,
            // any "--" is dropped as well.
            if (!place.contains("null")) {
                registerLocStr = place.replace(StringUtils2.getString(context5, R.string.txt_country) + "-", "")
                        .replace(StringUtils2.getString(context5, R.string.txt_out_country) + "-", "")
                        .replace(StringUtils2.getString(context5, R.string.txt_china) + "-", "")
                        .replace("--", "");
            } else {
                // When the server put "null" parts into the name, they are peeled off in this
                // order. For example, "null-广州" loses "null-" and shows as 广州.
                registerLocStr = place.replace(StringUtils2.getString(context5, R.string.txt_country) + "-", "")
                        .replace(StringUtils2.getString(context5, R.string.txt_out_country) + "-", "")
                        .replace(StringUtils2.getString(context5, R.string.txt_china) + "-", "")
                        .replace("--", "-")
                        .replace("null--", "")
                        .replace("null-", "")
                        .replace("null", "")
                        .replace("-null", "");
                if (TextUtils.isEmpty(registerLocStr)) {
                    registerLocStr = "";
                }
            }
        } else if (isMySelf()) {
            registerLocStr = "您还未设置。";
        }
        if (!TextUtils.isEmpty(registerLocStr)) {
            tvRegisterLocation.setText(registerLocStr);       //注册地
            llRegisterLocation.setVisibility(View.VISIBLE);
        }
        String distance = customerBean.distance;       //距离
        String distanceStr = "";
        if (!TextUtils.isEmpty(distance)) {
            // Distance shows only on other users' profiles. A privacyFlag of "0" shows 隐私
            // (private); otherwise the value gets a km suffix, for example "3.2" becomes "3.2km".
            if (!isMySelf()) {
                if ("0".equals(customerBean.privacyFlag)) {
                    distanceStr = "隐私";
                } else {
                    distanceStr = distance + "km";
                }
            }
        }
        if (!TextUtils.isEmpty(distanceStr)) {
            tvDistance.setText(distanceStr);              //距离
            llDistance.setVisibility(View.VISIBLE);
        }
        String placeStr = customerBean.appearPlace;   //常去场所
        if (TextUtils.isEmpty(placeStr)) {
            placeStr = isMySelf() ? "您还未设置常去场所。" : "";
        }
        if (!TextUtils.isEmpty(placeStr)) {
            tvOftenPlace.setText(placeStr);              //常去场所
            llOftenPlace.setVisibility(View.VISIBLE);
        }
        if (llCurrentLocation.getVisibility() == View.VISIBLE || llRegisterLocation.getVisibility() == View.VISIBLE
                || llDistance.getVisibility() == View.VISIBLE || llOftenPlace.getVisibility() == View.VISIBLE) {
            tvBasicLocation.setVisibility(View.VISIBLE);

        }

        String mottoStr = customerBean.motto;       //个性签名
        if (TextUtils.isEmpty(mottoStr)) {
            mottoStr = isMySelf() ? "您还未设置个性签名。" : "";
        }
        if (!TextUtils.isEmpty(mottoStr)) {
            tvSign.setText(mottoStr);
            tvSign.setVisibility(View.VISIBLE);
            tvBasicSign.setVisibility(View.VISIBLE);
        }
        // A missing visit count shows as 0. The heading reads 谁看过我 (who saw me) for the owner. For
        // others it reads 谁看过她 (her) when sex is "0" and 谁看过他 (him) otherwise, for example "谁看过她
        // 12".
        String accessCount = profileBean.accessCount;
        if (TextUtils.isEmpty(profileBean.accessCount)) {
            accessCount = "0";
        }
        if (isMySelf()) {
            tvBasicSee.setText("谁看过我" + " " + accessCount);
        } else {
            if ("0".equals(customerBean.sex)) {
                tvBasicSee.setText("谁看过她" + " " + accessCount);
            } else {
                tvBasicSee.setText("谁看过他" + " " + accessCount);
            }
        }
        tvId.setText(customerBean.customerId);
        String onlineTime = profileBean.lastLoginTime;   //最近登录时间
        if (!TextUtils.isEmpty(onlineTime)) {
            tvOnlineTime.setText(onlineTime);
            llOnlineTime.setVisibility(View.VISIBLE);
        }
        String goodRate = customerBean.rateOfPraise;
        String goodRateStr = "";
        // Rates arrive as bare numbers and get a percent sign, for example "95" becomes "95%". The
        // call rate below also needs isLady to accept the sex.
        if (!TextUtils.isEmpty(goodRate)) {
            goodRateStr = goodRate + "%";
        }
        if (!TextUtils.isEmpty(goodRateStr)) {
            tvGoodRate.setText(goodRateStr);
            llGoodRate.setVisibility(View.VISIBLE);
        }
        String callRate = customerBean.rateOfCall;
        String callRateStr = "";
        if (!TextUtils.isEmpty(callRate)) {
            callRateStr = callRate + "%";
        }
        if (!TextUtils.isEmpty(callRateStr) && LaiXiApplication.isLady(customerBean.sex)) {
            tvCallRate.setText(callRateStr);
            llCallRate.setVisibility(View.VISIBLE);
        }
        if (llGoodRate.getVisibility() == View.VISIBLE || llCallRate.getVisibility() == View.VISIBLE) {
            tvBasicOthers.setVisibility(View.VISIBLE);
        }

        // The scroll is posted so that it runs after the freshly filled rows have been laid out.
        // The flag flips to true here, so only the first refresh jumps to the top.
        if (!hasScrolledToTop) {
            nestedScrollView.post(this::scrollToTop);
            hasScrolledToTop = !hasScrolledToTop;
        }
    }

    private void scrollToTop() {
        // The posted call may run after the views were unbound, so the null check is kept.
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
    }

    /**
     * 私照墙。
     */
    @SuppressLint("SetTextI18n")
    private void bindPrivatePic() {
        // Applies only when isLady accepts the sex. An album with photos shows the grid and the
        // album size in the title. An empty album shows the notice and a count of 0 to the owner,
        // and hides the section from everyone else.
        if (LaiXiApplication.isLady(customerBean.sex)) {
            if (profileBean.privateAlbum != null && profileBean.privateAlbum.albumPriFlag != null
                    && profileBean.privateAlbum.albumPriFlag.size() > 0) {     //私照墙

                tvBasicPicture.setVisibility(View.VISIBLE);
                rlPic.setVisibility(View.VISIBLE);
                gvPersonalPic.setVisibility(View.VISIBLE);
                tvPrivatePicNotice.setVisibility(View.GONE);
                tvBasicPicture.setText(context5.getString(R.string.txt_girl_private_pic) + " " + profileBean.privateAlbum.size);
                bindPrivatePicGrid();
            } else {
                if (isMySelf()) {
                    tvBasicPicture.setVisibility(View.VISIBLE);
                    rlPic.setVisibility(View.VISIBLE);
                    gvPersonalPic.setVisibility(View.GONE);
                    tvPrivatePicNotice.setVisibility(View.VISIBLE);
                    tvBasicPicture.setText(context5.getString(R.string.txt_girl_private_pic) + " " + 0);
                } else {
                    tvBasicPicture.setVisibility(View.GONE);
                    rlPic.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 更新谁看过我。
     */
    private void refreshWhoViewed(boolean isDel) {
        // The whole body is in a try block. Any exception is printed, and the visitor section
        // keeps whatever state it had before.
        try {
            List<AccessPhotoBean> accessList = profileBean.accessList;
            if (accessList != null && accessList.size() > 0) {
                // Only the first visitor whose photo equals the event url is removed. The removal
                // happens on profileBean.accessList itself, so later rebuilds no longer include
                // that visitor either.
                if (isDel && accessEvent != null) { //点击头像至删除头像
                    for (int i = 0; i < accessList.size(); i++) {
                        if (accessList.get(i).photo.equals(accessEvent.url)) {  //删除点击后的头像
                            accessList.remove(i);
                            break;
                        }
                    }
                }
                List<AccessPhotoBean> gridList = new ArrayList<>();
                // The break comes after the add, so indices 0 to 3 go in and the grid holds at
                // most four visitors.
                for (int i = 0; i < accessList.size(); i++) {
                    gridList.add(accessList.get(i));
                    if (i > 2) {
                        break;
                    }
                }
                int size = gridList.size();
                itemSize = ScreenUtils2.dp2px(context5, 50.0F);  //这里要设置头像大小
                int horizontalSpace = ScreenUtils2.dp2px(context5, 20.0F);
                // The grid is sized to fit its cells exactly. With four visitors, an itemSize of
                // 150 and a spacing of 60 it is 4·150 + 3·60 = 780 pixels wide.
                int gridViewWidth = size * itemSize + (size - 1) * horizontalSpace;
                int gridViewHeight = ScreenUtils2.dp2px(context5, 50.0F); //这里要设置头像高度
                if (gvWhoViewed != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gvWhoViewed.getLayoutParams();
                    params.width = gridViewWidth;
                    params.height = gridViewHeight;
                    gvWhoViewed.setLayoutParams(params);
                    gvWhoViewed.setColumnWidth(itemSize);
                    HomePagerAccessAdapter adapter = new HomePagerAccessAdapter(gvWhoViewed, gridList, R.layout.layout_goddess_item);
                    gvWhoViewed.setAdapter(adapter);
                    // A tap on any visitor opens the full access list rather than that visitor's
                    // page.
                    gvWhoViewed.setOnItemClickListener(this::onWhoViewedItemClick);

                    tvBasicSee.setVisibility(View.VISIBLE);
                    rlWhoView.setVisibility(View.VISIBLE);
                    gvWhoViewed.setVisibility(View.VISIBLE);
                    tvWhoViewedNotice.setVisibility(View.GONE);
                }
            } else {
                // With no visitors, the owner sees the section with an empty notice, while other
                // viewers see no section at all.
                if (isMySelf()) {
                    tvBasicSee.setVisibility(View.VISIBLE);
                    rlWhoView.setVisibility(View.VISIBLE);
                    gvWhoViewed.setVisibility(View.GONE);
                    tvWhoViewedNotice.setVisibility(View.VISIBLE);
                } else {
                    tvBasicSee.setVisibility(View.GONE);
                    rlWhoView.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void onWhoViewedItemClick(AdapterView<?> parent, View view, int position, long id) {
        openAccessList();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 打开谁看过我列表
     */
    private void openAccessList() {
        // Nothing opens before a customer is bound. The list screen gets the customer id and sex.
        if (customerBean == null) {
            return;
        }

        Intent intent = new Intent(context5, AccessListActivity.class);
        intent.putExtra("customerId", customerBean.customerId);
        intent.putExtra("sex", customerBean.sex);
        startActivity(intent);

    }


    /**
     * Only called after an album with photos was found, so privatePhotos is not empty here. The
     * grid gets the first four photos, indices 0 to 3.
     */
    private void bindPrivatePicGrid() {
        privatePhotos = profileBean.privateAlbum.albumPriFlag;
        List<PrivatePhotoBean> gvPrivatePic = new ArrayList<>();                    //个人主页上最多显示四张
        for (int i = 0; i < privatePhotos.size(); i++) {
            if (i <= 3) {
                gvPrivatePic.add(privatePhotos.get(i));
            } else {
                break;
            }
        }
        int size = gvPrivatePic.size();
        itemSize = ScreenUtils2.dp2px(context5, 50.0F);
        int horizontalSpace = ScreenUtils2.dp2px(context5, 20.0F);
        // Width covers the cells plus the gaps between them. Three photos with itemSize 150 and
        // spacing 60 give 3·150 + 2·60 = 570 pixels.
        int gridViewWidth = size * itemSize + (size - 1) * horizontalSpace;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gvPersonalPic.getLayoutParams();
        params.width = gridViewWidth;
        params.height = itemSize;
        gvPersonalPic.setLayoutParams(params);
        gvPersonalPic.setColumnWidth(itemSize);
        picAdapter = new PrivatePicAdapter(gvPersonalPic, gvPrivatePic, R.layout.layout_gv_private_pic_item);
        gvPersonalPic.setAdapter(picAdapter);
    }


    private void bindReceiveGifts() {
        // Reads the profile's gift list before the local gift selection replaces the field further
        // down.
        this.giftList = (ArrayList<GiftBean>) profileBean.giftList;

        if (giftList != null && giftList.size() > 0) {
            receiveGiftCount = 0;
            for (GiftBean b : giftList) {
                try {
                    String giftSumStr = b.giftSum;
                    String giftAsReciStr = b.giftSum2;
                    int giftSum = 0;
                    // For sex "1" the received count comes from giftSum2, otherwise from giftSum.
                    // A gift whose count does not parse adds nothing, since the exception is
                    // swallowed and the loop goes on.
                    if ("1".equals(customerBean.sex)) {
                        giftSum = Integer.parseInt(giftAsReciStr);
                    } else {
                        giftSum = Integer.parseInt(giftSumStr);
                    }

                    receiveGiftCount += giftSum;
                } catch (Exception e) {
                }

            }

            // For example, counts "2" and "3" give the header the txt_receive_gift_count text
            // followed by " 5". Without gifts the header shows 0, and the section stays visible
            // either way.
            tvBasicReceiveGift.setText(context5.getString(R.string.txt_receive_gift_count) + " " + receiveGiftCount);
            tvBasicReceiveGift.setVisibility(View.VISIBLE);
            rlReceiveGift.setVisibility(View.VISIBLE);
            multiReceiveGift.setVisibility(View.VISIBLE);


        } else {
            tvBasicReceiveGift.setText(context5.getString(R.string.txt_receive_gift_count) + " " + 0);
            tvBasicReceiveGift.setVisibility(View.VISIBLE);
            rlReceiveGift.setVisibility(View.VISIBLE);
            multiReceiveGift.setVisibility(View.VISIBLE);
        }


        // The received grid is sized for four cells, whatever the number of gifts.
        int size = 4;
        itemSize = ScreenUtils2.dp2px(context5, 50.0F);
        int horizontalSpace = ScreenUtils2.dp2px(context5, 20.0F);
        int gridViewWidth = size * itemSize + (size - 1) * horizontalSpace;
        int gridViewHeight = ScreenUtils2.dp2px(context5, 50.0F);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) multiReceiveGift.getLayoutParams();
        params.width = gridViewWidth;
        params.height = gridViewHeight;
        multiReceiveGift.setLayoutParams(params);
        multiReceiveGift.setColumnWidth(itemSize);
        // The cells show gifts from GiftDao.getSelectedGifts, not the profile's own gifts. At most
        // four are copied, and only when the DAO returns more than four.
        GiftDao giftDao = new GiftDao(context5);
        List<GiftBean> giftList5 = giftDao.getSelectedGifts();
        giftList = new ArrayList<>();
        if (giftList5 != null && giftList5.size() > 4) {
            for (int i = 0; i < giftList5.size(); i++) {
                if (i < 4) {
                    giftList.add(giftList5.get(i));
                } else {
                    break;
                }

            }
        }
        ReceiveGiftAdapter giftAdapter = new ReceiveGiftAdapter(multiReceiveGift, giftList, R.layout.layout_receive_gift_item);
        multiReceiveGift.setAdapter(giftAdapter);


    }

    public void bindSendGifts() {

        // Reassigns the shared giftList field before the hide checks, so even a hidden section
        // leaves the field pointing at the profile's list.
        this.giftList = (ArrayList<GiftBean>) profileBean.giftList;

        // Sex "1" with giftDisplayFlag "0", or sex "0" with giftOutDisplayFlag "0", hides the
        // whole sent-gift section and skips the counting.
        if ("1".equals(customerBean.sex) && "0".equals(customerBean.giftDisplayFlag)) {
            tvBasicSendGift.setVisibility(View.GONE);
            rlSendGift.setVisibility(View.GONE);
            return;
        }
        if ("0".equals(customerBean.sex) && "0".equals(customerBean.giftOutDisplayFlag)) {
            tvBasicSendGift.setVisibility(View.GONE);
            rlSendGift.setVisibility(View.GONE);
            return;
        }
        int getGiftCount = 0;
        if (giftList != null && giftList.size() > 0) {
            for (GiftBean b : giftList) {
                try {
                    String giftSumStr = b.giftSum;
                    String giftAsSendStr = b.giftSum2;
                    int giftSum = 0;
                    // Mirror of the received count: sex "0" reads giftSum2 and any other sex reads
                    // giftSum. Counts that do not parse are skipped.
                    if ("0".equals(customerBean.sex)) {
                        giftSum = Integer.parseInt(giftAsSendStr);
                    } else {
                        giftSum = Integer.parseInt(giftSumStr);
                    }

                    getGiftCount += giftSum;
                } catch (Exception e) {

                }

            }

            tvBasicSendGift.setText(context5.getString(R.string.txt_send_gift_mount) + " " + getGiftCount);
            tvBasicSendGift.setVisibility(View.VISIBLE);
            rlSendGift.setVisibility(View.VISIBLE);
            multiSendGift.setVisibility(View.VISIBLE);
        } else {
            tvBasicSendGift.setText(context5.getString(R.string.txt_send_gift_mount) + " " + 0);
            tvBasicSendGift.setVisibility(View.VISIBLE);
            rlSendGift.setVisibility(View.VISIBLE);
            multiSendGift.setVisibility(View.VISIBLE);

        }


        int size = 4;
        itemSize = ScreenUtils2.dp2px(context5, 50.0F);
        int horizontalSpace = ScreenUtils2.dp2px(context5, 20.0F);
        int gridViewWidth = size * itemSize + (size - 1) * horizontalSpace;
        int gridViewHeight = ScreenUtils2.dp2px(context5, 50.0F);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) multiSendGift.getLayoutParams();
        params.width = gridViewWidth;
        params.height = gridViewHeight;
        multiSendGift.setLayoutParams(params);
        multiSendGift.setColumnWidth(itemSize);
        GiftDao giftDao = new GiftDao(context5);
        List<GiftBean> giftList5 = giftDao.getSelectedGifts();
        List<GiftBean> giftList6 = new ArrayList<>();
        // As with the received grid, the cells come from the local gift selection and are filled
        // only when it holds more than four gifts.
        if (giftList5 != null && giftList5.size() > 4) {

            for (int i = 0; i < giftList5.size(); i++) {
                if (i < 4) {
                    giftList6.add(giftList5.get(i));
                } else {
                    break;
                }
            }
        }
        ReceiveGiftAdapter giftAdapter = new ReceiveGiftAdapter(multiSendGift, giftList6, R.layout.layout_receive_gift_item);
        multiSendGift.setAdapter(giftAdapter);


    }


    @Subscribe
    public void onEventThread(AccessEvent accessEvent) {
        LogUtil.log("EventBus---收到删除访问记录通知");
        // The event is kept only while the fragment is added. The refresh then deletes the
        // matching visitor from the grid.
        if (isAdded()) {
            this.accessEvent = accessEvent;
            refreshWhoViewed(true);
        }

    }

    @Subscribe
    public void refreshPrivateImg(List<PrivatePhotoBean> photoBean) {
        // The bus hands every posted List to this method, also the chat drafts the message list
        // posts for its edit screen; only a list of private photos is shown.
        for (Object photo : photoBean) {
            if (!(photo instanceof PrivatePhotoBean)) {
                return;
            }
        }
        // An empty list shows a count of 0 and the notice. Otherwise the title count comes from
        // profileBean.privateAlbum.size, not from the list's length.
        if (photoBean.size() == 0) {
            tvBasicPicture.setText(context5.getString(R.string.txt_girl_private_pic) + " " + 0);
            gvPersonalPic.setVisibility(View.GONE);
            tvPrivatePicNotice.setVisibility(View.VISIBLE);
        } else {

            gvPersonalPic.setVisibility(View.VISIBLE);
            tvPrivatePicNotice.setVisibility(View.GONE);
            tvBasicPicture.setText(context5.getString(R.string.txt_girl_private_pic) + " " + profileBean.privateAlbum.size);
        }

        // The first four entries are copied into the list shown in the grid.
        List<PrivatePhotoBean> gvPrivatePic = new ArrayList<>();
        for (int i = 0; i < photoBean.size(); i++) {
            if (i <= 3) {
                gvPrivatePic.add(photoBean.get(i));
            } else {
                break;
            }
        }
        int size = gvPrivatePic.size();
        // Without an adapter from bindPrivatePicGrid the grid is set up here; otherwise the
        // existing adapter is refreshed.
        if (picAdapter == null) {
            itemSize = ScreenUtils2.dp2px(context5, 50.0F);
            // This path spaces the cells 10 apart and sets the horizontal spacing on the grid
            // itself, where bindPrivatePicGrid uses 20.
            int horizontalSpace = ScreenUtils2.dp2px(context5, 10.0F);
            int gridViewWidth = size * itemSize + (size - 1) * horizontalSpace;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gvPersonalPic.getLayoutParams();
            params.width = gridViewWidth;
            params.height = itemSize;
            gvPersonalPic.setVisibility(View.VISIBLE);
            gvPersonalPic.setLayoutParams(params);
            gvPersonalPic.setColumnWidth(itemSize);
            gvPersonalPic.setHorizontalSpacing(horizontalSpace); // 间隔
            privatePhotos = new ArrayList<>(photoBean);
            picAdapter = new PrivatePicAdapter(gvPersonalPic, gvPrivatePic, R.layout.layout_gv_private_pic_item);
            gvPersonalPic.setAdapter(picAdapter);
        } else {
            // privatePhotos is the list taken in bindPrivatePicGrid or set when the grid was set
            // up above.
            privatePhotos.clear();
            privatePhotos.addAll(photoBean);
            picAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe
    public void giftSumEvent(GiftSumEvent event) {
        // Adds one to the count of the gift named in the event, or adds a copy of that gift when
        // the list does not hold it yet.
        boolean isHave = false;

        // The list may still be null if no bind has run, so an empty list takes its place before
        // the search.
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        for (int i = 0; i < giftList.size(); i++) {
            if (giftList.get(i).id.equals(event.id)) {
                isHave = true;
                String tempSum = giftList.get(i).giftSum;
                // The same sex decides which count field is read and written: giftSum2 for "1",
                // giftSum otherwise. For example, a giftSum of "3" becomes "4", and an empty one
                // counts as 0 and becomes "1".
                if ("1".equals(customerBean.sex)) {
                    tempSum = giftList.get(i).giftSum2;
                }
                if (TextUtils.isEmpty(tempSum)) {
                    tempSum = "0";
                }
                int tempNum = Integer.parseInt(tempSum) + 1;
                if ("1".equals(customerBean.sex)) {
                    giftList.get(i).giftSum2 = tempNum + "";
                } else {
                    giftList.get(i).giftSum = tempNum + "";
                }
                break;

            }

        }

        if (!isHave) {
            // The copy leaves the original bean unchanged and resets isSelected to false. It fills
            // both gifImageDynamic and giftImage from the source's giftImage.
            GiftBean oldG = event.giftBean;
            GiftBean newG = new GiftBean();
            newG.isSelected = false;
            newG.gifImageDynamic = oldG.giftImage;
            newG.giftImage = oldG.giftImage;
            newG.giftName = oldG.giftName;
            newG.giftSum = oldG.giftSum;
            newG.giftSum2 = oldG.giftSum2;
            newG.giftPrice = oldG.giftPrice;
            newG.id = oldG.id;
            newG.isUse = oldG.isUse;
            newG.nativePath = oldG.nativePath;
            newG.updateTime = oldG.updateTime;

            giftList.add(newG);
        }
        (receiveGiftCount)++;
        // Every event adds one to the header total, whether an entry was updated or added.
        tvBasicReceiveGift.setText(context5.getString(R.string.txt_receive_gift_count) + " " + receiveGiftCount);


    }

    /**
     * 更改进度显示
     *
     * @param progressStr 完成百分比
     */
    public void updateProfileProgress(String progressStr) {

        // progressStr is a fraction, formatted as a percentage with at most one decimal. For
        // example, "0.856" shows as 85.6% in the hint. An empty value shows
        // txt_edit_progress_hint. A value that does not parse is logged, and the old text stays.
        try {
            String detailProgress = "您的资料完善度为";
            if (!TextUtils.isEmpty(progressStr)) {
                double progress = Double.parseDouble(progressStr);
                NumberFormat nf = NumberFormat.getPercentInstance();
                nf.setMaximumFractionDigits(1);
                String detailProgressNum = nf.format(progress);
                String oneHundredPercent = nf.format(1L);
                // A value that rounds to 100% hides the hint. For example, 0.9999 formats as 100%
                // and hides it just like 1 does.
                if (oneHundredPercent.equals(detailProgressNum)) {
                    mTvEditProgress.setVisibility(View.GONE);
                    return;
                }
                String details = String.format("%s%s，完善资料可以获得更高的关注。", detailProgress, detailProgressNum);
                mTvEditProgress.setText(details);
            } else {
                mTvEditProgress.setText(R.string.txt_edit_progress_hint);
            }
        } catch (Exception e) {
            Log.e("hhh", "updateProfileProgress: 百分比换算失败");
        }
    }

    @Override
    protected boolean useEventBus() {
        // Makes the base class register this fragment with EventBus, which the @Subscribe methods
        // rely on.
        return true;
    }

    @Subscribe
    public void updateSendGiftStatus(Event.SwitchSendGiftStatus event) {
        // Both display flags take the event status, then bindSendGifts rereads them to show or
        // hide the section. With no customer loaded, nothing is rebound.
        if (customerBean != null) {
            customerBean.giftOutDisplayFlag = event.status;
            customerBean.giftDisplayFlag = event.status;
            bindSendGifts();
        }
    }

    /**
     * Inner (not static) class, so convert can call the fragment's isMySelf.
     */
    private class PrivatePicAdapter extends FKAdapter<PrivatePhotoBean> {


        public PrivatePicAdapter(AbsListView view, List<PrivatePhotoBean> data, int adapterId) {
            super(view, data, adapterId);
        }

        @Override
        public void convert(AdapterHolder holder, PrivatePhotoBean item, boolean isSelected, int position) {
            super.convert(holder, item, isSelected, position);
            // The logged-in owner sees every photo unlocked at full content, loaded center-cropped
            // at 50 by 50 with a failure placeholder.
            if (LaiXiApplication.ub != null && isMySelf()) {
                holder.getView(R.id.img_private_pic_lock).setVisibility(View.GONE);
                ImageLoader.with((ImageView) holder.getView(R.id.img_private_pic_item)).loadUrl(item.url,
                        R.drawable.ic_feed_load_failed, ScreenUtils2.dp2px(mCxt, 50.0F), ScreenUtils2.dp2px(mCxt, 50.0F),
                        new CenterCrop());
            } else {
                // For other viewers, flag "0" shows a cover image instead of the photo and flag
                // "1" loads the photo itself. Other flag values change nothing in the item.
                if ("0".equals(item.flag)) {
                    holder.getView(R.id.img_private_pic_lock).setVisibility(View.GONE);
                    ImageLoader.with((ImageView) holder.getView(R.id.img_private_pic_item))
                            .loadResource(R.drawable.ic_private_photo_cover);
                } else if ("1".equals(item.flag)) {
                    holder.getView(R.id.img_private_pic_lock).setVisibility(View.GONE);
                    ImageLoader.with((ImageView) holder.getView(R.id.img_private_pic_item)).loadUrl(item.url,
                            R.drawable.ic_feed_load_failed, ScreenUtils2.dp2px(mCxt, 50.0F), ScreenUtils2.dp2px(mCxt, 50.0F),
                            new CenterCrop());
                }
            }
        }
    }
}
