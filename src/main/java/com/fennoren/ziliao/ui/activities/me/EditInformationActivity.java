/*
 * Shows a user's profile as a list of labelled rows and lets the owner edit each field. The
 * profile comes either from a serialized "detail_bean" intent extra or from the presenter via
 * showProfile, and is held in customer. bindProfile then fills every row, styling it through
 * setFieldState. A tap on a row opens a picker or a child activity, but only on the user's own
 * profile. Each choice is sent with submitProfile, whose integer code picks which row, and
 * sometimes which customer field, is refreshed after a successful save.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.BasicProfileBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.FilterTypeBean;
import com.fennoren.ziliao.bean.TempBean;
import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.bean.VideoOnlineNoticeBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ApiService;
import com.fennoren.ziliao.http.api.ApiServiceImpl;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.VideoChatContract;
import com.fennoren.ziliao.ui.mvp.presenter.AliImageVideoPresenter;
import com.fennoren.ziliao.ui.widgets.RangeWheelPicker;
import com.fennoren.ziliao.ui.widgets.picker.OptionPicker;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.AreaDataLoader;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料修改页面
 */
public class EditInformationActivity extends BaseActivity implements VideoChatContract.VideoChatView {

	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tvNick) TextView tvNick;
	@BindView(R.id.tvLovePlace) TextView tvLovePlace;
	@BindView(R.id.tvSign) TextView tvSign;
	@BindView(R.id.tvAge) TextView tvAge;
	@BindView(R.id.tvConstellation) TextView tvConstellation;
	@BindView(R.id.tvJob) TextView tvJob;
	@BindView(R.id.tvHw) TextView tvHw;
	@BindView(R.id.rlHip) RelativeLayout rlHip;
	@BindView(R.id.tvHip) TextView tvHip;
	@BindView(R.id.tvEducation) TextView tvEducation;
	@BindView(R.id.tvCharacter) TextView tvCharacter;
	@BindView(R.id.tvEmotionStatus) TextView tvEmotionStatus;
	@BindView(R.id.tvAcceptAppointment) TextView tvAcceptAppointment;
	@BindView(R.id.tvTalent) TextView tvTalent;
	@BindView(R.id.tvHometown) TextView tvHometown;
	@BindView(R.id.tvTopic) TextView tvTopic;

	/**
	 * Twelve constellation names from string resources, in picker order; the picked position is
	 * what gets sent as the constellation value.
	 */
	private String[] constellations;
	/**
	 * Zero-based position of the last constellation picked; it is sent to the server as a decimal
	 * string.
	 */
	private int constellationIndex;
	/**
	 * Age last computed from the date picker; it starts at 0, which sends the age picker to its
	 * fixed default year.
	 */
	private int age;
	/**
	 * Server code for the date-acceptance answer ("1" yes, "0" no, "2" no preference); it keeps
	 * its previous value if no label matches.
	 */
	private String isDateValue;

	/**
	 * Distinct request codes so onActivityResult can tell which child activity returned; they are
	 * separate from the small codes passed to submitProfile.
	 */
	private final int nickRequest = 100;
	private final int signRequest = 200;
	private final int topicRequest = 300;
	private final int jobRequest = 400;

	/**
	 * Profile being shown, shared by binding, click handling and success callbacks; it stays null
	 * until a profile arrives.
	 */
	private CustomerBean customer;

	private VideoChatContract.VideoChatPresenter presenter;
	private ApiService apiService;
	/**
	 * Replaced by a new instance on every submitProfile call, so it is null until the first save.
	 */
	private LoadingDialogFragment loadingDialog;
	private ContentRepository contentRepository;
	/**
	 * Filter type of the latest filter request; the response callback reads this field rather than
	 * its own argument, so it follows the most recent request.
	 */
	private String screenType;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_edit_information);
	}

	/**
	 * Binds at once when the caller passed a profile, otherwise asks the presenter for it. The
	 * service, repository and constellation array are created afterwards because binding does not
	 * use them; click handlers need them.
	 */
	@Override
	protected void initData() {
		tvTitle.setText(R.string.txt_edit_info);
		Intent intent = getIntent();
		PersonalDetailProfileBean detailBean = (PersonalDetailProfileBean) intent.getSerializableExtra("detail_bean");
		if (detailBean != null) {
			customer = detailBean.customerInfo;
			bindProfile();
		} else {
			loadProfile();
		}
		apiService = new ApiServiceImpl();
		contentRepository = new ContentRepository();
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
	}

	private void loadProfile() {
		if (presenter == null) {
			presenter = new AliImageVideoPresenter(this);
		}
		// The logged-in customer id is passed in both id positions, together with the stored
		// latitude and longitude text.
		presenter.requestHangUp(LaiXiApplication.tokenCustomerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", "");
	}

	@SuppressLint("SetTextI18n")
	private void bindProfile() {
		if (customer == null) {
			return;
		}
		String nickName = customer.nickName;
		// An empty nickname leaves the layout's text in place and only changes the style.
		if (nickName != null && !TextUtils.isEmpty(nickName)) {
			tvNick.setText(nickName);
			setFieldState(tvNick, true);
		} else {
			setFieldState(tvNick, false);
		}
		if (!TextUtils.isEmpty(customer.motto)) {
			tvSign.setText(customer.motto);
			setFieldState(tvSign, true);
		} else {
			setFieldState(tvSign, false);
			if (isOwnProfile()) {
				tvSign.setText("请输入");
			} else {
				tvSign.setText("对方还未设置个性签名。");
			}
		}
		// Age has no placeholder; a present value is formatted through the age string resource.
		if (!TextUtils.isEmpty(customer.age)) {
			tvAge.setText(String.format(getString(R.string.txt_personal_age), customer.age));
			setFieldState(tvAge, true);
		} else {
			setFieldState(tvAge, false);
		}
		if (!TextUtils.isEmpty(customer.constellation)) {
			tvConstellation.setText(customer.constellation);
			setFieldState(tvConstellation, true);
		} else {
			setFieldState(tvConstellation, false);
			String tip = isOwnProfile()? "请选择" : "对方还未设置自己的星座。";
			tvConstellation.setText(tip);
		}
		if (!TextUtils.isEmpty(customer.job)) {
			tvJob.setText(customer.job);
			setFieldState(tvJob, true);
		} else {
			setFieldState(tvJob, false);
			String tip = isOwnProfile()? "请选择" : "对方还未设置自己的职业。";
			tvJob.setText(tip);
		}
		// Both height and weight must be present, or the row shows the placeholder; for example
		// height "170" with an empty weight counts as unset.
		if (!TextUtils.isEmpty(customer.height) && !TextUtils.isEmpty(customer.weight)) {
			tvHw.setText(customer.height + "cm " + customer.weight + "kg");
			setFieldState(tvHw, true);
		} else {
			setFieldState(tvHw, false);
			String tip = isOwnProfile()? "请选择" : "对方还未设置自己的身高体重。";
			tvHw.setText(tip);
		}
		// The three-measurement row is made visible only for ladies; for other users it keeps the
		// layout's own visibility.
		if (LaiXiApplication.isLady(customer.sex)) {
			rlHip.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(customer.bust) && !TextUtils.isEmpty(customer.hips) && !TextUtils.isEmpty(customer.waist)) {
				tvHip.setText(customer.bust + "cm " + customer.waist + "cm " + customer.hips + "cm");
				// setFieldState runs right after and sets the color again, so this color does not
				// last.
				tvHip.setTextColor(getResources().getColor(R.color.color_comment));
				setFieldState(tvHip, true);
			} else {
				setFieldState(tvHip, false);
				String tip = isOwnProfile()? "请选择" : "对方还未设置自己的“三围”。";
				tvHip.setText(tip);
			}
		}
		if (!TextUtils.isEmpty(customer.education)) {
			tvEducation.setText(customer.education);
			setFieldState(tvEducation, true);
		} else {
			setFieldState(tvEducation, false);
			String tip = isOwnProfile()? "请选择" : "对方还未设置自己的学历。";
			tvEducation.setText(tip);
		}
		// Character and talent reuse value: the placeholder replaces it when empty, and one
		// setText follows either branch.
		String value = customer.feature;
		if (TextUtils.isEmpty(value)) {
			value = isOwnProfile()? "请选择" : "对方还未设置自己的性格。";
			setFieldState(tvCharacter, false);
		} else {
			setFieldState(tvCharacter, true);
		}
		tvCharacter.setText(value);
		if (!TextUtils.isEmpty(customer.affectiveStatus)) {
			tvEmotionStatus.setText(customer.affectiveStatus);
			setFieldState(tvEmotionStatus, true);
		} else {
			setFieldState(tvEmotionStatus, false);
			String tip = isOwnProfile()? "请选择" : "对方还未设置自己的情感状态。";
			tvEmotionStatus.setText(tip);
		}
		String isDate = customer.isDate;
		// Known codes map to yes, no and no-preference labels; any other non-empty code keeps the
		// old text but is still styled as set.
		if (!TextUtils.isEmpty(isDate)) {
			if (isDate.equals("1")) {
				tvAcceptAppointment.setText("是");
			} else if (isDate.equals("0")) {
				tvAcceptAppointment.setText("否");
			} else if (isDate.equals("2")) {
				tvAcceptAppointment.setText("不介意");
			}
			setFieldState(tvAcceptAppointment, true);
		} else {
			setFieldState(tvAcceptAppointment, false);
			if (isOwnProfile()) {
				tvAcceptAppointment.setText("请选择");
			} else {
				tvAcceptAppointment.setText("对方还未设置是否接受约会。");
			}
		}
		value = customer.talentShow;
		if (TextUtils.isEmpty(value)) {
			value = isOwnProfile()? "请选择" : "对方还未设置自己的才艺。";
			setFieldState(tvTalent, false);
		} else {
			setFieldState(tvTalent, true);
		}
		tvTalent.setText(value);
		// The chat topic row has its own binder because submitProfile code 0 also calls it after a
		// save.
		bindTopic();
		String nativePlace = customer.nativePlace;
		if (!TextUtils.isEmpty(nativePlace)) {
			tvHometown.setText(nativePlace);
			setFieldState(tvHometown, true);
		} else {
			setFieldState(tvHometown, false);
			String tip = isOwnProfile()? "请选择" : "对方还未设置自己的家乡。";
			tvHometown.setText(tip);
		}
		if (!TextUtils.isEmpty(customer.appearPlace)) {
			tvLovePlace.setText(customer.appearPlace);
			setFieldState(tvLovePlace, true);
		} else {
			setFieldState(tvLovePlace, false);
			String tip = isOwnProfile()? "请选择" : "对方还未设置常去场所。";
			tvLovePlace.setText(tip);
		}
	}

	@OnClick({R.id.btn_back, R.id.rlNick, R.id.rlLovePlace, R.id.rlSign, R.id.rlAge, R.id.rlConstellation,
			R.id.rlJob, R.id.rlHw, R.id.rlHip, R.id.rlEducation, R.id.rlCharacter, R.id.rlEmotionStatus,
			R.id.rlAcceptAppointment, R.id.rlTalent, R.id.rlHometown, R.id.rlTopic})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.rlAge:
				if (isOwnProfile()) {
					showAgePicker();
				}
				break;
			case R.id.rlConstellation:
				if (isOwnProfile()) {
					showConstellationPicker();
				}
				break;
			case R.id.rlNick:
				if (isOwnProfile()) {
					Intent intent = new Intent(this,EditNickOrSignActivity.class);
					intent.putExtra("type", "nick");
					intent.putExtra("nick", customer.nickName);
					startActivityForResult(intent, nickRequest);
				}
				break;
			case R.id.rlJob:
				if (isOwnProfile()) {
					Intent intent2 = new Intent(this, ChooseJobActivity.class);
					startActivityForResult(intent2, jobRequest);
				}
				break;
			case R.id.rlHometown:
				if (isOwnProfile()) {
					// The area loader is started with two default address strings from resources;
					// the chosen region arrives in onRegionPicked.
					AreaDataLoader regionPicker = new AreaDataLoader(this, true, 0);
					regionPicker.execute(getString(R.string.address_bj), getString(R.string.address_bjs));
					regionPicker.setOnAddressPickListener((province, city, county) -> onRegionPicked(province, city, county));
				}
				break;
			case R.id.rlLovePlace:
				if (isOwnProfile()) {
					showFilterPicker("appear_place");
				}
				break;
			case R.id.rlHw:
				if (isOwnProfile()) {
					// The stored values seed the picker; showHeightWeightPicker replaces them with
					// defaults when height is missing.
					showHeightWeightPicker(customer.height, customer.weight);
				}
				break;
			case R.id.rlHip:
				if (isOwnProfile()) {
					showBodyPicker(customer.bust, customer.waist, customer.hips);
				}
				break;
			case R.id.rlEducation:
				if (isOwnProfile()) {
					showFilterPicker("education");
				}
				break;
			case R.id.rlAcceptAppointment:
				if (isOwnProfile()) {
					showAcceptPicker();
				}
				break;
			case R.id.rlTalent:
				if (isOwnProfile()) {
					showFilterPicker("talent_show");
				}
				break;
			case R.id.rlCharacter:
				if (isOwnProfile()) {
					showFilterPicker("feature");
				}
				break;
			case R.id.rlEmotionStatus:
				if (isOwnProfile()) {
					showFilterPicker("affective_status");
				}
				break;
			case R.id.rlSign:
				if (isOwnProfile()) {
					Intent intent1 = new Intent(this,EditNickOrSignActivity.class);
					intent1.putExtra("type", "sign");
					intent1.putExtra("sign", customer.motto);
					startActivityForResult(intent1, signRequest);
				}
				break;
			case R.id.rlTopic:
				if (isOwnProfile()) {
					Intent intent0 = new Intent(this,TopicActivity.class);
					intent0.putExtra("chatThemes",customer.chatTheme);
					intent0.putExtra("myChatTheme",customer.chatTheme);
					startActivityForResult(intent0, topicRequest);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Only province and city are kept and joined with a dash, for example "P" and "C" give "P-C".
	 * Submit code 3 then writes the text to the hometown row.
	 */
	private void onRegionPicked(Province province, City city, County county) {
		String region = province.getAreaName() + "-" + city.getAreaName();
		BasicProfileBean basicProfileBean = new BasicProfileBean();
		basicProfileBean.nativePlace = region;
		basicProfileBean.customerId = LaiXiApplication.tokenCustomerId;
		submitProfile(basicProfileBean, 3);
	}

	/**
	 * Offers birth dates from 90 to 18 years before the current year, both bounded at the current
	 * month. The month added to Calendar.MONTH makes it 1-based.
	 */
	private void showAgePicker() {
		cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this, 1);
		picker.setLabel(StringUtils2.getString(this, R.string.pickerview_year), StringUtils2.getString(this, R.string.pickerview_month), StringUtils2.getString(this, R.string.pickerview_day));
		Calendar c = Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH) + 1;
		LogUtil.log("year:" + currentYear + ",Month:" + currentMonth);
		picker.setRangeStart(currentYear - 90, currentMonth);
		picker.setRangeEnd(currentYear - 18, currentMonth);
		// Only an age between 18 and 90 selects a year; age 25 selects the year 25 before now.
		// Anything else, including the initial 0, uses the fixed default.
		if (age <= 17 || age >= 91) {
			picker.setSelectedItem(1995, 1);
		} else {
			picker.setSelectedItem(currentYear - age, currentMonth);
		}
		picker.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthPickListener) (selectedYear, selectedMonth) -> onAgeSelected(selectedYear, selectedMonth));
		picker.show();
	}

	/**
	 * Joins year and month as "year-month", parses it, and derives the age through DateUtil; the
	 * result goes out as both value and age under code 13.
	 */
	private void onAgeSelected(String selectedYear, String selectedMonth) {
		age = 0;
		try {
			Date selectDate = DateUtil.parseDate(selectedYear + "-" + selectedMonth);
			age = DateUtil.getAge(selectDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		BasicProfileBean profileBean = new BasicProfileBean();
		profileBean.customerId = LaiXiApplication.tokenCustomerId;
		profileBean.value = "" + age;
		profileBean.age = "" + age;
		submitProfile(profileBean, 13);
	}

	private void showConstellationPicker() {
		OptionPicker picker = new OptionPicker(this, constellations);
		picker.setTitleText(R.string.title_choose);
		picker.setTextSize(16);
		picker.setOnOptionPickListener((index, item) -> onConstellationPicked(index, item));
		picker.show();
	}

	/**
	 * Sends the position as the stored value and the name as the display value; picking the fourth
	 * name sends "3". Code 12 later shows the name.
	 */
	private void onConstellationPicked(int index, String item) {
		BasicProfileBean profileBean = new BasicProfileBean();
		profileBean.customerId = LaiXiApplication.tokenCustomerId;
		constellationIndex = index;
		profileBean.constellation = "" + constellationIndex;
		profileBean.value = item;
		submitProfile(profileBean, 12);
	}

	/**
	 * Falls back to default height and weight (160 cm/48 kg for ladies, 175 cm/60 kg otherwise)
	 * when height is empty or "0". In that case weight is replaced too, even if it was set.
	 */
	private void showHeightWeightPicker(String height, String weight) {
		if (TextUtils.isEmpty(height) || "0".equals(height)) {
			if (LaiXiApplication.isLady(customer.sex)) {
				height = "160";
				weight = "48";
			} else {
				height = "175";
				weight = "60";
			}
		}
		RangeWheelPicker picker;
		picker = new RangeWheelPicker(this);
		// Height wheel covers 140–200 cm and weight 30–100 kg; the seeded values are set after the
		// ranges.
		picker.setRange(140, 200);
		picker.setRangeSecond(30, 100);
		picker.setSelectedItem(height);
		picker.setSelectedItemSecond(weight);
		picker.setThreeVisiable();
		picker.setTextSize(16);
		picker.setLabel("cm");
		picker.setLabelSecond("kg");
		picker.setLabel1(getString(R.string.text_height));
		picker.setLabel2(getString(R.string.text_weight));
		picker.show();
		picker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {

			@Override
			public void onOptionPicked(int index, String item, int index1, String item1, int index2, String item2) {

			}

			// Only the two-column callback saves here, sending height and weight under code 6,
			// which also updates customer so a reopened picker starts from them.
			@Override
			public void onOptionTwoPicked(int index, String item, int index1, String item1) {
				BasicProfileBean profileBean = new BasicProfileBean();
				profileBean.height = item;
				profileBean.weight = item1;
				profileBean.customerId = LaiXiApplication.tokenCustomerId;
				submitProfile(profileBean, 6);
			}
		});
	}

	/**
	 * Opens a three-wheel picker for bust, waist and hips. When bust is empty or "0", all three
	 * are reset to 85/60/85 cm, whatever waist and hips held.
	 */
	private void showBodyPicker(String bust, String waist, String hips) {
		if (TextUtils.isEmpty(bust) || "0".equals(bust)) {
			bust = "85";
			waist = "60";
			hips = "85";
		}
		RangeWheelPicker picker = new RangeWheelPicker(this);
		picker.setRange(70, 100);
		picker.setRangeSecond(50, 90);
		picker.setRangeThree(70, 100);
		picker.setSelectedItem(bust);
		picker.setSelectedItemSecond(waist);
		picker.setSelectedItemThrid(hips);
		picker.setTextSize(16);
		picker.setLabel1(getString(R.string.text_xiongw));
		picker.setLabel2(getString(R.string.text_yaow));
		picker.setLabel3(getString(R.string.text_tuiw));
		picker.show();
		picker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {

			// The three-column callback saves all three measurements under code 7; the two-column
			// one is left empty for this picker.
			@Override
			public void onOptionPicked(int index, String item, int index1, String item1, int index2, String item2) {
				BasicProfileBean profileBean = new BasicProfileBean();
				profileBean.bust = item;
				profileBean.waist = item1;
				profileBean.hips = item2;
				profileBean.customerId = LaiXiApplication.tokenCustomerId;
				submitProfile(profileBean, 7);
			}

			@Override
			public void onOptionTwoPicked(int index, String item, int index1, String item1) {

			}
		});
	}

	/**
	 * Fetches the options for one filter type from the repository and, on success, routes the list
	 * to the matching picker by screenType. The "star_face" branch and unknown types open nothing.
	 */
	public void showFilterPicker(String type) {
		// A loading dialog is shown only if an earlier submitProfile created one and it is not
		// already attached.
		if (loadingDialog != null && !loadingDialog.isAdded()) {
			loadingDialog.show(getFragmentManager(), "mLoadingDialog");
		}
		screenType = type;
		Map<String, String> params = new HashMap<>();
		params.put("ScreenType", type);
		contentRepository.getFilterTypes(params, this, new ApiCallback() {
			@Override
			public void onSuccess(Object object) {
				final List<FilterTypeBean> list = (List<FilterTypeBean>) object;
				if (loadingDialog != null && loadingDialog.isAdded()) {
					loadingDialog.dismiss();
				}
				switch (screenType) {
					case "feature":
						showFeaturePicker(list);
						break;
					case "star_face":
						break;
					case "talent_show":
						showTalentPicker(list);
						break;
					case "affective_status":
						showAffectivePicker(list);
						break;
					case "appear_place":
						showAppearPlacePicker(list);
						break;
					case "education":
						showEducationPicker(list);
						break;
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (loadingDialog != null && loadingDialog.isAdded()) {
					loadingDialog.dismiss();
				}
				ToastHelper.showToast(EditInformationActivity.this, getString(R.string.toast_net_error_txt));
			}
		});
	}

	/**
	 * 学历
	 */
	private void showEducationPicker(final List<FilterTypeBean> list) {
		// The first server entry is dropped before building the labels, and the picker's index
		// then refers to this trimmed list. With [A, B, C], the picker shows B and C, and index 1
		// picks C. The list needs at least one entry.
		list.remove(0);
		String[] educationStrs = new String[list.size()];
		for (int i=0; i< list.size(); i++) {
			educationStrs[i] = list.get(i).valueName;
		}
		OptionPicker picker = new OptionPicker(this, educationStrs);
		picker.setTitleText(R.string.title_choose);
		picker.setTextSize(16);
		picker.setOnOptionPickListener((index, item) -> saveEducation(list, index, item));
		picker.show();
	}

	/**
	 * Sends the chosen entry's code as education and its label as value; code 10 shows the label.
	 */
	private void saveEducation(List list, int index, String item) {
		BasicProfileBean basicProfileBean = new BasicProfileBean();
		basicProfileBean.value = item;
		basicProfileBean.education = ((FilterTypeBean) list.get(index)).value;
		basicProfileBean.customerId = LaiXiApplication.tokenCustomerId;
		submitProfile(basicProfileBean, 10);
	}

	/**
	 * 性格特点
	 */
	private void showFeaturePicker(final List<FilterTypeBean> list) {
		// Same trimming as the education list, so saveFeature's index lines up with the shown
		// labels.
		list.remove(0);
		String[] featureStrs = new String[list.size()];
		for (int i=0; i< list.size(); i++) {
			featureStrs[i] = list.get(i).valueName;
		}
		OptionPicker picker = new OptionPicker(this, featureStrs);
		picker.setTitleText(R.string.title_choose);
		picker.setTextSize(16);
		picker.setOnOptionPickListener((index, item) -> saveFeature(list, index, item));
		picker.show();
	}

	/**
	 * Code 4 shows the label in the character row after saving.
	 */
	private void saveFeature(List list, int index, String item) {
		BasicProfileBean basicProfileBean = new BasicProfileBean();
		basicProfileBean.feature = ((FilterTypeBean) list.get(index)).value;
		basicProfileBean.value = item;
		basicProfileBean.customerId = LaiXiApplication.tokenCustomerId;
		submitProfile(basicProfileBean, 4);
	}

	/**
	 * 常去地点
	 */
	private void showAppearPlacePicker(final List<FilterTypeBean> list) {
		// Drops the first entry as the other filter pickers do, keeping index and label aligned.
		list.remove(0);
		String[] appearPlaceStrs = new String[list.size()];
		for (int i=0; i< list.size(); i++) {
			appearPlaceStrs[i] = list.get(i).valueName;
		}
		OptionPicker picker = new OptionPicker(this, appearPlaceStrs);
		picker.setTitleText(R.string.title_choose);
		picker.setTextSize(16);
		picker.setOnOptionPickListener((index, item) -> saveAppearPlace(list, index, item));
		picker.show();
	}

	/**
	 * Code 9 writes the label into the favourite-place row.
	 */
	private void saveAppearPlace(List list, int index, String item) {
		BasicProfileBean basicPeofileBean = new BasicProfileBean();
		basicPeofileBean.appearPlace = ((FilterTypeBean) list.get(index)).value;
		basicPeofileBean.value = item;
		basicPeofileBean.customerId = LaiXiApplication.tokenCustomerId;
		submitProfile(basicPeofileBean, 9);
	}

	/**
	 * 情感状态
	 */
	private void showAffectivePicker(final List<FilterTypeBean> list) {
		// Drops the first entry as the other filter pickers do, keeping index and label aligned.
		list.remove(0);
		String[] affectiveStrs = new String[list.size()];
		for (int i=0; i< list.size(); i++) {
			affectiveStrs[i] = list.get(i).valueName;
		}
		OptionPicker picker = new OptionPicker(this, affectiveStrs);
		picker.setTitleText(R.string.title_choose);
		picker.setTextSize(16);
		picker.setOnOptionPickListener((index, item) -> saveAffectiveStatus(list, index, item));
		picker.show();
	}

	/**
	 * Code 11 writes the label into the emotion-status row.
	 */
	private void saveAffectiveStatus(List list, int index, String item) {
		BasicProfileBean basicProfileBean = new BasicProfileBean();
		basicProfileBean.affectiveStatus = ((FilterTypeBean) list.get(index)).value;
		basicProfileBean.value = item;
		basicProfileBean.customerId = LaiXiApplication.tokenCustomerId;
		submitProfile(basicProfileBean, 11);
	}

	/**
	 * 才艺展示
	 */
	private void showTalentPicker(final List<FilterTypeBean> list) {
		// Drops the first entry as the other filter pickers do, keeping index and label aligned.
		list.remove(0);
		String[] talentShowStrs = new String[list.size()];
		for (int i=0; i< list.size(); i++) {
			talentShowStrs[i] = list.get(i).valueName;
		}
		OptionPicker picker = new OptionPicker(this, talentShowStrs);
		picker.setTitleText(R.string.title_choose);
		picker.setTextSize(16);
		picker.setOnOptionPickListener((index, item) -> saveTalent(list, index, item));
		picker.show();
	}

	/**
	 * Code 5 writes the label into the talent row.
	 */
	private void saveTalent(List list, int index, String item) {
		BasicProfileBean basicProfileBean = new BasicProfileBean();
		basicProfileBean.value = item;
		basicProfileBean.talentShow = ((FilterTypeBean) list.get(index)).value;
		basicProfileBean.customerId = LaiXiApplication.tokenCustomerId;
		submitProfile(basicProfileBean, 5);
	}

	/**
	 * 明星脸
	 */
	private void showStarFacePicker(final List<FilterTypeBean> list) {
		// Drops the first entry, then offers the star-face labels.
		list.remove(0);
		String[] starFaceStrs = new String[list.size()];
		for (int i=0; i< list.size(); i++) {
			starFaceStrs[i] = list.get(i).valueName;
		}
		OptionPicker picker = new OptionPicker(this, starFaceStrs);
		picker.setTitleText(R.string.title_choose);
		picker.setTextSize(16);
		picker.setOnOptionPickListener((index, item) -> saveStarFace(list, index, item));
		picker.show();
	}

	/**
	 * Submits under code 8, which has no branch in submitProfile, so only the edit event is
	 * posted.
	 */
	private void saveStarFace(List list, int index, String item) {
		BasicProfileBean basicPeofileBean = new BasicProfileBean();
		basicPeofileBean.starFace = ((FilterTypeBean) list.get(index)).value;
		basicPeofileBean.value = item;
		basicPeofileBean.customerId = LaiXiApplication.tokenCustomerId;
		submitProfile(basicPeofileBean, 8);
	}

	/**
	 * The three labels are compared back as text in saveAccept, so these resources and that
	 * mapping must stay in step.
	 */
	private void showAcceptPicker() {
		OptionPicker picker = new OptionPicker(this, new String[]{getString(R.string.txt_yes), getString(R.string.txt_no), getString(R.string.txt_no_opinion)});
		picker.setTitleText(R.string.title_choose);
		picker.setTextSize(16);
		picker.setOnOptionPickListener((index, item) -> saveAccept(index, item));
		picker.show();
	}

	/**
	 * Maps the picked label back to the same codes bindProfile decodes, so "no preference" is sent
	 * as "2".
	 */
	private void saveAccept(int index, String item) {
		if (getString(R.string.txt_yes).equals(item)) {
			isDateValue = "1";
		} else if (getString(R.string.txt_no).equals(item)) {
			isDateValue = "0";
		} else if (getString(R.string.txt_no_opinion).equals(item)) {
			isDateValue = "2";
		}
		BasicProfileBean basicProfileBean = new BasicProfileBean();
		basicProfileBean.isDate = isDateValue;
		basicProfileBean.value = item;
		basicProfileBean.customerId = LaiXiApplication.tokenCustomerId;
		submitProfile(basicProfileBean,1);
	}

	/**
	 * Shows a fresh loading dialog, sends the partial profile, and on success posts an edit event,
	 * then refreshes the row chosen by requestCode. Codes 0, 6 and 7 also copy values into
	 * customer. Failures show the server's message.
	 */
	private void submitProfile(BasicProfileBean profileBean, int requestCode) {
		loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.txt_submit_data));
		if (!loadingDialog.isAdded()) {
			loadingDialog.show(getFragmentManager(), "");
		}
		apiService.editProfile(profileBean, this, new ApiCallback() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onSuccess(Object object) {
				BaseUrlBean<TempBean> response = (BaseUrlBean<TempBean>) object;
				if (loadingDialog.isAdded()) {
					loadingDialog.dismiss();
				}
				// Posted before the row update, for every success, including codes that change
				// nothing on screen.
				EventBus.getDefault().post(new Event.EditPersonalInformationEvent());
				switch (requestCode) {
					case 0:
						// Topic is copied into customer first because bindTopic reads it from
						// there.
						customer.chatTheme = profileBean.chatTheme;
						bindTopic();
						break;
					case 1:
						tvAcceptAppointment.setText(profileBean.value);
						setFieldState(tvAcceptAppointment, true);
						break;
					case 2:
						tvJob.setText(profileBean.job);
						setFieldState(tvJob, true);
						break;
					case 3:
						tvHometown.setText(profileBean.nativePlace);
						setFieldState(tvHometown, true);
						break;
					case 4:
						tvCharacter.setText(profileBean.value);
						setFieldState(tvCharacter, true);
						break;
					case 5:
						tvTalent.setText(profileBean.value);
						setFieldState(tvTalent, true);
						break;
					case 6:
						customer.height = profileBean.height;
						customer.weight = profileBean.weight;
						tvHw.setText(profileBean.height + "cm " + profileBean.weight + "kg");
						setFieldState(tvHw, true);
						break;
					case 7:
						customer.bust = profileBean.bust;
						customer.waist = profileBean.waist;
						customer.hips = profileBean.hips;
						tvHip.setText(profileBean.bust + "cm " + profileBean.waist + "cm " + profileBean.hips + "cm");
						setFieldState(tvHip, true);
						break;
					case 9:
						tvLovePlace.setText(profileBean.value);
						setFieldState(tvLovePlace, true);
						break;
					case 10:
						tvEducation.setText(profileBean.value);
						setFieldState(tvEducation, true);
						break;
					case 11:
						tvEmotionStatus.setText(profileBean.value);
						setFieldState(tvEmotionStatus, true);
						break;
					case 12:
						tvConstellation.setText(profileBean.value);
						setFieldState(tvConstellation, true);
						break;
					// This suffixes the age resource onto the number, unlike bindProfile, which
					// formats through the personal-age string.
					case 13:
						tvAge.setText(profileBean.age + getString(R.string.txt_age));
						setFieldState(tvAge, true);
						break;
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (loadingDialog.isAdded()) {
					loadingDialog.dismiss();
				}
				ToastHelper.showToast(EditInformationActivity.this, msg);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		if (data == null) {
			return;
		}
		if (data.getExtras() == null) {
			return;
		}
		String value = data.getStringExtra("value");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Reads "value", while the job and topic branches read their own extras keys.
				case nickRequest:
					tvNick.setText(value);
					customer.nickName = value;
					setFieldState(tvNick, true);
					break;
				case signRequest:
					tvSign.setText(value);
					customer.motto = value;
					setFieldState(tvSign, true);
					break;
				case jobRequest:
					String job = data.getExtras().getString("job");
					BasicProfileBean profileBean = new BasicProfileBean();
					profileBean.customerId = LaiXiApplication.tokenCustomerId;
					profileBean.job = job;
					submitProfile(profileBean, 2);
					break;
				case topicRequest:
					String topic = data.getExtras().getString("topic");
					BasicProfileBean topicBean = new BasicProfileBean();
					topicBean.customerId = LaiXiApplication.tokenCustomerId;
					topicBean.chatTheme = topic;
					submitProfile(topicBean, 0);
					break;
			}
		}

	}

	@Override
	public void setPresenter(VideoChatContract.VideoChatPresenter presenter) {
		// Guava's checkNotNull throws NullPointerException on null, so a presenter can never be
		// cleared through this method.
		this.presenter = Preconditions.checkNotNull(presenter);
	}

	/**
	 * Replaces customer with the delivered profile and rebinds every row.
	 */
	@Override
	public void showProfile(PersonalDetailProfileBean profile) {
		customer = profile.customerInfo;
		bindProfile();
	}

	/**
	 * Shows the chat theme when set. When it is empty, only the owner's row gets the choose
	 * prompt; for other users the row keeps whatever text it had.
	 */
	private void bindTopic() {
		String chatTheme = customer.chatTheme;
		if (!TextUtils.isEmpty(chatTheme) && chatTheme != null) {
			tvTopic.setText(chatTheme);
			setFieldState(tvTopic, true);
		} else {
			if (LaiXiApplication.tokenCustomerId.equals(customer.customerId)) {
				tvTopic.setText("请选择");
				setFieldState(tvTopic, false);
			}
		}
	}

	/**
	 * Set rows use the A1A1A1 color with normal weight; unset rows use the comment color with
	 * faked bold, so empty fields stand out.
	 */
	private void setFieldState(TextView textView, boolean valued) {
		textView.setTextColor(getResources().getColor(valued ? R.color.color_A1A1A1 : R.color.color_comment));
		textView.getPaint().setFakeBoldText(!valued);
	}

	/**
	 * False while no profile is loaded, which disables every edit row until binding.
	 */
	private boolean isOwnProfile() {
		if (customer == null) {
			return false;
		}
		return LaiXiApplication.isMySelf(customer.customerId);
	}

	/**
	 * This and the other call-related callbacks of the view contract have empty bodies here.
	 */
	@Override
	public void showOnlineNotice(VideoOnlineNoticeBean videoOnlineNoticeBean) {

	}

	@Override
	public void showCallInfo(VideoChatBean videoChatInfo) {

	}

	@Override
	public void showCallState(String state, String showTime) {

	}

	@Override
	public void showTo(String to) {

	}

	@Override
	public void showMessage(String to) {

	}

	@Override
	public void showFrom(String from) {

	}

	@Override
	public void showWaiting() {

	}

	@Override
	public void showCallResult(Object result) {

	}

	@Override
	public void showAvatar(String avatar) {

	}

	@Override
	public void showNickname(String nickname) {

	}

	@Override
	public void showAge(String age) {

	}

	@Override
	public void showErrorCode(int code, String msg) {

	}

	@Override
	public void clearCall() {

	}

	@Override
	public void showReconnect() {

	}

	@Override
	public void hideReconnect() {

	}

	@Override
	public Context getViewContext() {
		return null;
	}
}
