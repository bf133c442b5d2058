/*
 * Lets the user publish a recorded video as a post, with a caption holding @mentions and #topics,
 * a location, a visibility level, optional background music and an optional share target. Pressing
 * publish starts a chain of asynchronous steps: the cover image is uploaded, then the key frames,
 * then an upload credential is requested, then the video file goes through the Alibaba VOD upload
 * client, and finally the create-post request is sent. Each step starts the next one from its
 * success callback, and each failure callback dismisses the loading indicator and shows a toast.
 * The steps pass their results (cover URL, key frame URLs, video id, credentials) through fields
 * of the activity. After the post is created, the local video file is deleted, a success dialog is
 * shown, events are posted, and the screen closes two seconds later.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AliPublishShareAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AliPublicShareBean;
import com.fennoren.ziliao.bean.AtFriendEvent;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.MomentPublishSuccessEvent;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.bean.TopicBean;
import com.fennoren.ziliao.bean.VideoUploadAuthBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.ui.activities.home.HomeVideoPreviewActivity;
import com.fennoren.ziliao.ui.activities.home.SelectDynamicLocationActivity;
import com.fennoren.ziliao.ui.dialogs.InfoAlertDialogFragment;
import com.fennoren.ziliao.ui.widgets.SwitchButton;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ShareHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.shuyu.textutillib.RichEditText;
import com.shuyu.textutillib.RichEditBuilder;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 阿里视频云发布视频-Activity
 */

public class AliVideoPublishActivity extends BaseActivity {

    @BindView(R.id.ll)
    RelativeLayout rootLayout;
    @BindView(R.id.btn_back)
    ImageButton titlebarImgBtnBack;
    @BindView(R.id.tv_title)
    TextView txtTitlebarTitle;
    @BindView(R.id.tv_right)
    TextView txtTitlebarSelect;
    @BindView(R.id.img_ali_publish_preview)
    ImageView imgAliPublishPreview;
    @BindView(R.id.edit_ali_publish)
    RichEditText editAliPublish;
    @BindView(R.id.txt_ali_publish_location)
    TextView txtAliPublishLocation;
    @BindView(R.id.txt_ali_publish_music)
    TextView txtMusicName;
    @BindView(R.id.rv_ali_publish_share)
    RecyclerView rvAliPublishShare;
    @BindView(R.id.rl_action_public_music)
    RelativeLayout rlActionPublicMusic;
    @BindView(R.id.switch_video_public_music)
    SwitchButton sbMusic;
    //视频可见类型
    @BindView(R.id.txt_ali_publish_visible_type)
    TextView txtAliPublishVisibleType;
    @BindView(R.id.rb_ali_publish_public)
    RadioButton rbAliPublishPublic;
    @BindView(R.id.rb_ali_publish_private)
    RadioButton rbAliPublishPrivate;
    @BindView(R.id.rb_ali_publish_now)
    RadioButton rbAliPublishNow;

    @BindView(R.id.txt_ali_editor_word_amount)
    TextView txtAliEditorWordAmount;
    @BindView(R.id.txt_ali_publish_friend)
    TextView txtAliPublishFriend;
    @BindView(R.id.ll_ali_publish_editor_bottom)
    LinearLayout llAliPublishEditorBottom;
    @BindView(R.id.ll)
    RelativeLayout ll;

    /**
     * Drawable of the selected visibility level; it is replaced on each visibility click and drawn
     * through updateVisibleIcon.
     */
    private Drawable visibleIcon;

    private InfoAlertDialogFragment sendSuccessDialog;

    private ContentRepository actionApi;

    private ArrayList<TopicBean> topicList;//话题数据

    private AliSelectMusicEvent musicEvent;
    /**
     * Uploads both the cover image and the key frames, each time to the same "android" /
     * "laixi-app-video-photo" destination.
     */
    private ImageUploader uploadHelper;//视频封面及关键帧上传

    private String coverPath;
    /**
     * Remote URL returned by the cover upload; it becomes the VOD cover, the videoIcon parameter
     * and the frame image of the share event.
     */
    private String coverFrameUrl;
    private String videoPath;
    private String contentText;

