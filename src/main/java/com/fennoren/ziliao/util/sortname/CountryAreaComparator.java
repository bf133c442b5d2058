/*
 * Orders CountryAreaBean entries by sortLetters, placing "@" first and "#" last, with other values
 * in String order.
 */
package com.fennoren.ziliao.util.sortname;

import com.fennoren.ziliao.bean.CountryAreaBean;

import java.util.Comparator;

/**
 * 排序地区
 */
public class CountryAreaComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // An argument of any other type throws ClassCastException.
        CountryAreaBean friend1 = (CountryAreaBean) o1;
        CountryAreaBean friend2 = (CountryAreaBean) o2;
        return compareFriends(friend1, friend2);
    }

    /**
     * 比较2个地区
     *
     * @param area1
     * @param area2
     * @return
     */
    public int compareFriends(CountryAreaBean area1, CountryAreaBean area2) {
        int result;
        // Equality is tested first, so two "@" or two "#" entries compare as 0. A null sortLetters
        // on the first bean throws NullPointerException.
        if (area1.sortLetters.equals(area2.sortLetters)) {
            return 0;
        } else if (area1.sortLetters.equals("@")
                || area2.sortLetters.equals("#")) {
            return -1;
        } else if (area1.sortLetters.equals("#")
                || area2.sortLetters.equals("@")) {
            return 1;
        }
        result = area1.sortLetters.compareTo(area2.sortLetters);
        return result;
    }

}
