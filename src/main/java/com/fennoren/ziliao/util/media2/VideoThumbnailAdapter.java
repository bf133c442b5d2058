/*
 * Supplies one cell per thumbnail for a strip of video frames. Each cell is one eighth of the
 * screen width and shows the frame at position × secondsPerThumb seconds. calcCount decides how
 * many cells there are. getView stores thumbWidth and secondsPerThumb, which stay zero until the
 * first cell is built; toCeilIndex, toFloorIndex and the getters read them. Frames arrive
 * asynchronously from FrameProvider into ThumbHolder, which also releases them when its view is
 * recycled.
 */
package com.fennoren.ziliao.util.media2;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.SquareFrameLayout;
import com.fennoren.ziliao.ui.widgets.VideoSliceSeekBar;

import java.util.concurrent.TimeUnit;

/**
 * 缩略图适配器
 */
public class VideoThumbnailAdapter extends BaseAdapter{

    private float thumbWidth= 0.0f;
    private Context context;
    //视频时长。毫秒。
    private float duration;//视频时长
    private int screenWidth;
    private FrameProvider frameProvider;
    private VideoSliceSeekBar seekBar;
    private boolean busy;//代码的一个标记位。
    private int reserved;
    private float secondsPerThumb;
    private int sliceCount;
    private int totalWidth;
    private int sliceWidth;
    public VideoThumbnailAdapter(Context context, long duration, int sliceCount, FrameProvider frameProvider, VideoSliceSeekBar seekBar) {//VideoThumbnailAdapter的初始化
        this.context = context;
        this.duration=duration;
        this.sliceCount =sliceCount;
        this.frameProvider =frameProvider;
        this.seekBar =seekBar;
        busy=false;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // A sliceCount of 0 throws ArithmeticException here.
        sliceWidth=screenWidth/this.sliceCount;
    }

    public float getThumbWidth(){//返回缩略图的宽度
        return thumbWidth;
    }
    public float getSecondsPerThumb(){//返回每个缩略图显示的时间差
        return secondsPerThumb;
    }

    //根据位置换算缩略图序号：整数部分不为 "0" 时加 1
    public int toCeilIndex(int index){
        // For a finite float, String.valueOf always contains ".", and the fraction part keeps that
        // dot. For example, 300/135 gives "2.2222223", so the integer part is "2", the fraction is
        // ".2222223", and the result is 3. 100/135 gives "0.7407407", which returns 0.
        String quotient= String.valueOf(index/thumbWidth);//下面这几行代码是拿整数部分和小数部分
        String integerPart=quotient.substring(0, quotient.lastIndexOf("."));
        String fractionPart=quotient.substring(quotient.lastIndexOf("."));
        if (!integerPart.equals("0")&&!fractionPart.equals("0")){
            return Integer.parseInt(integerPart)+1;
        }else {
            return Integer.parseInt(integerPart);
        }
    }
    //根据位置换算缩略图序号：取整数部分后减 1
    public int toFloorIndex(int index){
        // For example, 300/135 gives "2.2222223", which returns 2 − 1 = 1. Any index below
        // thumbWidth returns −1.
        String quotient=String.valueOf(index/thumbWidth);
        String integerPart=quotient.substring(0, quotient.lastIndexOf("."));
        return Integer.parseInt(integerPart)-1;
    }
    /**
     * For example, a 30,000 ms video with sliceCount 10 gives 30 > 10, so round(30 / 10 × 8) = 24
     * cells. A 5,000 ms video gives 8.
     */
    private int calcCount() {
        float d = duration;
        int n = sliceCount;
        if ( ((int)(d/1000)) >n) {//视频秒数大于分片数时按比例计算格数
            return Math.round(d/1000/n*8);
        } else {
            return 8;
        }
    }

    public void setSliceCount (int sliceCount) {
        this.sliceCount = sliceCount;
    }
    @Override
    public int getCount() {
        return calcCount();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbHolder holder = null;
        View view = null;//布局容器
        if (convertView == null) {
            holder = new ThumbHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_qupai_trim_video_thumbnail,parent,false);
            holder.frameLayout = (SquareFrameLayout) view.findViewById(R.id.aliyun_video_tailor_frame);
            holder.imageView = (ImageView) view.findViewById(R.id.aliyun_video_tailor_img_item);
            view.setTag(holder);
        } else {//复用
            holder = (ThumbHolder) convertView.getTag();
            // A recycled cell first cancels its pending load without interrupting it, clears the
            // image and releases the old frame, so the previous position's bitmap is not kept.
            holder.loadTask.cancel(false);
            holder.imageView.setImageBitmap(null);
            if (holder.frame != null) {
                holder.frame.release();
                holder.frame = null;
            }
            view = convertView;
        }
        // For example, 30,000 ms over 24 cells gives 1.25 seconds per thumbnail.
        secondsPerThumb = duration / calcCount()/1000f;
        ViewGroup.LayoutParams lay = holder.frameLayout.getLayoutParams();//缩略图布局
        //每一块区域显示的宽，和屏幕的宽相关。
        lay.width = screenWidth/8;
        // On a 1080 px wide screen the width is 135 px; the index conversions above rely on this
        // stored value.
        thumbWidth=lay.width;//存起来作为联动运用。
        // For example, 24 cells × 135 px = 3240 px.
        totalWidth =Math.round(calcCount()*thumbWidth);
        holder.frameLayout.setLayoutParams(lay);
        // The (long) cast truncates to whole seconds: position 3 × 1.25 = 3.75 s requests the
        // frame at 3 s, which is 3,000,000,000 ns.
        holder.loadTask = frameProvider.requestFrame(holder,
                TimeUnit.SECONDS.toNanos((long) (position * secondsPerThumb)));

        return view;
    }

    /**
     * The view holder also serves as the frame callback and keeps the delivered frame so that
     * getView can release it when the view is reused.
     */
    class ThumbHolder implements FrameProvider.FrameCallback {
        public SquareFrameLayout frameLayout;
        public ImageView imageView;
        public Frame frame;
        public AsyncTask<?, ?, ?> loadTask;
        @Override
        public void onFrameReady(Frame frame, long ns) {
            // A null frame leaves the cell blank.
            if (frame != null) {
                this.frame = frame;
                imageView.setImageBitmap(frame.getBitmap());
            }
        }
    }

}
