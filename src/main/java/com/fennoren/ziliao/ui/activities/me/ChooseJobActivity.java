/*
 * Shows a two-pane picker: a left list of job categories read from a bundled JSON asset, chosen by
 * the saved language preference, and a right list of the entries stored under the selected
 * category's "cities" key. Tapping a category updates the shared selectedIndex and swaps the right
 * list's data. Tapping an entry returns it to the caller as the "job" extra with RESULT_OK and
 * closes the screen. Both adapters read the activity's jobs list directly, so initData has to fill
 * it before either list draws.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseJobActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.list_job_parent)
    ListView mListJobParent;
    @BindView(R.id.list_job_sub)
    ListView mListJobSub;
    @BindView(R.id.btn_back)
    ImageButton mBack;


    /**
     * Category maps parsed from the asset; each is read for "state" (label) and "cities" (entry
     * list), and initData adds "pic" (icon resource id).
     */
    private List<Map<String, Object>> jobs;
    /**
     * Index of the highlighted category; it starts at 0 to match the first category's entries,
     * which are shown before any tap.
     */
    private int selectedIndex = 0;
    private CityListAdapter cityAdapter;
    private JobListAdapter jobAdapter;
    /**
     * Icons are assigned by position after the first parsed entry is dropped, so category i gets
     * jobIcons[i]; with more categories than icons, the loop in initData throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] jobIcons = {R.drawable.ic_job_play,
            R.drawable.ic_job_it,
            R.drawable.ic_job_culture,
            R.drawable.ic_job_gold,
            R.drawable.ic_job_study,
            R.drawable.ic_job_yl,
            R.drawable.ic_job_public_utilities,
            R.drawable.ic_job_project,
            R.drawable.ic_job_cy,
            R.drawable.ic_job_null
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_choose_job);
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle.setText(R.string.title_job);
        // The activity is the listener, so back clicks arrive in onClick below.
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is handled here; any other id falls through to the base class
        // handling and is still reported to the tracking helper.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the exact value "en" selects job_en.json; any other or missing value loads
        // job.json.
        String language = PrefsHelper.getString2(mContext, "key_switch_language", "");
        String jobStr = "";
        if ("en".equals(language)) {
            jobStr = Utils.getFromAssets("job_en.json", mContext);
        } else {
            jobStr = Utils.getFromAssets("job.json", mContext);
        }
        jobs = Utils.parseJsonStr3(jobStr);
        // Removing the first entry shifts positions down by one: the entry parsed at index 1
        // becomes position 0 and receives jobIcons[0].
        jobs.remove(0);
        for (int i = 0; i < jobs.size(); i++) {
            // The icon id goes into the map so JobListAdapter.getView can read it back under
            // "pic".
            jobs.get(i).put("pic", jobIcons[i]);
        }
        ArrayList<String> cities = new ArrayList<String>();
        // Seeds the right list with the first category's entries so it is filled before any tap;
        // with no categories it starts as an empty list.
        if (jobs != null && jobs.size() > 0) {
            cities = (ArrayList<String>) jobs.get(0).get("cities");
        }

        jobAdapter = new JobListAdapter();
        mListJobParent.setAdapter(jobAdapter);

        cityAdapter = new CityListAdapter();
        cityAdapter.setCities(cities);
        mListJobSub.setAdapter(cityAdapter);
        mListJobParent.setOnItemClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes jobs directly, matching JobListAdapter.getItem; both lists are then
        // redrawn so the new highlight and the new entries appear together.
        List<String> cities = (ArrayList<String>) jobs.get(i).get("cities");
        cityAdapter.setCities((ArrayList<String>) cities);
        jobAdapter.setSelectedPosition(i);
        jobAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    static class ChooseJobViewHolder {
        TextView title;
        LinearLayout container;
        ImageView icon;
    }

    /**
     * Shows the current category's entries; setCities must be called before the list draws,
     * because getCount reads cities.size().
     */
    public class CityListAdapter extends BaseAdapter {
        ArrayList<String> cities;

        public void setCities(ArrayList<String> citys) {
            cities = citys;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int i) {
            return cities.get(i);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChooseJobViewHolder holder = new ChooseJobViewHolder();
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.item_job_choose, null);

                convertView.setTag(holder);
            } else {
                // A recycled row reuses the holder stored in its tag, but the title view is still
                // looked up on every call.
                holder = (ChooseJobViewHolder) convertView.getTag();

            }
            holder.title = (TextView) convertView.findViewById(R.id.txt_job_item);
            holder.title.setText(cities.get(position) + "");
            // A new listener is set on each bind and captures this position, so a recycled row
            // returns the entry it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               @SensorsDataInstrumented
                                               public void onClick(View v) {
                                                   Intent data = new Intent();
                                                   // Appending "" turns the element into a String for
                                                   // the extra that the caller reads under "job".
                                                   data.putExtra("job", cities.get(position) + "");
                                                   setResult(RESULT_OK, data);
                                                   finish();
                                                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                               }
                                           }
            );
            return convertView;
        }
    }

    /**
     * Draws each category's icon and label, highlighting the row whose position equals
     * selectedIndex.
     */
    public class JobListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jobs.size();
        }

        @Override
        public Object getItem(int i) {
            return jobs.get(i);
        }

        public void setSelectedPosition(int postion) {
            selectedIndex = postion;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChooseJobViewHolder holder = new ChooseJobViewHolder();
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.item_job_choose_1, null);

                convertView.setTag(holder);
            } else {
                holder = (ChooseJobViewHolder) convertView.getTag();

            }
            holder.title = (TextView) convertView.findViewById(R.id.txt_job_item);
            holder.container = (LinearLayout) convertView.findViewById(R.id.layout_job_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_job_pic);
            holder.title.setText(jobs.get(position).get("state") + "");
            // "pic" holds an Integer; going through its text and Integer.valueOf yields the
            // resource id again.
            holder.icon.setImageResource(Integer.valueOf(jobs.get(position).get("pic") + ""));
            // Both branches set a background, so a recycled row never keeps the highlight from the
            // position it showed before.
            if (selectedIndex == position) {
                holder.container.setBackgroundResource(R.color.text_while);
            } else {
                holder.container.setBackgroundResource(R.color.divider_line_color);
            }
            return convertView;
        }
    }
}
