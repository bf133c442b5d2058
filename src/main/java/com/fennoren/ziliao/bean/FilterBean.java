/*
 * Holds one set of search filter choices: gender, constellation, sort order, age and price ranges
 * with their labels, area, province, live time and days of the week. setDayOfWeekId is the only
 * path that fills dayOfWeekDesc from an id list, using the static map from 1 to 7 to weekday
 * names. equals and hashCode cover the same 15 fields, every field of the class, so two beans with
 * the same choices compare equal and hash alike. clone gives a field-by-field copy through
 * Object.clone.
 */
package com.fennoren.ziliao.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterBean implements Serializable, Cloneable {
    public String gender; //性别（男 女 不限）
    public String genderIndex; //性别(boy,girl,all)
    public String constellation; //星座(白羊座,金牛座,双子座,巨蟹座,狮子座,处女座,天秤座,天蝎座,射手座,摩羯座,水瓶座,双鱼座,不限)
    public int orderBy; //排序(0:全部，1：评分最高,2:收益最高，3:价格最低,4：在线优先,5:入会最早)
    public String sAge; //开始年龄
    public String eAge; //结束年龄
    public String txtAge; //年龄标签
    public String sPrice; //开始价格
    public String ePrice; //结束价格
    public String txtVideoPrice; //价格区间
    public String txtArea; //地区

    public String provinceName; //省份

    public String videoLiveTime; //直播时间（不限,3Min,5Min,15Min,30Min,1h,2h,2h以上）

    public String dayOfWeekDesc; //天数描述（周一-周日）
    private String dayOfWeekId; //天数ID（1-7，逗号分隔）

    @Override
    public FilterBean clone() {
        // If super.clone threw, the stack trace would be printed and null returned; because the
        // class implements Cloneable, Object.clone does not throw here.
        FilterBean filterBean = null;
        try {
            // Object.clone copies each field value, so the copy shares the same String instances;
            // Strings are immutable, so setting a field on one bean leaves the other unchanged.
            filterBean = (FilterBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return filterBean;
    }

    public String getDayOfWeekId() {
        return dayOfWeekId;
    }

    /**
     * Maps day numbers 1 to 7 to weekday names; it is filled once in the static block and only
     * read afterwards.
     */
    private static Map<Integer, String> map = new HashMap<>();

    static {
        map.put(1, "周一");
        map.put(2, "周二");
        map.put(3, "周三");
        map.put(4, "周四");
        map.put(5, "周五");
        map.put(6, "周六");
        map.put(7, "周日");
    }

    public void setDayOfWeekId(String dayOfWeekId) {
        // The raw id string is stored before the description is rebuilt from it, so both stay in
        // step as long as callers use this setter.
        this.dayOfWeekId = dayOfWeekId;
        // A null or empty id string sets the description to an empty string, not null.
        if(TextUtils.isEmpty(dayOfWeekId)){
            dayOfWeekDesc = "";
        }else {
            // Example: "1,3,7" splits into three items, which map to 周一, 周三 and 周日.
            String[] items = dayOfWeekId.split(",");
            List<String> data = new ArrayList<String>();
            // A string of only commas splits to an empty array, so dayOfWeekDesc keeps its
            // previous value in that case.
            if (items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric item or one
                    // with spaces such as " 2"; numbers outside 1 to 7 are skipped.
                    if (map.containsKey(Integer.parseInt(items[i]))) {
                        data.add(map.get(Integer.parseInt(items[i])));
                    } else {
                        continue;
                    }
                }
                // 去掉列表字符串的方括号和空格
                String dayOfWeekDesc = data.toString();
                // List.toString gives "[周一, 周三, 周日]"; dropping the first and last characters and
                // then every space yields "周一,周三,周日". An empty list gives "[]", which becomes "".
                dayOfWeekDesc = dayOfWeekDesc.substring(1, dayOfWeekDesc.length() - 1);
                dayOfWeekDesc = dayOfWeekDesc.replaceAll(" ", "");
                // The local variable hides the field, so the field is assigned through this.
                this.dayOfWeekDesc = dayOfWeekDesc;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FilterBean)) return false;

        FilterBean filterBean = (FilterBean) o;

        // The int is compared first, then each String field null-safely: two nulls match, and null
        // against non-null does not.
        if (orderBy != filterBean.orderBy) return false;
        if (gender != null ? !gender.equals(filterBean.gender) : filterBean.gender != null)
            return false;
        if (genderIndex != null ? !genderIndex.equals(filterBean.genderIndex) : filterBean.genderIndex != null)
            return false;
        if (constellation != null ? !constellation.equals(filterBean.constellation) : filterBean.constellation != null)
            return false;
        if (sAge != null ? !sAge.equals(filterBean.sAge) : filterBean.sAge != null) return false;
        if (eAge != null ? !eAge.equals(filterBean.eAge) : filterBean.eAge != null) return false;
        if (txtAge != null ? !txtAge.equals(filterBean.txtAge) : filterBean.txtAge != null)
            return false;
        if (sPrice != null ? !sPrice.equals(filterBean.sPrice) : filterBean.sPrice != null)
            return false;
        if (ePrice != null ? !ePrice.equals(filterBean.ePrice) : filterBean.ePrice != null)
            return false;
        if (txtVideoPrice != null ? !txtVideoPrice.equals(filterBean.txtVideoPrice) : filterBean.txtVideoPrice != null)
            return false;
        if (txtArea != null ? !txtArea.equals(filterBean.txtArea) : filterBean.txtArea != null)
            return false;
        if (dayOfWeekDesc != null ? !dayOfWeekDesc.equals(filterBean.dayOfWeekDesc) : filterBean.dayOfWeekDesc != null)
            return false;
        if (dayOfWeekId != null ? !dayOfWeekId.equals(filterBean.dayOfWeekId) : filterBean.dayOfWeekId != null)
            return false;
        if (videoLiveTime != null ? !videoLiveTime.equals(filterBean.videoLiveTime) : filterBean.videoLiveTime != null)
            return false;
        return provinceName != null ? provinceName.equals(filterBean.provinceName) : filterBean.provinceName == null;

    }

    @Override
    public int hashCode() {
        // Starts from orderBy and folds in each field with the multiplier 31, using 0 for a null
        // field.
        int result = orderBy;
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (genderIndex != null ? genderIndex.hashCode() : 0);
        result = 31 * result + (constellation != null ? constellation.hashCode() : 0);
        result = 31 * result + (sAge != null ? sAge.hashCode() : 0);
        result = 31 * result + (eAge != null ? eAge.hashCode() : 0);
        result = 31 * result + (txtAge != null ? txtAge.hashCode() : 0);
        result = 31 * result + (sPrice != null ? sPrice.hashCode() : 0);
        result = 31 * result + (ePrice != null ? ePrice.hashCode() : 0);
        result = 31 * result + (txtVideoPrice != null ? txtVideoPrice.hashCode() : 0);
        result = 31 * result + (txtArea != null ? txtArea.hashCode() : 0);
        result = 31 * result + (dayOfWeekDesc != null ? dayOfWeekDesc.hashCode() : 0);
        result = 31 * result + (dayOfWeekId != null ? dayOfWeekId.hashCode() : 0);
        result = 31 * result + (videoLiveTime != null ? videoLiveTime.hashCode() : 0);
        result = 31 * result + (provinceName != null ? provinceName.hashCode() : 0);
        return result;
    }
}
