/*
 * Installs the callbacks that a GiftRewardLayout uses to show gift rows. A gift seen for the first
 * time builds its row and starts the entry animations. A repeat of the same gift from the same
 * user updates that row's running count instead. The mode set on the helper before rows are built
 * decides what text a row shows and whether it shows the giver's avatar. Each row's view is tagged
 * with its bean, which carries the running count and the latest refresh time. Taps on the avatar
 * are passed on as a user id to an optional listener.
 */
package com.fennoren.ziliao.util.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.SendGiftBean;
import com.fennoren.ziliao.common.BounceAnimHelper;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.progress.GlideProgressLoader;
import com.fennoren.ziliao.ui.widgets.CircleImageView;
import com.fennoren.ziliao.ui.widgets.MagicTextView;
import com.fennoren.ziliao.ui.widgets.gift.GiftIdentify;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;
import com.fennoren.ziliao.util.GiftAnimations;

/**
 * 礼物栏目处理
 */

public class GiftRewardHelper {

    /**
     * These are public, mutable statics. Only MODE_VIEWER is tested, so MODE_ANCHOR and the
     * default 0 both take the branch that shows giver details.
     */
    public static int MODE_ANCHOR = 1;
    public static int MODE_VIEWER = 2;

    private int mode = 0;


    /**
     * The mode is read only when a row is first built, so set it before gifts arrive; rows that
     * already exist keep their layout.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 绑定礼物数据
     */
    public void bindGiftAdapter(GiftRewardLayout giftRewardLayout, final Context context) {
        // Every callback casts the GiftIdentify to SendGiftBean, so the layout must be fed only
        // SendGiftBean instances or the cast throws.
        giftRewardLayout.setGiftAdapter(new GiftRewardLayout.GiftAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            public View onInit(View view, GiftIdentify bean) {
                SendGiftBean giftInfoBean = (SendGiftBean) bean;
                initGiftView(view, giftInfoBean, context);
                return view;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View onUpdate(View viewNeedUpdate, GiftIdentify bean) {
                SendGiftBean giftInfoBean = (SendGiftBean) bean;
                // Runs for a repeat gift that checkUnique matched to an existing row, reusing that
                // row's view.
                updateGiftCount(viewNeedUpdate, giftInfoBean, context);
                return viewNeedUpdate;
            }

            @Override
            public boolean checkUnique(GiftIdentify bean1, GiftIdentify bean2) {
                SendGiftBean giftInfoBean1 = (SendGiftBean) bean1;
                SendGiftBean giftInfoBean2 = (SendGiftBean) bean2;
                return isSameGift(giftInfoBean1, giftInfoBean2);
            }

            @Override
            public GiftIdentify generateBean(GiftIdentify bean) {
                SendGiftBean giftInfoBean = (SendGiftBean) bean;
                return copyBean(giftInfoBean);
            }

            @Override
            public void addAnim(View view) {
                animateGiftNum(view, context);
            }

            @Override
            public AnimationSet outAnim() {
                return GiftAnimations.loadGiftOut(context);
            }

            @Override
            public void onKickEnd(GiftIdentify bean) {
                SendGiftBean giftInfoBean = (SendGiftBean) bean;
                onKickEndBean(giftInfoBean);
            }

            @Override
            public void onComboEnd(GiftIdentify bean) {
                SendGiftBean giftInfoBean = (SendGiftBean) bean;
                onComboEndBean(giftInfoBean);
            }


            // Two gifts merge into one row only when both the gift id and the sender's user id
            // match. The first bean's user id must be non-null, since equals is called on it.
            public boolean isSameGift(SendGiftBean bean1, SendGiftBean bean2) {
                return (bean1.getTheGiftId() == bean2.getTheGiftId()) && (bean1.getTheUserId().equals(bean2.getTheUserId()));
            }

            public SendGiftBean copyBean(SendGiftBean bean) {
                try {
                    // If cloning is refused, the stack trace is printed and null is returned to
                    // the layout.
                    return (SendGiftBean) bean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            // An empty hook for when a row is kicked; nothing happens here.
            public void onKickEndBean(SendGiftBean bean) {
            }

            // An empty hook for when a combo ends.
            public void onComboEndBean(SendGiftBean bean) {

            }

        });
    }

    //添加送礼后动画
    private void animateGiftNum(View view, Context context) {

        // The whole row and the thumbnail each get their own "in" animation. The listener is on
        // the thumbnail's instance only, so the count stays hidden while that animation runs, then
        // appears and bounces.
        final TextView giftNum = view.findViewById(R.id.giftNum);
        ImageView thumb = view.findViewById(R.id.img_gift_pic);
        final Animation holder = GiftAnimations.loadGiftIn(context);
        final Animation num_gift_in = GiftAnimations.loadGiftIn(context);
        final BounceAnimHelper bounceAnimHelper = new BounceAnimHelper();
        num_gift_in.setStartTime(500);
        num_gift_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                giftNum.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftNum.setVisibility(View.VISIBLE);
                bounceAnimHelper.playBounceAnimation(giftNum);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Starts the row's animation first, then the thumbnail's, whose end reveals the count.
        view.startAnimation(holder);
        thumb.startAnimation(num_gift_in);
    }

    //更新礼物数量
    @SuppressLint("SetTextI18n")
    private void updateGiftCount(final View view, SendGiftBean bean, Context context) {
        ImageView giftImage = view.findViewById(R.id.img_gift_pic);
        TextView txtGiftEffect = view.findViewById(R.id.giftNum);
        // Adds the newly sent amount to the running total. For example, a stored count of 3 plus a
        // send size of 2 shows "X5" and stores 5.
        int updateCount = bean.getTheGiftCount() + bean.getTheSendGiftSize();
        txtGiftEffect.setText("X" + updateCount);
        // Uses the local image file when it decodes. A null result, from a missing or unreadable
        // file, falls back to loading the remote URL, showing the gift placeholder while loading
        // and on error.
        Bitmap bitmap = BitmapFactory.decodeFile(bean.getGiftImg());
        if (bitmap == null) {
            String remoteUrl = bean.getGiftUrl();

            GlideProgressLoader.with(context).load("" + remoteUrl)
                    .placeholder(R.drawable.ic_gift_animation)
                    .error(R.drawable.ic_gift_animation)
                    .into(giftImage);
        } else {
            giftImage.setImageBitmap(bitmap);
        }
        BounceAnimHelper bounceAnimHelper = new BounceAnimHelper();
        bounceAnimHelper.playBounceAnimation(txtGiftEffect);
        // Writes the new total and time back to the bean and re-tags the view, so the next update
        // adds to this total.
        bean.setTheGiftCount(updateCount);
        bean.setTheLatestRefreshTime(System.currentTimeMillis());
        view.setTag(bean);
    }

    @SuppressLint("SetTextI18n")
    private void initGiftView(View view, final SendGiftBean bean, final Context context) {
        ImageView giftImage = view.findViewById(R.id.img_gift_pic);
        TextView txtGiftEffect = view.findViewById(R.id.txt_gift_name);
        MagicTextView giftNum = view.findViewById(R.id.giftNum);
        CircleImageView civHead = view.findViewById(R.id.civ_live_gift_head);
        // A tap on the avatar forwards this row's sender user id to the listener.
        civHead.setOnClickListener(view1 -> notifyUserClick(bean, view1));
        TextView txtUserName = view.findViewById(R.id.txt_user_name);
        // A new row starts its count at the amount of this send. For example, sending 1 shows "X1"
        // and stores 1, and later updates add to it.
        giftNum.setText("X" + bean.getTheSendGiftSize());
        bean.setTheGiftCount(bean.getTheSendGiftSize());
        bean.setTheLatestRefreshTime(System.currentTimeMillis());
        view.setTag(bean);
        // Viewer mode lets the text wrap, words it as received or sent depending on the bean, and
        // hides the avatar. Every other mode loads the giver's avatar, with a fallback drawable,
        // and shows the giver's name.
        if (mode == MODE_VIEWER) {
            txtGiftEffect.setSingleLine(false);
            if (bean.isReceiveGift()) {
                txtGiftEffect.setText("收到来自" + bean.getUserName() + "的礼物" + bean.getGiftName());
            } else {
                txtGiftEffect.setText("您赠送了" + bean.getGiftName() + "礼物");
            }
            civHead.setVisibility(View.GONE);
        } else {
            ImageLoader.with(civHead).load("" + bean.getGiverHead(), R.drawable.ic_male_forbid);
            txtUserName.setText(bean.getUserName());
            txtGiftEffect.setText("给主播赠送了" + bean.getGiftName() + "礼物");
        }
        // This is the same local-then-remote image choice used when a count is updated.
        Bitmap bitmap = BitmapFactory.decodeFile(bean.getGiftImg());
        if (bitmap == null) {
            String remoteUrl = bean.getGiftUrl();
            GlideProgressLoader.with(context).load("" + remoteUrl)
                    .placeholder(R.drawable.ic_gift_animation)
                    .error(R.drawable.ic_gift_animation)
                    .into(giftImage);
        } else {
            giftImage.setImageBitmap(bitmap);
        }
    }

    private void notifyUserClick(SendGiftBean bean, View view) {
        // Taps are ignored until a listener has been set.
        if (userClickListener != null) {
            userClickListener.onUserClick(view, bean.getTheUserId());
        }
    }

    private UserClickListener userClickListener;

    public void setUserClickListener(UserClickListener listener) {
        userClickListener = listener;
    }

    public interface UserClickListener {
        void onUserClick(View view, String userId);
    }


}
