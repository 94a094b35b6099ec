/*
 * View that ShareQuestionPresenter hands the help text to.
 */
package com.lorletra.shoppingguide.page.detail.contract;

import com.dtk.lib_base.mvp.BaseView;

public interface ShareQuestionContract {

    interface View extends BaseView {
        void showQuestionContent(String content);
    }
}
