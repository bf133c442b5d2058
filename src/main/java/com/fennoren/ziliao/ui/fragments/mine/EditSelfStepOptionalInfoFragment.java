/*
 * Lets the user fill in optional profile fields (height and weight, star face, body measurements,
 * per-post price and a public photo album) on a UserBean shared with the host
 * EditSelfInfoActivity, then uploads the album and saves the whole profile. initView copies
 * existing values into the widgets, the pickers write choices straight back into that bean, and
 * the album editor returns its photo list through onActivityResult. Submitting runs
 * checkPostPrice, then uploadAlbumThenSave, then saveProfile. The builder field carries the
 * comma-joined photo URLs between the last two, and the submitting flag keeps a second tap from
 * starting a parallel save.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.StatusEvent;
import com.fennoren.ziliao.bean.FilterTypeBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.transform.RoundedCornerTransform;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.request.handler.CustomerHandler;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.me.EditOpenAlbumPhotoActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.dialogs.CommonOneBtnAlertDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.PickItemView;
import com.fennoren.ziliao.ui.widgets.RangeWheelPicker;
import com.fennoren.ziliao.ui.widgets.picker.OptionPicker;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料：可选填写
 */
public class EditSelfStepOptionalInfoFragment extends BaseFragment {

    @BindView(R.id.ll_open_photo_container)
    LinearLayout mLlOpenPhotoContainer;
    @BindView(R.id.rlayout_person_open_photo)
    RelativeLayout mRlayoutPersonOpenPhoto;
    @BindView(R.id.rlayout_person_toll)
    RelativeLayout mRlayoutPersonToll;
    @BindView(R.id.edit_person_toll)
    EditText mEditPersonToll;
    @BindView(R.id.item_height_weight)
    PickItemView mItemHeightWeight;
    @BindView(R.id.item_star_face)
    PickItemView mItemStarFace;
    @BindView(R.id.item_san_wei)
    PickItemView mItemSanWei;
    @BindView(R.id.tv_open_photo)
    TextView mTvOpenPhoto;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @BindView(R.id.tv_item_open_tips)
    TextView mTvItemOpenTips;
    @BindView(R.id.tv_person_toll)
    TextView mTextPersonToll;
    @BindView(R.id.tv_price_price)
    TextView mTvPricePrice;

    /**
     * Snapshot of the album as loaded in initAlbumViews; saveProfile compares the current album
     * against it to choose the "type" parameter.
     */
    private List<String> originalAlbum;
    private ArrayList<ImageView> photoViews;
    /**
     * Current album entries, either URLs from the profile or paths returned by the album editor;
     * this same list is passed to the editor and to the uploader.
     */
    private ArrayList<String> albumList;
    private UserBean user;
    private String constellationNo;
    /**
     * Request code for EditOpenAlbumPhotoActivity; onActivityResult only acts on a result carrying
     * this code together with result code 8.
     */
    private final int requestCodeAlbum = 7;
    private boolean albumChanged;
    private ContentRepository userApi;
    private ServiceApiImpl requestHelper;
    private String extraText;
    /**
     * True from a submit tap until a validation toast or a failed upload or save clears it; the
     * success path leaves it set because the host activity is finished.
     */
    private boolean submitting;
    private LoadingDialogFragment loadingDialog;
    private LoadingDialogFragment uploadDialog;
    private FragmentManager fragmentManager;
    private boolean isMale;
    /**
     * Filter type of the last loadFilterOptions call, read when the response arrives to pick which
     * picker to open.
     */
    private String currentType;
    private String pendingTitle;
    private int retryCount = 0;

    /**
     * The argument key is spelled "constallationNo" and initView reads it with exactly that
     * spelling, so both must change together.
     */
    public static EditSelfStepOptionalInfoFragment newInstance(String constallationNo) {
        EditSelfStepOptionalInfoFragment fragment = new EditSelfStepOptionalInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("constallationNo", constallationNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_step_optional_info, null);
    }

