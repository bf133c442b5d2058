/*
 * Shows a user's personal home page. It reads a customer id and a set of flags from the launching
 * Intent and passes them in a Bundle to a PersonalHomePagerParentFragment. It also hosts a
 * RightSlidingFragment inside a right-side SlideMenuLayout. The parent fragment asks for that menu
 * to open and sends in profile data, which is passed on to the side fragment. While either side of
 * the menu is open, swipe-back is turned off. Back, or a LoginOutEvent, closes an open right menu.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.ui.fragments.RightSlidingFragment;
import com.fennoren.ziliao.ui.fragments.mine.PersonalHomePagerParentFragment;
import com.fennoren.ziliao.ui.widgets.slidingmenus.SlideMenuLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:个人主页
 */
public class PersonalHomePagerActivity extends BaseActivity {
    /**
     * Set in initLayout; onKeyDown and logoutEvent use it, so they rely on initLayout having
     * already run.
     */
    SlideMenuLayout slideMenu;

    //当前要访问的CustomerId
    private String customerId;
    /**
     * Neither start overload sets fromPath or SkipType, so when launched through them these stay
     * null and 0.
     */
    private String fromPath;
    private int skipType;

    /**
     * Read from the "isjchat" extra and passed on unchanged; false when it is absent.
     */
    private boolean isJchat;

    // 右侧滑layout
    private RightSlidingFragment rightSlidingFragment;

    private boolean isFromLiving;

    /**
     * 跳转
     *
     * @param context
     * @param customerId
     */
    public static void start(Context context, String customerId) {
        // No isFromLiving extra is put here, so readIntentExtras falls back to false.
        Intent intent = new Intent(context, PersonalHomePagerActivity.class);
        intent.putExtra("customerId", customerId);
        context.startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param context
     * @param customerId
     */
    public static void start(Context context, String customerId, boolean isFromLiving) {
        Intent intent = new Intent(context, PersonalHomePagerActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("isFromLiving", isFromLiving);
        context.startActivity(intent);
    }

    @Override
    public void initStatusBar() {
        mStatusBar.statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initLayout() {
        // The content view comes first, because ll_container, slideMenu and slideMenuContent must
        // exist before the fragments are added and the menu is looked up.
        setContentView(R.layout.activity_user);

        //1\读取参数
        readIntentExtras();

        // readIntentExtras has already run at this point, so the values put into the bundle come
        // from the Intent and are not defaults.
        PersonalHomePagerParentFragment parentFragment = new PersonalHomePagerParentFragment();

        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        bundle.putString("fromPath", fromPath);
        bundle.putInt("SkipType", skipType);
        bundle.putBoolean("isjchat", isJchat);
        // The personal detail page always passes false for isNeedShowNoLogin.
        bundle.putBoolean("isNeedShowNoLogin", false);// 个人详情页
        bundle.putBoolean("isFromLiving", isFromLiving);

        // The arguments are set before the fragment is committed, so they are in place when it is
        // created.
        parentFragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_container, parentFragment)
                .commit();

        // 设置右滑
        slideMenu = (SlideMenuLayout) findViewById(R.id.slideMenu);
        // setContentToggle(true) is called on the menu as soon as it is found.
        slideMenu.setContentToggle(true);

        // The side fragment is created only once; a later replace puts that same instance back
        // into slideMenuContent.
        if (rightSlidingFragment == null) {
            rightSlidingFragment = RightSlidingFragment.newInstance();
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.slideMenuContent, rightSlidingFragment)
                .commit();

        // 弹出侧滑
        parentFragment.setSlideMenuListener(() -> {
            // Opens the menu only when it is closed, so repeated requests from the fragment are
            // ignored.
            openRightSlideIfClosed();
        });

        parentFragment.setInfoUpdateListener((profileBean, homePagerBeans) -> {
            // Data loaded by the parent fragment is passed on so the side fragment can show the
            // same profile.
            updateRightFragment(profileBean, homePagerBeans);
        });

        slideMenu.addOnSlideChangedListener((slideLayout, isLeftOpen, isRightOpen) -> onSlideChanged(slideLayout, isLeftOpen, isRightOpen));

        // Menu toggling is allowed only when isMySelf reports that the page belongs to the current
        // user; any other id turns it off.
        if (LaiXiApplication.isMySelf(customerId)) {
            slideMenu.setAllowTogging(true);
        } else {
            slideMenu.setAllowTogging(false);
        }
    }

    private void openRightSlideIfClosed() {
        if (!slideMenu.isRightSlideOpen()) {
            slideMenu.openRightSlide();
        }
    }

    private void updateRightFragment(PersonalDetailProfileBean profileBean, ArrayList homePagerBeans) {
        rightSlidingFragment.updateProfile(profileBean, homePagerBeans);
    }

    private void onSlideChanged(SlideMenuLayout slideLayout, boolean isLeftOpen, boolean isRightOpen) {
        // If either side is open, swipe-back is turned off; it comes back on once both sides are
        // closed.
        if (isLeftOpen || isRightOpen) {
            getSwipeBackLayout().setEnableGesture(false);
        } else {
            getSwipeBackLayout().setEnableGesture(true);
        }
    }

    /**
     * 读取参数
     */
    protected void readIntentExtras() {
        // With no extras at all, every field keeps its default: customerId and fromPath null,
        // skipType 0, and the flags false.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            customerId = bundle.getString("customerId");
            fromPath = bundle.getString("fromPath");
            skipType = bundle.getInt("SkipType", 0);
            isFromLiving = bundle.getBoolean("isFromLiving", false);
            isJchat = bundle.getBoolean("isjchat", false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the right menu is open, Back closes it and consumes the event; the next Back gets
        // the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && slideMenu.isRightSlideOpen()) {
            slideMenu.closeRightSlide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void logoutEvent(LoginOutEvent logoutEvent) {
        // When a logout event is delivered, an open right menu is closed.
        if (slideMenu.isRightSlideOpen()) {
            slideMenu.closeRightSlide();
        }
    }

    @Override
    public boolean enableSwipeBack() {
        // Swipe-back stays on for this page, apart from the times onSlideChanged turns it off.
        return true;
    }
}
