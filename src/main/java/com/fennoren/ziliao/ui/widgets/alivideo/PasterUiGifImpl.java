/*
 * Moving-sticker kind of AbstractPasterUISimpleImpl, shown in an AliyunPasterWithImageView. Its
 * constructor passes the view, controller and bar to the base class, and it names OVERLAY as its
 * editor page.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import com.aliyun.qupai.editor.AliyunPasterController;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.OverlayThumbLineBar;

/**
 * A moving sticker placed on the video.
 */
public class PasterUiGifImpl extends AbstractPasterUISimpleImpl {

    public PasterUiGifImpl(AliyunPasterWithImageView pasterView, AliyunPasterController controller,
                           OverlayThumbLineBar thumbLineBar) {
        super(pasterView, controller, thumbLineBar);
    }

    @Override
    protected UIEditorPage getEditorPage() {
        return UIEditorPage.OVERLAY;
    }
}