    //阿里视频云上传参数信息
    private VODUploadClient uploadClient;
    private File videoFile;
    /**
     * Set from the upload credential response in startUpload and sent as both aliyunVideoId and
     * videoUrl when the post is created.
     */
    private String videoId;
    private VideoApi uploadAuthApi;
    /**
     * Start as empty strings so hasUploadAuth is false until a credential response has been
     * stored.
     */
    private String uploadAuth = "", uploadAddress = "";
    /**
     * Optional context passed in by the caller; applyJoinMoment reads it to prefill a topic or a
     * location.
     */
    private JoinMomentBean joinMoment;

    /**
     * Stay null until a location is chosen or prefilled; publishAction then sends them as the text
     * "null" because of the string concatenation.
     */
    private String positionLongitude;//发布位置经度
    private String positionLatitude;//发布位置纬度
    private String positionName = "";
    //1、所有人可见。 2、仅自己可见。3、48小时可见
    private int showType = 1;

    /**
     * Reused buffer of mentioned user ids, each followed by a comma; publishAction clears it and
     * then trims the final comma.
     */
    private StringBuilder atCustomerIds;//艾特好友的customerId

    /**
     * Holds at most three paths, taken from indices 0, 4 and 6 of the incoming thumbnail list.
     */
    private ArrayList<String> thumbPaths;//视频关键帧
    /**
     * Comma-joined URLs of the uploaded key frames, sent as videoIconAudit; the cover step clears
     * it at the start of each publish attempt.
     */
    private StringBuilder videoIconAudit;
    private int videoWidth;
    private int videoHeight;
    /**
     * Length of the video in seconds, rounded to one decimal place in init.
     */
    private float videoDuration;//录制小视频时长（秒）

    //分享平台(微信、qq、微博)
    private SHARE_MEDIA shareMedia;
    {
        // The instance initializer runs before the constructor body, so both lists already exist
        // when initViews passes them to RichEditBuilder.
        topicModels = new ArrayList<>();
        userModels = new ArrayList<>();
    }

    List<TopicModel> topicModels;//话题
    List<UserModel> userModels;//@信息
    private AliPublishShareAdapter shareAdapter;

    /**
     * Sends the music fields only while this is true; the switch listener keeps it equal to the
     * inverse of the switch's reported state.
     */
    private boolean musicEnabled = true;

    private List<AliPublicShareBean> shareItems;

