/*
 * Serializable aggregate for one personal profile page. It combines a customer record, lists of
 * gifts, job places, goddess entries and access photos, and the nested ActionBean and
 * PrivateAlbumBean, as public fields with no logic.
 */
package com.fennoren.ziliao.bean.homepager;

import com.fennoren.ziliao.bean.AccessPhotoBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.JobPlaceBean;

import java.io.Serializable;
import java.util.List;

public class PersonalDetailProfileBean implements Serializable {

    public CustomerBean customerInfo;

    public List<GiftBean> giftList;

    /**
     * Counts kept as ints default to 0 when unset, while accessCount and smallVideoCount are
     * strings and default to null.
     */
    public String accessCount;

    public String rateOfGoal;

    public int tradeSuccessNum;

    public List<JobPlaceBean> custList;

    public List<GoddessBean> goddessList;

    public List<AccessPhotoBean> accessList;

    public ActionBean action;

    public PrivateAlbumBean privateAlbum;

    public int allActionCnt;

    public String lastLoginTime;

    public int likedActionCnt;

    public String smallVideoCount;

    public int privateActionCnt;

    public int certCounselorCaStatus;
    public int certCounselorCaType;
}
