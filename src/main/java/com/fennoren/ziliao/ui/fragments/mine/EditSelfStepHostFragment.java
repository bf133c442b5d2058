/*
 * Declares one hook, handleBackPressed, which subclasses implement and EditSelfInfoActivity calls
 * on back.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import com.fennoren.ziliao.base.BaseFragment;

/**
 * A first page of the profile editor that decides itself what back does: EditSelfInfoActivity
 * hands the back press to it instead of closing.
 */
public abstract class EditSelfStepHostFragment extends BaseFragment {

    public abstract void handleBackPressed();
}
