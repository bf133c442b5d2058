/*
 * Exposes a list of PostingBean entries through a getter only; nothing here assigns it.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class LivingBean {

    private List<PostingBean> lives;

    public List<PostingBean> getLives() {
        return lives;
    }

}
