/*
 * Sorts area beans by their city_st initial, with "@" placed before every other initial and "#"
 * placed after all of them. The equality check runs first, so two "@" or two "#" entries compare
 * as 0. In plain string order "#" (code 35) would sort before letters, which is why it needs its
 * own branch.
 */
package com.fennoren.ziliao.util;

import com.fennoren.ziliao.bean.AreaBean;

import java.util.Comparator;

public class AreaCityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AreaBean bean1 = (AreaBean) o1;
        AreaBean bean2 = (AreaBean) o2;

        return compareCityInitial(bean1, bean2);
    }


    public int compareCityInitial(AreaBean cityBean1, AreaBean cityBean2) {
        if (cityBean1.city_st.equals(cityBean2.city_st)) {
            return 0;
        } else if (cityBean1.city_st.equals("@")
                || cityBean2.city_st.equals("#")) {
            return -1;
        } else if (cityBean1.city_st.equals("#")
                || cityBean2.city_st.equals("@")) {
            return 1;
        } else {
            return cityBean1.city_st.compareTo(cityBean2.city_st);
        }
    }

}
