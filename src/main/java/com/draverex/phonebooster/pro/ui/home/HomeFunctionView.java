/*
 * View contract extending BaseView: it exposes its host BaseActivity and an integer click id, and
 * it takes a list of SocialAppInfo items to build the social app list view.
 */
package com.draverex.phonebooster.pro.ui.home;

import com.android.pelrivik.baseui.BaseActivity;
import com.draverex.phonebooster.pro.data.model.SocialAppInfo;

import com.pelrivik.android.base.BaseView;

import java.util.ArrayList;

public interface HomeFunctionView extends BaseView {

    BaseActivity getBaseActivity();
    int getClickId();

    void onInitSocialAppListView(ArrayList<SocialAppInfo> items);

}