    @Override
    protected void initView() {
        // Gender comes from the global logged-in user bean, not from the bean being edited; "1"
        // means male here and hides the price, measurement and star-face rows.
        isMale="1".equals(LaiXiApplication.ub.sex);
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.notice_msg_loading));
        uploadDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_load));
        userApi = new ContentRepository();
        mTxtTitlebarTitle.setText(R.string.txt_optional_fill);
        fragmentManager = getFragmentManager();
        // The bean edited here is the host activity's own object, so picker changes are visible to
        // the activity even if this fragment is popped without saving.
        if (context instanceof EditSelfInfoActivity) {
            user = ((EditSelfInfoActivity) context).userBean;
            if (user == null) {
                getActivity().finish();
                return;
            }
        }
        // Read before initAlbumViews; saveProfile later sends this argument as constellationNo.
        constellationNo = getArguments().getString("constallationNo");
        initAlbumViews();

        // Shows the label half of the stored "label,value" star-face pair on its item; the value
        // half is only used when saving.
        applyPairValue(user.star_face, mItemStarFace);

        if (!TextUtils.isEmpty(user.height) && !TextUtils.isEmpty(user.weight)) {
            mItemHeightWeight.setSelectItem(String.format(getString(R.string.text_height_weight), user.height, user.weight), true);
            mItemHeightWeight.setItemHintColor(getResources().getColor(R.color.txt_time_color2));
        }

        if (!TextUtils.isEmpty(user.star_face)) {
            mItemStarFace.setItemHintColor(getResources().getColor(R.color.txt_time_color2));
        }

        if (!TextUtils.isEmpty(user.bust) && !TextUtils.isEmpty(user.waist) && !TextUtils.isEmpty(user.hips)) {
            mItemSanWei.setSelectItem(String.format(getString(R.string.text_x_y_t_tips), user.bust, user.waist, user.hips), true);
            mItemSanWei.setItemHintColor(getResources().getColor(R.color.txt_time_color2));
        }

        requestHelper = new ServiceApiImpl();
        if (!TextUtils.isEmpty(user.postPrice)) {
            mEditPersonToll.setText(user.postPrice);
        }

        // For users who are not certified, the price is fixed at 30 and shown as read-only text.
        // The hidden EditText still receives "30" because checkPostPrice reads the price from it.
        if (!"1".equals(user.isCertified)) {
            mEditPersonToll.setText("30");
            mTextPersonToll.setText("30");
            mTextPersonToll.setVisibility(View.VISIBLE);
            mEditPersonToll.setVisibility(View.GONE);
        }
    }

    /**
     * Builds three square thumbnails, each a fifth of the screen width, the first time it runs. It
     * then appends the comma-separated album URLs from the bean, copies the result into
     * originalAlbum and hides the female-only rows for men.
     */
    private void initAlbumViews() {
        mTvOpenPhoto.setText(String.format(getString(R.string.txt_person_photo_open), ""));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) LaiXiApplication.width / 5, (int) LaiXiApplication.width / 5);
        params.setMargins(5, 0, 5, 0);
        if (albumList == null) {
            albumList = new ArrayList<>();
            photoViews = new ArrayList<>(3);
            for (int i = 0; i < 3; i++) {
                ImageView child = new ImageView(context);
                child.setLayoutParams(params);
                photoViews.add(child);
                mLlOpenPhotoContainer.addView(child, i);
            }
        }
        // For example, an album of "a.jpg,b.jpg" adds two entries, so two thumbnails show and the
        // third is hidden.
        if (user != null && !TextUtils.isEmpty(user.album)) {
            String[] sources = user.album.split(",");
            if (sources.length > 0) {
                for (int i = 0; i < sources.length; i++) {
                    albumList.add(sources[i]);
                }
            }
        }
        originalAlbum = new ArrayList<>();
        originalAlbum.addAll(albumList);
        showPhotos(albumList);
        if(isMale){
            mRlayoutPersonToll.setVisibility(View.GONE);
            mTvPricePrice.setVisibility(View.GONE);
            mItemSanWei.setVisibility(View.GONE);
            mItemStarFace.setVisibility(View.GONE);
            mTvItemOpenTips.setText(R.string.text_person_man_tips);

        }
    }

    /**
     * Shows the first min(size, 3) photos and hides the remaining slots; with 5 photos only the
     * first three appear. An empty list shows the add-picture icon in the first slot so the row
     * still offers a tap target.
     */
    private void showPhotos(List<String> photos) {
        int imageSize = photos.size();
        for (int i = 0; i < photoViews.size(); i++) {
            if (i < imageSize) {
                photoViews.get(i).setVisibility(View.VISIBLE);
                ImageLoader.with(photoViews.get(i))
                        .loadUrl(photos.get(i), R.drawable.ic_feed_load_failed,
                                new RoundedCornerTransform(context, 5));
            } else
                photoViews.get(i).setVisibility(View.GONE);
        }
        if (imageSize == 0) {
            photoViews.get(0).setVisibility(View.VISIBLE);
            ImageLoader.with(photoViews.get(0))
                    .loadResource(R.drawable.ic_add_pic, R.drawable.ic_feed_load_failed,
                            new RoundedCornerTransform(context, 5));
        }
    }

    @OnClick({R.id.tv_person_toll, R.id.item_height_weight, R.id.rlayout_person_open_photo, R.id.titlebar_imgBtn_back, R.id.tv_submit, R.id.item_star_face, R.id.item_san_wei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_person_toll:
                // The notice text depends on whether a verification photo exists: with none, it
                // points to the verification step; otherwise it shows the certification message.
                final CommonOneBtnAlertDialogFragment dialog = CommonOneBtnAlertDialogFragment.newInstance(StringUtils2.fromResource(getActivity(), TextUtils.isEmpty(user.mVeryPhoto) ? R.string.txt_unauth_step2 : R.string.txt_unauth_iscertified), getString(R.string.txt_know));
                dialog.setCancelable(false);
                if (!dialog.isAdded()) {
                    dialog.show(getActivity().getFragmentManager(), "dialog");
                }
                dialog.setOnConfirmListener(new CommonOneBtnAlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.item_height_weight:
                showHeightWeightPicker();
                break;
            case R.id.item_star_face:
                loadFilterOptions("star_face");
                break;
            case R.id.item_san_wei:
                showBodyMeasurePicker();
                break;
            case R.id.rlayout_person_open_photo:
                Intent intent = new Intent(context, EditOpenAlbumPhotoActivity.class);
                // The editor gets the current list and returns its replacement with result code 8,
                // which onActivityResult loads back into albumList.
                intent.putExtra("album_list", albumList);
                startActivityForResult(intent, requestCodeAlbum);
                break;
            case R.id.titlebar_imgBtn_back:
                // Going back does not save; only the submit path sends data to the server.
                fragmentManager.popBackStack();
                break;
            case R.id.tv_submit:
                // Blocks a second submit while one is running. The flag is cleared on the
                // empty-price (women) and price-range toasts, upload failure, save failure and
                // exception paths.
                if (submitting) return;
                // Set before validation starts; each early return in checkPostPrice clears it
                // again.
                submitting = true;
                checkPostPrice();
                break;
        }
    }

    /**
     * Stores the typed price on the bean first, so the value saved is whatever the field holds,
     * including "30" for users who are not certified.
     */
    private void checkPostPrice() {
        String postPrice = mEditPersonToll.getText().toString();
        user.postPrice = postPrice;
        // An empty price always shows the toast, but only women are stopped; men fall through to
        // the upload with an empty postPrice.
        if (TextUtils.isEmpty(postPrice)) {
            ToastHelper.showToast(context, R.string.toast_toll_null);
            // Men have no price row to fill in, so only a woman's empty price stops the save.
            if (!isMale) {
                submitting = false;
                return;
            }
            //验证是否为认证用户,验证资料里的postprice
        } else if ("1".equals(user.isCertified)) {
            try {
                int price = Integer.parseInt(postPrice);
                if (price < 20 || price > 500) {
                    ToastHelper.showToast(context, R.string.toast_liaobi);
                    submitting = false;
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.showToast(context, R.string.toast_liaobi);
                submitting = false;
                return;
            }
        }
        uploadAlbumThenSave();
    }

    /**
     * Shows the loading dialog, asks the server for the options of the given screen type and
     * dismisses the dialog on either outcome. Only "star_face" has a handler, which opens the
     * option picker.
     */
    public void loadFilterOptions(String type) {
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "mLoadingDialog");
        }
        currentType = type;
        Map<String, String> params = new HashMap<>();
        params.put("ScreenType", type);
        userApi.getFilterTypes(params, this, new ApiCallback<List<FilterTypeBean>>() {
            @Override
            public void onSuccess(List<FilterTypeBean> data) {
                handleFilterTypes(data);
            }

            public void handleFilterTypes(List<FilterTypeBean> data) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                switch (currentType) {
                    case "star_face":
                        showOptionPicker(data);
                        break;
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(context, getString(R.string.toast_net_error_txt));
            }
        });
    }

    /**
     * Returns the value half of a "label,value" pair without touching any view, or "" when the
     * pair is empty.
     */
    private String getSecondValue(String pair) {
        return applyPairValue(pair, null);
    }

    /**
     * Expects the "label,value" form written by the star-face picker. For "Actress A,12" it shows
     * "Actress A" on the item, if one is given, and returns "12"; an empty or null pair returns
     * "".
     */
    private String applyPairValue(String pair, PickItemView itemView) {
        String value = "";
        if (!TextUtils.isEmpty(pair)) {
            String[] v = pair.split(",");
            if (itemView != null) {
                itemView.setSelectItem(v[0], true);
            }
            value += v[1];
        }
        return value;
    }

    private void showOptionPicker(final List<FilterTypeBean> list) {
        // The first entry from the server is dropped before the options are built, so picker index
        // i maps to list.get(i) of the shortened list. For example, [All, A, B] gives options [A,
        // B], and picking index 1 stores "B," plus B's value.
        list.remove(0);
        final String[] options = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            options[i] = list.get(i).valueName;
        }
        OptionPicker picker = new OptionPicker(getActivity(), options);
        picker.setTitleText(R.string.title_choose);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String option) {
                mItemStarFace.setSelectItem(option);
                // Stored in the same "label,value" form that applyPairValue and getSecondValue
                // split on the first comma.
                user.star_face = option + "," + list.get(index).value;
            }
        });
        picker.show();
    }

    /**
     * Two-wheel picker with heights from 140 to 200 cm and weights from 30 to 100 kg; only the
     * two-value callback is filled in.
     */
    private void showHeightWeightPicker() {
        RangeWheelPicker picker = new RangeWheelPicker(getActivity());
        picker.setRange(140, 200);
        picker.setRangeSecond(30, 100);
        picker.setThreeVisiable();
        picker.setTextSize(14);
        picker.setLabel("cm");
        picker.setLabelSecond("kg");
        picker.setLabel1(getString(R.string.text_height));
        picker.setLabel2(getString(R.string.text_weight));
        picker.show();
        picker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {
            @Override
            public void onOptionTwoPicked(int option1, String height, int option2, String weight) {
                // The picked strings go to the bean as-is and are sent unchanged as the height and
                // weight parameters.
                user.height = height;
                user.weight = weight;
                mItemHeightWeight.setSelectItem(String.format(getString(R.string.text_height_weight), height, weight), false);
            }

            @Override
            public void onOptionPicked(int option1, String first, int option2, String second, int option3, String third) {
            }
        });
    }

    /**
     * Three-wheel picker for bust (70 to 100), waist (50 to 90) and hips (70 to 100); only the
     * three-value callback is filled in.
     */
    private void showBodyMeasurePicker() {
        RangeWheelPicker picker = new RangeWheelPicker(getActivity());
        picker.setRange(70, 100);
        picker.setRangeSecond(50, 90);
        picker.setRangeThree(70, 100);
        picker.setTextSize(14);
        picker.setLabel1(getString(R.string.text_xiongw));
        picker.setLabel2(getString(R.string.text_yaow));
        picker.setLabel3(getString(R.string.text_tuiw));
        picker.show();
        picker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int option1, String chest, int option2, String waist, int option3, String hips) {
                user.bust = chest;
                user.waist = waist;
                user.hips = hips;
                mItemSanWei.setSelectItem(String.format(getString(R.string.text_x_y_t_tips), chest, waist, hips), false);
            }

            @Override
            public void onOptionTwoPicked(int option1, String height, int option2, String weight) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8 marks a confirmed edit; any other result leaves the album unchanged.
        if (requestCode == requestCodeAlbum && resultCode == 8) {
            ArrayList<String> photos = data.getStringArrayListExtra("picpaths");
            // albumChanged turns true at the first differing result and is not reset by later
            // results.
            if (!photos.equals(albumList) && !albumChanged) {
                albumChanged = true;
            }
            // The list is refilled in place rather than replaced, so the same object stays in use
            // for later launches of the editor and for the upload.
            if (albumList != null) {
                albumList.clear();
            } else {
                albumList = new ArrayList<>();
            }
            albumList.addAll(photos);
            LogUtil.debug(albumList.size() + "mAlbumList===" + albumList.toString());
            showPhotos(albumList);
        }
    }

    /**
     * Comma-joined photo URLs for the "photo" parameter. Every path into saveProfile sets it
     * first, because saveProfile calls toString on it.
     */
    private StringBuilder builder;

    private void uploadAlbumThenSave() {
        // With no album, an empty builder is set, so "photo" is sent as "" and no upload dialog
        // appears.
        if (albumList == null || albumList.size() == 0) {//no open photos
            builder = new StringBuilder();
            saveProfile();
            return;
        }
        if (uploadDialog != null && !uploadDialog.isAdded()) {
            uploadDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        }
        // Uploads every entry of albumList and receives the resulting URLs, which become the saved
        // album.
        new ImageUploader(context).uploadPhotoList("android", "laixi-app-public-photo",
                albumList, new ApiCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> urls) {
                        handleUploadResult(urls);
                    }

                    public void handleUploadResult(List<String> data) {
                        LogUtil.debug("上传 后的地址" + data + "====");
                        builder = new StringBuilder();
                        for (String url : data) {
                            builder.append(url).append(",");
                        }
                        // Drops the trailing comma, so "u1,u2," becomes "u1,u2".
                        builder.delete(builder.length() - 1, builder.length());
                        saveProfile();
                        // The upload dialog closes only after saveProfile has opened its own
                        // loading dialog, so some dialog stays on screen throughout.
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        LogUtil.debug("errCode===" + code + "errMsg==" + message);
                        ToastHelper.showToast(context, message);
                        submitting = false;
                        uploadDialog.dismiss();
                    }
                });
    }

    /**
     * Flattens the edited bean into a string map and posts it through CustomerHandler. Success
     * broadcasts the change and returns to MainActivity; failure resets state so submit can be
     * tried again.
     */
    private void saveProfile() {
        LogUtil.debug("mBuilderUrl.toString()=======" + builder.toString()
                + "mImagePhotoUrl======头像" + user.photo + "mImageVeryUrl====" + user.mVeryPhoto);
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        }
        // Month and day are concatenated, so "03" and "15" give "0315"; if either part is empty,
        // "0000" is sent instead.
        String birth = user.month + user.day;
        if (TextUtils.isEmpty(user.month) || TextUtils.isEmpty(user.day)) {
            birth = "0000";
        }
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("nickName", user.nickName);
        params.put("age", user.age);
        params.put("photo", builder.toString());
        // "1" when every current album entry was already in the loaded album, for example after
        // only removing photos. "0" when at least one entry is new.
        params.put("type", originalAlbum.containsAll(albumList) ? "1" : "0");
        params.put("city", user.native_place);
        params.put("job", user.job);
        params.put("customerPhoto", user.photo);
        params.put("cerPhoto", TextUtils.isEmpty(user.mVeryPhoto) ? "" : user.mVeryPhoto);
        params.put("chatTheme", user.myChatTheme);
        params.put("motto", user.motto);
        params.put("postPrice", user.postPrice);
        params.put("monthAndDay", birth);
        //教育
        params.put("education", getSecondValue(user.education));
        //特征
        params.put("feature", getSecondValue(user.feature));
        //情感状态
        params.put("affectiveStatus", getSecondValue(user.affective_status));
        //曝光地点
        params.put("appearPlace", getSecondValue(user.appear_place));
        //才艺展示
        params.put("talentShow", getSecondValue(user.talent_show));
        //赴约时间
        params.put("isDate", getSecondValue(user.is_date));
        //像那个明星
        params.put("starFace", getSecondValue(user.star_face));
        //身高体重
        params.put("height", TextUtils.isEmpty(user.height) ? "" : user.height);
        params.put("weight", TextUtils.isEmpty(user.weight) ? "" : user.weight);
        //三围
        params.put("bust", TextUtils.isEmpty(user.bust) ? "" : user.bust);
        params.put("waist", TextUtils.isEmpty(user.waist) ? "" : user.waist);
        params.put("hips", TextUtils.isEmpty(user.hips) ? "" : user.hips);
        //出生地
        params.put("nativePlace", TextUtils.isEmpty(user.native_place) ? "" : user.native_place);
        //星座
        params.put("constellationNo", TextUtils.isEmpty(user.constellationNo) ? "" : "" + constellationNo);

        try {
            //使用失败监听回调方法
            new CustomerHandler().loadWithParams(params, this, new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    handleSaveResult(data);
                }

                public void handleSaveResult(String data) {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    // Notifies subscribers with a "change_info" event and copies the nickname and
                    // avatar to the global user bean so other screens show the new values. It then
                    // opens MainActivity with ExitCode 0 and finishes the host activity.
                    EventBus.getDefault().post(new StatusEvent("change_info", ""));
                    LaiXiApplication.ub.nickName = user.nickName;
                    LaiXiApplication.ub.photo = user.photo;
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("ExitCode", 0);
                    startActivity(intent);
                    getActivity().finish();
                }

                @Override
                public void onFailed(String code, String message) {
                    // Clears the URL builder and the submit flag so the next tap starts over with
                    // a fresh upload.
                    retryCount = 0;
                    builder = new StringBuilder();
                    if (loadingDialog != null) loadingDialog.dismiss();
                    submitting = false;
                    ToastHelper.showToast(context, message);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while the request is being set up, and resets the same
            // state as the failure callback.
            e.printStackTrace();
            retryCount = 0;
            builder = new StringBuilder();
            submitting = false;
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }

}
