/*
 * Compares FriendBean entries by sortLetters for the A–Z contact list. compare casts both
 * arguments and hands them to compareFriends, where the special letters are handled before
 * ordinary string order.
 */
package com.fennoren.ziliao.util.sortname;

import com.fennoren.ziliao.bean.FriendBean;

import java.util.Comparator;

/**
 * 用来对通讯录联系人中的A-Z与#比较
 */
@SuppressWarnings("rawtypes")
public class FriendBeanComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        FriendBean friend1 = (FriendBean) o1;
        FriendBean friend2 = (FriendBean) o2;
        return compareFriends(friend1, friend2);
    }

    /**
     * 比较2个好友
     * @param friend1
     * @param friend2
     * @return
     */
    public int compareFriends(FriendBean friend1, FriendBean friend2) {
        int result;
        // A null bean or null letters compares equal to anything instead of throwing, so such
        // entries keep no fixed place in the sort.
        if (friend1 == null || friend2 == null|| friend1.sortLetters == null || friend2.sortLetters == null) {
            result = 0;
        } else {
            // "@" sorts before everything and "#" after everything. Equal letters return 0
            // before these checks. Other letters use string
            // order.
            if (friend1.sortLetters.equals(friend2.sortLetters)) {
                return 0;
            }
            if ("@".equals(friend1.sortLetters) || "#".equals(friend2.sortLetters)) {
                return -1;
            } else if ("#".equals(friend1.sortLetters) || "@".equals(friend2.sortLetters)) {
                return 1;
            }
            // String.compareTo compares UTF-16 code units, so uppercase sorts before lowercase:
            // "B" comes before "a".
            result = friend1.sortLetters.compareTo(friend2.sortLetters);
        }
        return result;
    }

}
