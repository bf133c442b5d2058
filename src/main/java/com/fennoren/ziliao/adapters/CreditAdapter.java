/*
 * Shows credit tasks in a list that uses one of two row layouts, chosen from each item's task
 * type. Types 1 and 2 get a header whose styled text includes a tappable link that opens
 * PassCardActivity. Type 3 shows only a plain header title. Type 0 is a task row whose status
 * button is set by setStatus. That button's text, colour and enabled state are worked out from the
 * item's progress, completion and claim fields, and setCustomBackground draws its rounded coloured
 * background.
 */
package com.fennoren.ziliao.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.CreditBean;
import com.fennoren.ziliao.ui.activities.me.PassCardActivity;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;

import java.text.NumberFormat;
import java.util.List;

public class CreditAdapter extends BaseQuickAdapter<CreditBean, BaseViewHolder> {

    public CreditAdapter(@Nullable List<CreditBean> data) {
        super(data);
        // The delegate maps each item to a view type, and the registrations below map each type to
        // a layout, so both must cover the same type numbers.
        setMultiTypeDelegate(new MultiTypeDelegate<CreditBean>() {
            @Override
            protected int getItemType(CreditBean creditBean) {

                // A task type outside 0 to 3 has no registered layout, so it is shown with the
                // type 3 layout, which draws only the title.
                int taskType = creditBean.getTaskType();
                return taskType >= 0 && taskType <= 3 ? taskType : 3;
            }
        });
        // Types 1, 2 and 3 share the header layout; only type 0 uses the task row layout.
        getMultiTypeDelegate()
                .registerItemType(2, R.layout.item_area_task_layout)
                .registerItemType(1, R.layout.item_area_task_layout)
                .registerItemType(3, R.layout.item_area_task_layout)
                .registerItemType(0, R.layout.item_normal_task_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, CreditBean item) {
        final int itemViewType = helper.getItemViewType();
        switch (itemViewType) {

            case 1:
            case 2:
                TextView tvHeaderTitle = helper.getView(R.id.tv_header_title);
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append((CharSequence) item.getTitle());
                // The explanatory sentence is red, and "立即购买" gets a blue click span that starts
                // PassCardActivity with the adapter's context.
                spanUtils.append((CharSequence) "\n购买特权证后，最高可3倍加速升级信用分。任务完成后，需要手动领取信用分。 ")
                        .setForegroundColor(Color.parseColor("#F61616"))
                        .append((CharSequence) "立即购买").setClickSpan(new SpannableClickable(Color.parseColor("#00ACEE")) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        PassCardActivity.start(mContext);
                    }
                }).append((CharSequence) "").setForegroundColor(Color.parseColor("#F61616"));
                tvHeaderTitle.setText(spanUtils.create());
                // Without LinkMovementMethod the TextView does not pass touches to the click span,
                // so the link would not respond.
                tvHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight stops the link area from being tinted when it is
                // pressed.
                tvHeaderTitle.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

                break;
            case 3:
                helper
                        .setText(R.id.tv_header_title, item.getTitle())
                ;

                break;
            case 0:
                // In this adapter library, setGone(id, visible) shows the view when the flag is
                // true. The description is shown only when it is non-empty, and the status button
                // only when creditType is not 0. Clicks on the status button go to the adapter's
                // item child click listener.
                helper.setText(R.id.tv_content, item.getTitle())
                        .setGone(R.id.tv_desc, !TextUtils.isEmpty(item.getDesc()))
                        .setGone(R.id.tv_status, item.getCreditType() != 0)
                        .setText(R.id.tv_desc, item.getDesc())
                        .addOnClickListener(R.id.tv_status)
                ;
                TextView viewById = helper.getView(R.id.tv_status);
                setStatus(viewById, item);
                break;
        }

    }

    /**
     * Checks are made in order. A full rate of 1 gives "已完成" (grey, disabled) if the reward was
     * claimed, otherwise "领取" (blue, enabled). Otherwise a goalNum of 1 gives "去发布" (enabled).
     * Otherwise a rate of 0 gives "待完成" (disabled). Any other rate shows a percentage (disabled).
     * Only the claim and publish states leave the button clickable.
     */
    public void setStatus(TextView viewById, CreditBean item) {
        if (item.getRateOfGoal() == 1) {
//            完成 灰色已完成
            if (item.getIsGet() == 1) {
                viewById.setText("已完成");
                setCustomBackground(viewById, "#c9c9c9");
                viewById.setEnabled(false);
            } else {
                viewById.setText("领取");
                setCustomBackground(viewById, "#00acee");
                viewById.setEnabled(true);
            }

        } else {
            if (item.getGoalNum() == 1) {
                viewById.setText("去发布");
                setCustomBackground(viewById, "#00e1bd");
                viewById.setEnabled(true);
            } else {
                if (item.getRateOfGoal() == 0) {
                    viewById.setText("待完成");
                    setCustomBackground(viewById, "#1aad19");
                    viewById.setEnabled(false);
                } else {
                    viewById.setText("");
                    // The percent format multiplies by 100 and keeps at most one decimal, so a
                    // rate of 0.456 is shown as "完成45.6%" in the default locale.
                    NumberFormat percentInstance = NumberFormat.getPercentInstance();
                    percentInstance.setMaximumFractionDigits(1);
                    String format = percentInstance.format(item.getRateOfGoal());
                    viewById.setText("完成" + format);
                    setCustomBackground(viewById, "#ffbe00");
                    viewById.setEnabled(false);
                }

            }
        }
    }


    /**
     * Gives the view a fresh rounded, solid-colour pill background. The 30 passed to ConvertUtils.dp2px sets the
     * corner radius.
     */
    public void setCustomBackground(final View view, String colorStr) {
        // Color.parseColor throws on a malformed string; every caller here passes a literal hex
        // colour.
        int color = Color.parseColor(colorStr);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(ConvertUtils.dp2px(30.0F));
        view.setBackground(gradientDrawable);
    }
}
