/*
 * Shows a grid of local image paths and lets the user select up to maxSelct of them. mSelectMap,
 * keyed by position, records the selection. getView reads it to restore each checkbox, and the
 * click handler changes it. Before an image can be selected it goes to CodeUtils.decode. Only the
 * decode-failed callback, meaning no QR code was found, marks the image selected, plays a pop
 * animation and enables the title bar button. getSelectItems and getSelectedArray export the
 * selection, and refresh loads one back in and redraws the grid.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.lib.gallerypick.inter.DecodeCallback;
import com.fennoren.ziliao.lib.gallerypick.utils.CodeUtils;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class PickPictureAdapter extends BaseAdapter {
    Context mContext;
    TextView mSendBtn;
    /**
     * Holds only true entries, because deselecting deletes the key instead of storing false. Its
     * size() is therefore the number of selected images.
     */
    SparseBooleanArray mSelectMap = new SparseBooleanArray();
    protected LayoutInflater mInflater;
    private List<String> mList;
    private GridView mGridView;
    private int mPreSelPosition;
    private CheckBox mPreChecked;
    private boolean mChecked;
    private float mDensity;

    private int maxSelct;

    public PickPictureAdapter(Context context, List<String> list, GridView gridView, float density, int max) {
        mContext = context;
        mList = list;
        mGridView = gridView;
        mInflater = LayoutInflater.from(mContext);
        // The context must be an Activity, or this cast throws. The button is looked up by
        // titlebar_tv_save in that Activity's view tree.
        mSendBtn = ((Activity) mContext).findViewById(R.id.titlebar_tv_save);
        mDensity = density;
        maxSelct = max;
        // A limit of zero or less becomes 1. For example, max = 0 allows one pick.
        if (maxSelct <= 0) {
            maxSelct = 1;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final String path = mList.get(position);
        // Rows are recycled. A new row inflates the layout and stores a ViewHolder as its tag, and
        // a reused row takes its holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pick_picture_detail_grid_item, null);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.child_image);
            holder.mCheckBox = (ImageView) convertView.findViewById(R.id.child_checkbox);
            holder.mCheckBoxLl = (LinearLayout) convertView.findViewById(R.id.checkbox_ll);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(path)) {
            // The decode target is a square one third of the screen width, centre-cropped. On a
            // 1080px-wide screen that is 360x360. An empty path loads the not-found drawable
            // instead.
            ImageLoader.with(holder.mImageView).load(path, R.drawable.jmui_picture_not_found,
                    ScreenUtils2.getScreenWidth(mContext) / 3, ScreenUtils2.getScreenWidth(mContext) / 3, new CenterCrop());
        } else {
            ImageLoader.with(holder.mImageView).load(R.drawable.jmui_picture_not_found, R.drawable.jmui_picture_not_found,
                    ScreenUtils2.getScreenWidth(mContext) / 3, ScreenUtils2.getScreenWidth(mContext) / 3);
        }
        // A recycled row still shows the state of its previous position, so the checkbox is reset
        // from the map for this position.
        holder.mCheckBox.setSelected(mSelectMap.get(position, false));
        final ViewHolder holder1 = holder;
        holder.mCheckBoxLl.setOnClickListener(v -> {
            if (!mSelectMap.get(position, false)) {
                // The limit counts current selections. With maxSelct 9 and nine already chosen, a
                // tap only shows the txt_more_pics toast with 9 filled in.
                if (mSelectMap.size() < maxSelct) {
                    // 含二维码的图片不允许选中
                    CodeUtils.decode(mList.get(position), new DecodeCallback() {
                        @Override
                        public void onDecodeSuccess() {
                            Toast.makeText(mContext, "不可上传含有二维码图片", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDecodeFailed() {
                            holder1.mCheckBox.setSelected(true);
                            mSelectMap.put(position, true);
                            addAnimation(holder1.mCheckBox);
                            // The map has just received an entry, so the button becomes clickable
                            // and reads "完成".
                            if (mSelectMap.size() > 0) {
                                mSendBtn.setClickable(true);
                                mSendBtn.setText("完成");
                            } else {
                                mSendBtn.setText("确定");
                                mSendBtn.setClickable(false);
                            }

                        }
                    });
                } else {
                    ToastUtils.showShort(String.format(mContext.getString(R.string.txt_more_pics), maxSelct + ""));
                }
            } else {
                // Deselecting clears the checkbox and removes the key. The send button's text and
                // clickable state are left as they were.
                holder1.mCheckBox.setSelected(false);
                mSelectMap.delete(position);
            }
        });
        holder.mCheckBox.setSelected(mSelectMap.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public ImageView mImageView;
        public ImageView mCheckBox;
        public LinearLayout mCheckBoxLl;
    }

    final void addAnimation(View view) {
        // Both axes scale from 0.5 up to 1.3 and settle back at 1.0 within 150ms, which gives the
        // checkbox a short pop.
        float[] vaules = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", vaules);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", vaules);
        set.playTogether(anim1, anim2);
        set.setDuration(150L);
        set.start();
    }

    /**
     * Returns the selected positions in ascending order, because SparseBooleanArray keeps its keys
     * sorted.
     */
    public List<Integer> getSelectItems() {
        List<Integer> l = new ArrayList<Integer>();
        for (int i = 0; i < mSelectMap.size(); i++) {
            l.add(mSelectMap.keyAt(i));
        }
        return l;
    }

    /**
     * Returns one flag per list item: 1 if selected, 0 if not. For example, four items with
     * positions 0 and 2 selected give [1,0,1,0].
     */
    public int[] getSelectedArray() {
        int[] position = new int[mList.size()];
        for (int i = 0; i < position.length; i++) {
            position[i] = 0;
        }
        for (int i = 0; i < mSelectMap.size(); i++) {
            position[mSelectMap.keyAt(i)] = 1;
        }
        return position;
    }

    /**
     * Rebuilds the selection from an array in the format of getSelectedArray, then redraws the
     * grid. It checks neither the maxSelct limit nor QR codes.
     */
    public void refresh(int[] position) {
        mSelectMap.clear();
        for (int i = 0; i < position.length; i++) {
            if (position[i] == 1)
                mSelectMap.put(i, true);
        }
        notifyDataSetChanged();
    }

}
