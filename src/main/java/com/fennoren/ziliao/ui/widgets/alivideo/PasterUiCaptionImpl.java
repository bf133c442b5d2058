/*
 * Caption kind of AbstractPasterUISimpleImpl, shown in an AliyunPasterWithImageView. It differs
 * from the moving-sticker kind only in naming CAPTION as its editor page and in taking the editor
 * in its constructor.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.OverlayThumbLineBar;

/**
 * A caption bubble placed on the video.
 */
public class PasterUiCaptionImpl extends AbstractPasterUISimpleImpl {

    public PasterUiCaptionImpl(AliyunPasterWithImageView pasterView, AliyunPasterController controller,
                               OverlayThumbLineBar thumbLineBar, AliyunIEditor editor) {
        super(pasterView, controller, thumbLineBar);
    }

    @Override
    protected UIEditorPage getEditorPage() {
        return UIEditorPage.CAPTION;
    }
}
