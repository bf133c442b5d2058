/*
 * A bottom-sheet dialog that shows five share targets in a single grid row. Tapping one maps its
 * position to a SHARE_MEDIA, formats share text from the anchor name and cover URL arguments,
 * builds a share URL from the application's token customer id and ub.code, passes all of it to
 * ShareHelper, and then dismisses the dialog. The icon list and the media array must stay in the
 * same order, because the click position indexes both.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.AliPublicShareBean;
import com.fennoren.ziliao.util.ShareHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class LiveZeGoShareFragment extends BaseSupportDialogFragment {
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	private SHARE_MEDIA shareMedia;

	/**
	 * These defaults last only when there are no arguments; if the arguments exist but lack a key,
	 * getString returns null and replaces the default.
	 */
	private String anchorName = "";
	private String liveCoverUrl = "";

	/**
	 * Matched to buildShareItems by index: position 0 is WEIXIN with the first icon, and position
	 * 4 is SINA with the last.
	 */
	private SHARE_MEDIA[] shareMediaList = {
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE,
			SHARE_MEDIA.SINA
	};

	public static LiveZeGoShareFragment newInstance(String param1, String param2) {
		Bundle args = new Bundle();
		LiveZeGoShareFragment fragment = new LiveZeGoShareFragment();
		args.putString("anchorName", param1);
		args.putString("liveCoverUrl", param2);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onStart() {
		super.onStart();
		// This runs in onStart because the dialog's window exists by then; a dimAmount of 0 leaves
		// the content behind the sheet undimmed.
		final Window window = getDialog().getWindow();
		if (window != null) {
			WindowManager.LayoutParams windowParams = window.getAttributes();
			windowParams.dimAmount = 0.0f;
			window.setAttributes(windowParams);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_ze_go_share_fragment, container, false);
	}

	@Override
	protected void initView() {
		super.initView();
		Bundle bundle = getArguments();
		if (bundle != null) {
			anchorName = bundle.getString("anchorName");
			liveCoverUrl = bundle.getString("liveCoverUrl");
		}

		// The 5 spans match the five share items, so they fit on one row.
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
		ShareAdapter shareAdapter = new ShareAdapter(buildShareItems());
		recyclerView.setAdapter(shareAdapter);
		shareAdapter.setOnItemClickListener((adapter, view, position) -> {
			onShareItemClicked(adapter, view, position);
		});
	}

	private void onShareItemClicked(BaseQuickAdapter adapter, View view, int position) {
		shareMedia = shareMediaList[position];
		// The anchor name and cover URL are passed as the format arguments of the zego_share_live
		// string.
		String shareTxt = StringUtils2.formatString(context, R.string.zego_share_live, anchorName,liveCoverUrl);
		String shareUrl = Utils.shareUrl(LaiXiApplication.tokenCustomerId, LaiXiApplication.ub.code);
		ShareHelper.shareWithDefaultImage(activity, "" + shareTxt, "", shareUrl, null, shareMedia, null);
		// Unlike dismiss, this does not throw if the host state has already been saved.
		dismissAllowingStateLoss();
	}

	/**
	 * Builds five icon and label pairs, in the same order as shareMediaList.
	 */
	private List<AliPublicShareBean> buildShareItems() {
		final List<AliPublicShareBean> aliPublicShareBeans = new ArrayList<>();

		AliPublicShareBean shareWeXinFriend = new AliPublicShareBean(
				R.drawable.ic_live_btn_wechat_selected,
				"微信好友");

		aliPublicShareBeans.add(shareWeXinFriend);

		AliPublicShareBean shareWechatMoment = new AliPublicShareBean(
				R.drawable.ic_live_btn_moment_selected,
				"微信朋友圈");

		aliPublicShareBeans.add(shareWechatMoment);
		AliPublicShareBean shareQQ = new AliPublicShareBean(
				R.drawable.ic_live_btn_qq_selected,
				"QQ好友");
		aliPublicShareBeans.add(shareQQ);

		AliPublicShareBean shareQQZone = new AliPublicShareBean(
				R.drawable.ic_live_btn_qqzone_selected,
				"QQ空间");
		aliPublicShareBeans.add(shareQQZone);

		AliPublicShareBean shareSina = new AliPublicShareBean(
				R.drawable.ic_live_btn_sinaweibo_selected,
				"新浪微博");

		aliPublicShareBeans.add(shareSina);

		return aliPublicShareBeans;
	}

	/**
	 * The adapter is declared with a raw type, so convert gets an Object and casts it to
	 * AliPublicShareBean.
	 */
	class ShareAdapter extends BaseQuickAdapter {

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			AliPublicShareBean bean = (AliPublicShareBean) item;
			bindItem(helper, bean);
		}

		ShareAdapter(@Nullable List<AliPublicShareBean> data) {
			super(R.layout.item_zego_live_share, data);
		}


		protected void bindItem(BaseViewHolder helper, AliPublicShareBean bean) {
			helper.setImageResource(R.id.iv_share_logo, bean.iconRes);
			helper.setText(R.id.tv_share_name, bean.shareTitle);
		}
	}

	@Override
	public boolean isBottomSheet() {
		return true;
	}
}
