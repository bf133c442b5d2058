/*
 * Carries the list of selected friends, keeping the reference passed to the constructor.
 */
package com.fennoren.ziliao.bean;

import java.util.ArrayList;

public class AtFriendEvent {
    public ArrayList<FriendBean> selectedFriend;

    public AtFriendEvent(ArrayList<FriendBean> selectedFriend) {
        this.selectedFriend = selectedFriend;
    }
}