    /**
     * Same order as the five entries built in initShareItems, so the adapter position of an item
     * indexes its platform here.
     */
    private SHARE_MEDIA[] shareMediaOptions = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.SINA
    };

    /**
     * Request codes that onActivityResult uses to tell the location picker result from the topic
     * picker result.
     */
    private static final int requestCodeLocation = 3001;
    private static final int requestCodeTopic = 3002;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ali_video_publish);
    }

    @Override
    protected void init() {
        super.init();

        txtTitlebarTitle.setText(R.string.pw_txt_share);
        txtTitlebarSelect.setText(R.string.txt_release);
        txtTitlebarSelect.setVisibility(View.VISIBLE);

        sendSuccessDialog = InfoAlertDialogFragment.newInstance(getResources().getString(R.string.toast_send_susses), 0);

        topicList = new ArrayList<>();
        uploadHelper = new ImageUploader(context);

        // The comma-separated global tag list becomes the topic choices, with the index as id; for
        // example "a,b" gives ("a","0") and ("b","1"), both unselected.
        if (!TextUtils.isEmpty(AppConfig.topicTags)) {
            String[] tags = AppConfig.topicTags.split(",");
            for (int i = 0; i < tags.length; i++) {
                TopicBean bean = new TopicBean(tags[i], i + "", false);
                topicList.add(bean);
            }
        }

        actionApi = new ContentRepository();
        uploadAuthApi = new VideoApi();
        atCustomerIds = new StringBuilder();
        videoIconAudit = new StringBuilder();


        readIntentExtras();

        initShareItems();

        shareAdapter = new AliPublishShareAdapter(context, shareItems);
        //视频缩略图
        Glide.with(context).load(coverPath).into(imgAliPublishPreview);


        // The extra is divided by 1,000,000 to get seconds and then rounded half-up to one decimal
        // place; for example 15,349,000 gives 15.349 and then 15.3, and later the videoSecond
        // parameter is sent as 15.
        double timeMills = getIntent().getLongExtra("VideoTimeLong", 0);
        videoDuration = (float) (timeMills * 1.0 / 1000000 * 1.0);
        BigDecimal bigDecimal = new BigDecimal(videoDuration);
        videoDuration = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        Log.e("TAG", "录制的小视频时长为：" + videoDuration);
    }

    private void applyJoinMoment() {
        // Type 0 inserts the theme as a topic with an empty id, so publishAction sends it among
        // the new topic names. Type 2 sets the location. Any other type, or a null joinMoment,
        // changes nothing.
        if (joinMoment != null) {
            switch (joinMoment.type) {
                case 0:
                    final TopicModel topicModel = new TopicModel();
                    topicModel.setTopicId("");
                    topicModel.setTopicName(joinMoment.themeName + "");
                    editAliPublish.resolveTopicResultByEnter(topicModel);
                    break;
                case 2:
                    // The name is taken only when it is non-empty, but the coordinates are copied
                    // in either case.
                    String positionName = joinMoment.positionName;
                    if (!TextUtils.isEmpty(positionName)) {
                        txtAliPublishLocation.setText(positionName);
                        this.positionName = positionName;
                    }
                    positionLongitude = "" + joinMoment.positionLongitude;
                    positionLatitude = "" + joinMoment.positionLatitude;
                    break;
            }
        }
    }

    private void initShareItems() {
        shareItems = new ArrayList<>();
        shareItems.add(new AliPublicShareBean(R.drawable.selector_live_btn_moment, "微信朋友圈"));
        shareItems.add(new AliPublicShareBean(R.drawable.selector_live_btn_wechat, "微信好友"));
        shareItems.add(new AliPublicShareBean(R.drawable.selector_live_btn_qq, "QQ好友"));
        shareItems.add(new AliPublicShareBean(R.drawable.selector_live_btn_qqzone, "QQ空间"));
        shareItems.add(new AliPublicShareBean(R.drawable.selector_live_btn_sina, "新浪微博"));
    }

    private void createUploadClient() {
        // A new upload client is built for each publish press, so every attempt starts from a
        // fresh client.
        uploadClient = null;
        uploadClient = new VODUploadClientImpl(getApplicationContext());
    }

    protected void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                joinMoment = (JoinMomentBean) getIntent().getSerializableExtra("joinMomentBean");
                coverPath = getIntent().getStringExtra("coverPath");//封面图路径
                videoPath = getIntent().getStringExtra("videoPath");
                videoWidth = getIntent().getExtras().getInt("videoWidth");
                videoHeight = getIntent().getExtras().getInt("videoHeight");
                // If either dimension is missing or zero, both fall back to 1080 x 1920, so the
                // ratio stays portrait.
                if (videoWidth == 0 || videoHeight == 0) {
                    videoWidth = 1080;
                    videoHeight = 1920;
                }
                ArrayList<String> list = getIntent().getStringArrayListExtra("thumbList");
                musicEvent = (AliSelectMusicEvent) getIntent().getSerializableExtra("musicEvent");
                // The thumbnail list has to hold at least seven entries for all three picks. A
                // shorter list throws at the first missing index and keeps the picks made before
                // it: five entries give indices 0 and 4 only. A null list leaves thumbPaths empty,
                // so uploadThumbs skips the key frame step.
                try {
                    thumbPaths = new ArrayList<>();
                    thumbPaths.add(list.get(0));
                    thumbPaths.add(list.get(4));
                    thumbPaths.add(list.get(6));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        // Depends on shareAdapter and musicEvent, which init sets up before this runs.
        super.initViews();

        //分享列表选择
        AppUtils.setupRecyclerWithDecoration(rvAliPublishShare, new GridLayoutManager(context, 4), new HSpacesItemDecoration(30));
        rvAliPublishShare.setAdapter(shareAdapter);

        //音乐
        if (musicEvent != null && !TextUtils.isEmpty(musicEvent.musicId)) {
            rlActionPublicMusic.setVisibility(View.VISIBLE);
            sbMusic.setClosed(false);
            txtMusicName.setText(musicEvent.title + "");
        } else {
            rlActionPublicMusic.setVisibility(View.GONE);
        }

        //富文本编辑框配置（话题、@用户及其颜色）
        RichEditBuilder launch = new RichEditBuilder();
        // Both listeners are empty, so typing @ or # opens no picker; mentions and topics come
        // from onFriendList and the topic picker result.
        launch.setEditText(editAliPublish).setTopicModels(topicModels).setUserModels(userModels).setColorTopic("#1aad19").setColorAtUser("#1aad19").setEditTextAtUtilJumpListener(new com.shuyu.textutillib.listener.OnEditTextUtilJumpListener() {
            @Override
            public void notifyAt() {
            }

            @Override
            public void notifyTopic() {
            }
        }).builder();

        // Runs after the editor is configured, so the prefilled topic is inserted as a styled
        // topic.
        applyJoinMoment();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the global join state, so a later screen does not find the join that this one
        // used.
        super.onDestroy();

        //重置全局的加入状态
        AppConfig.currentJoinId = null;
        AppConfig.currentJoinIndex = -1;
    }

    @Override
    protected void initListener() {
        super.initListener();
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            onShareItemClick(adapter, view, position);
        });

        sbMusic.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(SwitchButton v, boolean checkState) {
                // The switch reports true for the closed state here, so a closed switch turns
                // music off for publishing.
                musicEnabled = !checkState;
            }

            @Override
            public void autoChanged(SwitchButton v, boolean checkState) {
            }
        });
    }

    /**
     * Maps the tapped position straight to a platform; for example position 2 selects the third
     * option and marks item 2 as selected in the adapter.
     */
    private void onShareItemClick(BaseQuickAdapter adapter, View view, int position) {
        shareMedia = shareMediaOptions[position];//分享方式
        shareAdapter.setSelectedPosition(position);
    }

    @OnClick({R.id.btn_back, R.id.tv_right, R.id.img_ali_publish_preview, R.id.rb_ali_publish_public, R.id.rb_ali_publish_private, R.id.rb_ali_publish_now,
            R.id.txt_ali_publish_location, R.id.txt_ali_publish_topic, R.id.txt_ali_publish_friend, R.id.txt_recommend_award, 2131297817})
    public void onViewClicked(View view) {
        // Both visibility and the share list are driven from here: choosing private (showType 2)
        // hides the share list but keeps any shareMedia chosen earlier, and public (1) or 48-hour
        // (3) show the list again.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_recommend_award:
                Utils.goRecommendWebActivity(context);
                break;
            case R.id.txt_ali_publish_friend:
                //进入好友列表选择好友
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isShareVideo", false);
                AppUtils.openActivity(context, ShareSendMsgActivity.class, bundle1);
                break;
            case R.id.img_ali_publish_preview:
                Bundle bundle = new Bundle();
                bundle.putString("VideoPath", videoPath);
                AppUtils.openActivity(context, HomeVideoPreviewActivity.class, bundle);
                break;
            case R.id.rb_ali_publish_public:
                visibleIcon = getResources().getDrawable(R.drawable.ic_share_icon_combinedshape_public);
                updateVisibleIcon();
                txtAliPublishVisibleType.setText(R.string.txt_all_visible);
                showType = 1;//所有人可见
                rvAliPublishShare.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_ali_publish_private:
                visibleIcon = getResources().getDrawable(R.drawable.ic_share_icon_combinedshape_privacy);
                updateVisibleIcon();
                txtAliPublishVisibleType.setText(R.string.txt_visible_myself);
                showType = 2;//仅自己可见
                rvAliPublishShare.setVisibility(View.GONE);
                break;
            case R.id.rb_ali_publish_now:
                visibleIcon = getResources().getDrawable(R.drawable.ic_share_icon_combinedshape);
                updateVisibleIcon();
                txtAliPublishVisibleType.setText(R.string.txt_visible_48_hour);
                showType = 3;//48H可见
                rvAliPublishShare.setVisibility(View.VISIBLE);
                break;
            // Entry point of the publish chain: a fresh upload client, then the cover upload,
            // which leads to the later steps.
            case R.id.tv_right:
                //点击发布按钮进行上传
                LogUtil.log("");
                createUploadClient();
                uploadCover();
                break;
            case R.id.txt_ali_publish_topic:
                // The current topic list is passed in, and onActivityResult replaces it with the
                // list the picker returns.
                Intent intentT = new Intent(this, SelectTopicActivity.class);
                intentT.putExtra("allTopicList", topicList);
                startActivityForResult(intentT, requestCodeTopic);
                break;
            case R.id.txt_ali_publish_location:
                Intent intentL = new Intent();
                intentL.setClass(context, SelectDynamicLocationActivity.class);
                startActivityForResult(intentL, requestCodeLocation);
                break;
        }
    }

    //上传视频封面
    private void uploadCover() {
        // The loading indicator stays up across every chained step until a failure or the final
        // publish callback dismisses it.
        showLoading("正在上传中，请稍后...");
        uploadHelper.uploadPhoto("android", "laixi-app-video-photo", coverPath, new ApiCallback() {
            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
            }

            @Override
            public void onSuccess(Object obj) {
                onCoverUploaded((String) obj);
            }

            // Stores the cover URL and clears the key frame buffer, so frames from an earlier
            // attempt are not sent again, before the key frame upload starts.
            public void onCoverUploaded(String coverUrl) {
                coverFrameUrl = coverUrl;
                LogUtil.log("视频第一帧：" + coverFrameUrl);
                videoIconAudit.delete(0, videoIconAudit.length());
                uploadThumbs();
            }
        });
    }

    //发布动态到服务端
    private void publishAction() {
        // Runs only after the video upload succeeded, so videoId and coverFrameUrl are already
        // set.
        List<TopicModel> realTopicList = editAliPublish.getRealTopicList();
        List<TopicModel> listT = new ArrayList<>();
        List<UserModel> realUserList = editAliPublish.getRealUserList();
        List<UserModel> listU = new ArrayList<>();

        contentText = editAliPublish.getRealText();
        // The distinct passes drop repeated mentions and topics, compared by equals. Without a
        // scheduler the subscriptions run synchronously, so listU and listT are filled before the
        // code below reads them.
        Flowable.fromIterable(realUserList).distinct().subscribe((Consumer<UserModel>) userModel -> {
            addUser(listU, userModel);
        });
        Flowable.fromIterable(realTopicList).distinct().subscribe((Consumer<TopicModel>) topicModel -> {
            addTopic(listT, topicModel);
        });

        // Every "@name" mention is removed from the caption text, because mentions are sent
        // separately in atCustomerIds.
        if (realUserList.size() != 0) {//去掉@{userName}
            for (int i = 0; i < realUserList.size(); i++) {
                final String AtName = "@" + realUserList.get(i).getUser_name();
                contentText = contentText.replace(AtName, "");
            }
        }

        //艾特
        atCustomerIds.delete(0, atCustomerIds.length());
        // Ids are joined with a trailing comma, for example users 12 and 34 give "12,34,", which
        // is trimmed to "12,34" further down.
        if (listU.size() != 0) {
            for (int i = 0; i < listU.size(); i++) {
                atCustomerIds.append(listU.get(i).getUser_id() + "").append(",");
            }
        }

        //话题
        StringBuilder idNew = new StringBuilder();
        StringBuilder idOld = new StringBuilder();
        if (realTopicList.size() != 0) {
            for (int i = 0; i < realTopicList.size(); i++) {
                // Each "#name#" tag is removed from the caption, as topics are sent in the theme
                // parameters.
                final String topicTag = "#" + realTopicList.get(i).getTopicName() + "#";
                if (!TextUtils.isEmpty(contentText)) {
                    contentText = contentText.replace(topicTag, "");
                }
            }
            // Topics without an id are joined with "#_" and topics with an id are joined with
            // commas, in both cases by name. For example, new topics a and b give "a#_b#_", and
            // removing the last two characters leaves "a#_b".
            for (TopicModel topicModel : listT) {
                if (TextUtils.isEmpty(topicModel.getTopicId())) {
                    idNew.append(topicModel.getTopicName()).append("#_");// 新话题以 #_ 分隔
                } else {
                    idOld.append(topicModel.getTopicName()).append(",");
                }
            }
            if (idNew.length() > 0) {
                idNew.delete(idNew.length() - 2, idNew.length());
            }

            if (idOld.length() > 0) {
                idOld.delete(idOld.length() - 1, idOld.length());
            }
        }

        // An empty or null caption is normalised to an empty string so actionTitle is never null.
        if (TextUtils.isEmpty(contentText)) {
            contentText = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("sex", LaiXiApplication.ub.sex);
        params.put("themeName", idNew.toString());//话题名称
        params.put("themeId", idOld.toString());//话题ID
        params.put("actionTitle", contentText);//动态文字
        params.put("actionPhoto", "");//动态图片
        params.put("actionType", 3 + "");//动态类型
        // Appending "" turns a null field into the text "null" instead of leaving the key out.
        params.put("videoIcon", coverFrameUrl + "");//视频封面地址
        params.put("aliyunVideoId", videoId + "");//阿里云视频ID
        params.put("videoWide", videoWidth + "");//视频宽
        params.put("videoHigh", videoHeight + "");//视频高
        params.put("positionName", positionName + "");//位置名称
        params.put("positionLongitude", positionLongitude + "");//位置经度
        params.put("positionLatitude", positionLatitude + "");//位置纬度

        params.put("provinceName", AppConfig.provinceName + "");//省名称
        params.put("cityName", AppConfig.cityName + "");//城市名称

        params.put("longitude", AppConfigUtil.getLongitudeText() + "");
        params.put("latitude", AppConfigUtil.getLatitudeText() + "");
        params.put("videoUrl", videoId + "");
        String musicStartSec = "", musicId = "", musicName = "";

        if (musicEvent != null) {
            // The cast applies before the division, so the start time is divided as an integer;
            // for example 12500 becomes 12.
            int musicTime = (int) musicEvent.startTime / 1000;//音乐的开始时间
            musicStartSec = musicTime + "";
            musicId = musicEvent.musicId;
            musicName = musicEvent.title;
        }

        // When music is enabled but no music event exists, the three keys are sent with empty
        // strings.
        if (musicEnabled) {
            params.put("musicName", musicName);
            params.put("musicStartSec", musicStartSec);
            params.put("musicId", musicId);
        }

        // The trailing comma is trimmed and the key is added only when at least one user was
        // mentioned.
        if (!TextUtils.isEmpty(atCustomerIds.toString())) {
            atCustomerIds.delete(atCustomerIds.length() - 1, atCustomerIds.length());
            params.put("atCustomerIds", atCustomerIds.toString());
        }
        //1、所有人可见。 2、仅自己可见。3、48小时可见
        params.put("showType", showType + "");
        if (videoIconAudit == null) return;
        int lastCharacterIndex2 = videoIconAudit.length();
        // Removes the trailing comma added by appendThumbs; for example "u1,u2," becomes "u1,u2".
        if (lastCharacterIndex2 > 0) {
            videoIconAudit = videoIconAudit.replace(lastCharacterIndex2 - 1, lastCharacterIndex2, "");
        }
        params.put("videoIconAudit", videoIconAudit.toString());

        // The cast truncates the rounded seconds, for example 15.3 is sent as 15.
        params.put("videoSecond", (int) videoDuration + "");
        actionApi.getCreateAction(params, this, new ApiCallback() {
            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                ToastHelper.showToast(context, message);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(Object obj) {
                onPublished((BaseUrlBean<CreateActionBean>) obj);
            }

            @SuppressLint("CheckResult")
            public void onPublished(BaseUrlBean<CreateActionBean> result) {
                // The local video file is deleted only after the server has accepted the post.
                dismissLoading();
                FileUtils2.deleteFileByPath(videoPath);
                try {
                    // The dialog cannot be cancelled and is shown only if it is not already
                    // attached, so it is never added twice.
                    sendSuccessDialog.setCancelable(false);
                    if (!sendSuccessDialog.isAdded()) {
                        sendSuccessDialog.show(getFragmentManager(), "infoDialog");
                    }
                    EventBus.getDefault().post(new Event.CreateActionSuccess());

                    // The two-second delay keeps the success dialog visible; the callback runs on
                    // the main thread because it touches the dialog and finishes the activity.
                    Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext -> {
                        try {
                            EventBus.getDefault().post(new MomentPublishSuccessEvent());

                            // With a share platform chosen, the created post is posted as an event
                            // with the cover frame, the user's nickname as title and the platform;
                            // if the response has no data, a toast is shown and the rest of this
                            // callback is skipped.
                            if (shareMedia != null) {
                                if (result == null || result.data == null) {
                                    ToastHelper.showToast(context, "分享失败");
                                    return;
                                }

                                CreateActionBean createActionBean = result.data;
                                createActionBean.videoFrameUrl = coverFrameUrl;
                                createActionBean.actionTitle = LaiXiApplication.ub.nickName;
                                createActionBean.share_media = shareMedia;
                                EventBus.getDefault().post(createActionBean);
                            }

                            // The dialog is dismissed allowing state loss because the activity may
                            // already be stopping when the timer fires.
                            if (sendSuccessDialog != null && sendSuccessDialog.isAdded()) {
                                sendSuccessDialog.dismissAllowingStateLoss();
                            }
                            finish();
                        } catch (Exception e) {
                            finish();
                        }
                    });
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    /**
     * Collect the results of the distinct passes; the throws clause matches the checked accept
     * method of the RxJava Consumer.
     */
    private static void addUser(List<UserModel> listU, UserModel userModel) throws Exception {
        listU.add(userModel);
    }

    private static void addTopic(List<TopicModel> listT, TopicModel topicModel) throws Exception {
        listT.add(topicModel);
    }




    private void shareAction(CreateActionBean bean) {
        UMImage image = new UMImage(context, coverFrameUrl);
        String sharingTitle = StringUtils2.formatString(context, R.string.share_video, contentText);
        String shareWebUrl = Utils.getVideoShareUrl(bean.shareDomainName + "", "0", "3", LaiXiApplication.ub.code, "", bean.actionId + "");
        ShareHelper.shareWithDefaultImage(context, sharingTitle + "", contentText + "", shareWebUrl, image, shareMedia, null);
    }

    /**
     * 更新能见度提示图标
     */
    private void updateVisibleIcon() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        visibleIcon.setBounds(0, 0, visibleIcon.getMinimumWidth(), visibleIcon.getMinimumHeight());
        txtAliPublishVisibleType.setCompoundDrawables(visibleIcon, null, null, null);
    }

    /**
     * 接收选择要艾特的好友
     */
    @Subscribe
    public void onFriendList(AtFriendEvent event) {
        LogUtil.log("List<FriendBean> selectedFriend----");
        // Each selected friend is inserted into the caption as an @mention, and publishAction
        // later reads it back through getRealUserList.
        ArrayList<FriendBean> selectedFriend = event.selectedFriend;

        //添加@的用户
        for (int i = 0; i < selectedFriend.size(); i++) {
            final UserModel model = new UserModel();
            model.setUser_id(selectedFriend.get(i).customerId);
            model.setUser_name(selectedFriend.get(i).nickName);
            editAliPublish.resolveAtResultByEnterAt(model);
        }
    }

    //上传视频关键帧
    private void uploadThumbs() {
        // The key frames are uploaded only when at least one key frame path exists. With an
        // empty or null list, the chain goes straight on to the upload auth.
        if (thumbPaths != null && thumbPaths.size() > 0) {
            uploadHelper.uploadPhotoList("android", "laixi-app-video-photo", thumbPaths, new ApiCallback() {
                @Override
                public void onFailed(String code, String message) {
                    dismissLoading();
                    ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
                }

                @Override
                public void onSuccess(Object obj) {
                    @SuppressWarnings("unchecked")
                    List<String> list = (List<String>) obj;
                    appendThumbs(list);
                }

                public void appendThumbs(List<String> list) {
                    // Each returned URL is appended with a trailing comma, for example
                    // "u1,u2,u3,", which publishAction trims; then the credential request follows.
                    for (int i = 0; i < list.size(); i++) {
                        videoIconAudit.append(list.get(i)).append(",");
                    }
                    requestUploadAuth();
                }
            });
        } else {
            requestUploadAuth();
        }
    }

    //申请视频上传凭证
    private void requestUploadAuth() {
        // videoFile is set here and read later by buildVodInfo, so this has to run before
        // startUpload.
        videoFile = new File(videoPath);

        // Sends the file size in bytes as text, with the file name given for both the title and
        // the file name.
        uploadAuthApi.getVideoUploadAuth(videoFile.length() + "", videoFile.getName(), videoFile.getName(), this, new ApiCallback() {
            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
            }

            @Override
            public void onSuccess(Object obj) {
                onUploadAuth((VideoUploadAuthBean) obj);
            }

            public void onUploadAuth(VideoUploadAuthBean bean) {
                startUpload(bean);
            }
        });
    }


    //开始上传
    private void startUpload(VideoUploadAuthBean bean) {
        // The credentials are stored before addFile because buildVodInfo and onUploadStarted both
        // check hasUploadAuth.
        uploadAuth = bean.uploadAuth;
        uploadAddress = bean.uploadAddress;

        // Empties the client's queue, so this video is the only file added before init and start.
        uploadClient.clearFiles();
        uploadClient.addFile(videoPath, buildVodInfo());
        videoId = bean.videoId;
        uploadClient.init(uploadCallback);
        uploadClient.start();
    }


    //上传视频回调
    private VODUploadCallback uploadCallback = new VODUploadCallback() {
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            LogUtil.log("视频上传成功：" + info.getVodInfo().getCoverUrl());
            // The post is created only after the video reached VOD, so videoId is known.
            publishAction();
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            LogUtil.log("视频上传失败code：" + code + "--message--" + message);
            dismissLoading();
            ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            LogUtil.log("上传进度为：" + uploadedSize + "-----" + totalSize);
        }

        @Override
        public void onUploadTokenExpired() {
            // Resumes with the credential stored earlier; no new credential is requested here.
            uploadClient.resumeWithAuth(uploadAuth);
        }

        @Override
        public void onUploadRetry(String errorCode, String errorMsg) {
        }

        @Override
        public void onUploadRetryResume() {
        }

        @Override
        public void onUploadStarted(UploadFileInfo info) {
            LogUtil.log("onUploadStarted ------------- uploadAuth:" + uploadAuth + "---uploadAddress--" + uploadAddress);
            // Hands the stored credential and address to the client for this file at the start of
            // the upload, when a credential is present.
            if (hasUploadAuth()) {
                uploadClient.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
            }
            LogUtil.log("file path:" + info.getFilePath() + ", endpoint: " + info.getEndpoint() + ", bucket:" + info.getBucket() + ", object:" + info.getObject() + ", status:" + info.getStatus());
        }
    };



    /**
     * Reads videoFile and coverFrameUrl, so it needs the credential request and the cover upload
     * to have run first. With a credential it enables the watermark and priority 7, otherwise it
     * sets only the user data.
     */
    private VodInfo buildVodInfo() {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("标题" + videoFile.getName());//设置视频标题
        vodInfo.setDesc("描述." + videoFile.getName());//设置视频描述
        vodInfo.setCateId(1);//设置视频分类ID
        vodInfo.setIsProcess(true);//设置视频是否处理
        vodInfo.setCoverUrl(coverFrameUrl);
        List<String> tags = new ArrayList<>();
        tags.add("标签1");//设置标签列表
        vodInfo.setTags(tags);
        if (hasUploadAuth()) {
            vodInfo.setIsShowWaterMark(true);//设置是否显示水印
            vodInfo.setPriority(7);//设置优先级为7
        } else {
            vodInfo.setUserData("自定义数据1");//设置用户自定义数据
        }
        return vodInfo;
    }

    private boolean hasUploadAuth() {
        return uploadAuth != null && uploadAuth.length() > 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; only a non-null data intent is used.
        switch (requestCode) {
            //回传选择Location
            case requestCodeLocation:
                if (data != null) {
                    int flag = data.getIntExtra("flag", 0);
                    // Flag 0 clears the name but still fills the coordinates with the device
                    // location; flag 1 uses the current city name with those coordinates; flag 2
                    // uses the chosen point's title and coordinates.
                    if (flag == 0) {
                        //无位置
                        positionName = "";
                        txtAliPublishLocation.setText(R.string.txt_below_location);
                        positionLongitude = AppConfigUtil.getLongitudeText() + "";
                        positionLatitude = AppConfigUtil.getLatitudeText() + "";
                        break;
                    } else if (flag == 1) {//回传最新的location
                        positionName = AppConfig.cityName;
                        positionLongitude = AppConfigUtil.getLongitudeText() + "";
                        positionLatitude = AppConfigUtil.getLatitudeText() + "";
                        txtAliPublishLocation.setText(AppConfig.cityName);//城市名称
                        break;
                    } else if (flag == 2) {
                        PoiItem item = data.getParcelableExtra("PoiItem");
                        String title = item.getTitle();
                        // A point without a title keeps the earlier name, but its coordinates are
                        // still used.
                        if (!TextUtils.isEmpty(title)) {
                            txtAliPublishLocation.setText(title);
                            positionName = title;
                        }
                        //设置动态位置参数
                        positionLongitude = "" + item.getLatLonPoint().getLongitude();
                        positionLatitude = "" + item.getLatLonPoint().getLatitude();
                        break;
                    }
                }
                break;
            //回传选择Topic
            case requestCodeTopic:
                if (data != null) {
                    List<TopicBean> topics = data.getParcelableArrayListExtra("SelectedTopicList");
                    // The old list is replaced by the one the picker returns, so the next time the
                    // picker opens it sees the updated selection state.
                    topicList.clear();//先清空以前的列表
                    topicList = null;
                    topicList = data.getParcelableArrayListExtra("AllTopicList");//选择返回后更新列表
                    //话题回传之后编辑框添加话题
                    for (int i = 0; i < topics.size(); i++) {
                        final TopicModel model = new TopicModel();
                        model.setTopicId(topics.get(i).tagId);
                        model.setTopicName(topics.get(i).title);
                        editAliPublish.resolveTopicResultByEnter(model);
                    }
                }
                break;
        }
    }

}
