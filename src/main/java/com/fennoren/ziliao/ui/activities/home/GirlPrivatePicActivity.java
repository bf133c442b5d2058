/*
 * Shows a user's private photos in a four-column grid and lets a logged-in viewer open visible
 * ones or pay to unlock locked ones. initData sets up an empty adapter and calls
 * clearFixedOrientation, which fetches the photo list and either fills the grid or puts the
 * EmptyLayout into an error state. A tap on a visible photo opens ImageDisplayActivity with the
 * URLs of all photos flagged "1". A tap on a locked photo asks for confirmation and runs
 * unlockPhoto, which on success opens the viewer and marks the photo visible. photos, selectedUrls
 * and the selection fields are shared between these callbacks.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.PrivatePhotoBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GirlPrivatePicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@BindView(R.id.gv_private_pic)
	GridView mGvPic;
	@BindView(R.id.btn_back)
	ImageButton mImgBtnBack;
	@BindView(R.id.tv_title)
	TextView mTxtTitle;
	@BindView(R.id.empty_private_photo)
	EmptyLayout emptyLayout;
	/**
	 * Replaced wholesale when the list loads; click positions index into it, and flag "1" marks a
	 * viewable photo while "0" marks a locked one.
	 */
	private List<PrivatePhotoBean> photos = null;
	private Context context;
	private PhotoAdapter photoAdapter;
	/**
	 * Stays empty unless the intent extras carry targetCustomerId.
	 */
	private String targetCustomerId = "";
	/**
	 * Pixel side of each square grid cell.
	 */
	private int itemSize;
	private ContentRepository privatePhotoApi;
	/**
	 * Photo being unlocked and its grid index, kept in fields so the unlock callback updates the
	 * right entry.
	 */
	private PrivatePhotoBean selectedPhoto;
	private int selectedIndex;
	/**
	 * URLs handed to the image viewer: rebuilt on each tap from the visible photos and extended by
	 * a successful unlock.
	 */
	private ArrayList<String> selectedUrls;
	private int selectedPosition;

	@Override
	public void initView() {
		setContentView(R.layout.activity_girl_private_pic);
	}

	@Override
	protected void initData() {
		super.initData();
		context = this;
		privatePhotoApi = new ContentRepository();
		int screenWidth = ScreenUtils2.getScreenWidth(context);
		// Four cells share the width left after 50dp; if dp2px gives 150 on a 1080-pixel screen,
		// each cell is (1080 - 150) / 4 = 232 pixels, with the .5 dropped by integer division.
		itemSize = (screenWidth - ScreenUtils2.dp2px(context, 50.0F)) / 4;
		// 得到通过intent传过来的值
		if (getIntent().getExtras() != null)
			targetCustomerId = getIntent().getExtras().getString("targetCustomerId");
		selectedUrls = new ArrayList<>();
		photos = new ArrayList<>();
		photoAdapter = new PhotoAdapter(mGvPic, photos, R.layout.
				layout_gv_private_pic_item);
		mGvPic.setAdapter(photoAdapter);

		// Starts the first photo load; the grid stays empty until the callback fills it.
		clearFixedOrientation();

	}

	@Override
	protected void onAfterInitData() {
		super.onAfterInitData();
		mTxtTitle.setText(getString(R.string.txt_girl_private_pic));
		mImgBtnBack.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.btn_back)
	public void setListener(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}

	}

	@Override
	protected void onFinishInit() {
		super.onFinishInit();
		mGvPic.setOnItemClickListener(this);
		// Tapping the empty or error layout puts it into state 2 and retries the load.
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				emptyLayout.setErrorType(2);
				clearFixedOrientation();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 获取私密照片
	 */
	private void clearFixedOrientation() {
		// Asks for the target's photos as seen by the logged-in customer, with priPhotoUrl sent as
		// a fixed value.
		Map<String, String> map = new HashMap<>();
		map.put("customerId", targetCustomerId);
		map.put("customerIdUser", LaiXiApplication.tokenCustomerId);
		map.put("priPhotoUrl", "123");
		privatePhotoApi.getPrivatePhotos(map, this, new ApiCallback() {
			@Override
			public void onSuccess(Object result) {
				onPhotosLoaded((List<PrivatePhotoBean>) result);
			}

			public void onPhotosLoaded(List<PrivatePhotoBean> list) {
				// The response list becomes the backing list, so later taps index into it.
				photos = list;
				photoAdapter.refresh(photos);
				if (emptyLayout != null) emptyLayout.dismiss();
			}

			@Override
			public void onFailed(String code, String message) {
				// Code 10002 shows error state 3 with the no-private-photos text and image; any
				// other failure shows state 1. The null checks skip this when the layout is not
				// bound.
				if (code.equals("10002")) {
					if (emptyLayout != null) {
						emptyLayout.setErrorType(3);
						emptyLayout.setNotifyInfo(getString(R.string.txt_no_private));
						emptyLayout.setInfoImg(R.drawable.ic_no_private_pic);
					}
				} else if (emptyLayout != null)
					emptyLayout.setErrorType(1);
			}
		});
	}

	@SensorsDataInstrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// With no logged-in user the login screen opens instead.
		if (LaiXiApplication.ub == null) {
			AppUtils.openActivity(context, LoginActivity.class, null);
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			return;
		}
		// Visible URLs are collected in grid order; flags [1, 0, 1] give the URLs of items 0 and
		// 2.
		selectedUrls.clear();
		for (int i = 0; i < photos.size(); i++) {
			if (photos.get(i).flag.equals("1")) {
				selectedUrls.add(photos.get(i).url);
			}
		}
		selectedPosition = position;
		PrivatePhotoBean photo = photos.get(position);
		int selectIndex = 0;
		// The viewer starts at the photo's place among the visible URLs: with the flags above,
		// tapping item 2 gives index 1.
		if (photo.flag.equals("1")) {//可见
			for (int i = 0; i < selectedUrls.size(); i++) {
				if (selectedUrls.get(i).equals(photo.url)) {
					selectIndex = i;
					break;
				}
			}
			Intent detailIntent = new Intent(context, ImageDisplayActivity.class);
			detailIntent.putStringArrayListExtra("imageUrls", selectedUrls);
			detailIntent.putExtra("index", selectIndex);
			startActivity(detailIntent);
		} else {
			// Locked photos need confirmation; only the positive button calls unlockPhoto with the
			// stored position.
			DialogUtils.showMessageDialog(currentActivity, getString(R.string.txt_spend_50_credits),
					"内容可能不适合所有年龄！未满18岁者，不建议查看。", getString(R.string.done), getString(R.string.text_cancel), new DialogCallback() {
				@Override
				public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					unlockPhoto(selectedPosition);
				}

				@Override
				public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

				}
			});
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	private void unlockPhoto(int position) {
		selectedIndex = position;
		selectedPhoto = photos.get(selectedIndex);
		Map<String, String> map = new HashMap<>();
		// The request names the photo by its URL, with priPhotoType "1".
		map.put("priPhotoUrl", selectedPhoto.url);
		map.put("customerId", targetCustomerId);
		map.put("customerIdUser", LaiXiApplication.tokenCustomerId);
		map.put("priPhotoType", "1");
		privatePhotoApi.getPrivatePhotoList(map, this, new ApiCallback() {
			@Override
			public void onSuccess(Object result) {
				onUnlocked((List<PrivatePhotoBean>) result);
			}

			public void onUnlocked(List<PrivatePhotoBean> list) {
				// The returned list is not read; the stored selection drives the update.
				if (selectedPhoto != null) {
					// The unlocked URL is appended, so the viewer opens at the last index, on that
					// photo.
					selectedUrls.add(selectedPhoto.url);
					Intent detailIntent = new Intent(context, ImageDisplayActivity.class);
					detailIntent.putStringArrayListExtra("imageUrls", selectedUrls);
					detailIntent.putExtra("index", selectedUrls.size() - 1);
					startActivity(detailIntent);
					// Marked visible and put back at the same index, so the grid redraws it
					// unlocked and later taps treat it as visible.
					selectedPhoto.flag = "1";
					photos.remove(selectedIndex);
					photos.add(selectedIndex, selectedPhoto);
					photoAdapter.refresh(photos);
				}
			}

			@Override
			public void onFailed(String code, String message) {
				// Code 10009 offers the recharge screen; any other failure gives a network-error
				// toast.
				if ("10009".equals(code)) {
					DialogUtils.showMessageDialog(currentActivity, getString(R.string.txt_money_not_full), getString(R.string.dialog_recharge_txt), getString(R.string.text_cancel),
							new DialogCallback() {
								@Override
								public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									currentActivity.startActivity(new Intent(currentActivity, RechargeActivity.class));
								}

								@Override
								public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

								}
							});
				} else {
					ToastHelper.showToast(GirlPrivatePicActivity.this, getString(R.string.toast_net_error_txt));
				}
			}
		});
	}

	private class PhotoAdapter extends FKAdapter {
		@Override
		public void convert(AdapterHolder holder, Object item, boolean isScrolling, int position) {
			PrivatePhotoBean photoBean = (PrivatePhotoBean) item;
			bindItem(holder, photoBean, isScrolling, position);
		}

		public PhotoAdapter(AbsListView list, List<PrivatePhotoBean> mDatas, int itemLayoutId) {
			super(list, mDatas, itemLayoutId);
		}

		public void bindItem(AdapterHolder holder, final PrivatePhotoBean bean, boolean isScrolling,
				int pos) {
			super.convert(holder, bean, isScrolling, pos);
			// Each cell is forced square at itemSize by editing its existing layout params.
			holder.getView(R.id.img_private_pic_item).getLayoutParams().width = itemSize;
			holder.getView(R.id.img_private_pic_item).getLayoutParams().height = itemSize;
			// A locked photo shows a placeholder and the lock icon unless the logged-in id equals
			// targetCustomerId. Otherwise the lock is hidden and the image loads from the URL with
			// ApiUrls.urlKey appended, center-cropped to itemSize, with a failure image.
			if ("0".equals(bean.flag) && !LaiXiApplication.tokenCustomerId.equals(targetCustomerId)) {
				//0表示锁住，0有个未满18岁者不建议查看的dialog提醒。
				ImageLoader.with((ImageView) holder.getView(R.id.img_private_pic_item)).loadResource(R.drawable.ic_private_photo_place_holder);
				holder.getView(R.id.img_private_pic_lock).setVisibility(View.VISIBLE);
			} else {
				holder.getView(R.id.img_private_pic_lock).setVisibility(View.GONE);
				ImageLoader.with((ImageView) holder.getView(R.id.img_private_pic_item)).loadUrl(bean.url + ApiUrls.urlKey,
						R.drawable.ic_feed_load_failed, itemSize, itemSize, new CenterCrop());
			}
		}
	}

}
