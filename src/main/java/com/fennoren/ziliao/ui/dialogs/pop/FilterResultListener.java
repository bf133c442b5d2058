/*
 * Single-method callback that hands a FilterBean to whoever registered it.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import com.fennoren.ziliao.bean.FilterBean;

public interface FilterResultListener {
    void onFilterSuccess(FilterBean filterBean);
}
