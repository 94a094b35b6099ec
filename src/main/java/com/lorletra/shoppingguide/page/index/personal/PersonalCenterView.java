package com.lorletra.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletra.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface PersonalCenterView {
    // Activity
    Activity getHostActivity();

    // Fragment
    Fragment getHostFragment();

    // 用户logo
    ImageView getUserLogo();

    // 登录 or 注册
    TextView getLoginRegisterText();

    // 签到 base
    RelativeLayout getSignBase();

    // 签到提醒文字
    TextView getSignRemindText();

    // 签到 layout
    LinearLayout getSignInLayout();

    // 不签到 remind
    LinearLayout getNotSignRemindLayout();

    // 不签到 remind
    TextView getNotSignRemindText();

    // 积分信息
    LinearLayout getPointInfoLayout();

    // 积分规则
    LinearLayout getPointRulesLayout();

    // 积分数
    TextView getPointNumText();

    // 积分提现
    LinearLayout getPointWithdrawLayout();

    // 积分商城
    LinearLayout getPointStoreLayout();

    // 上月预估
    TextView getEstimateLastMonthText();

    // 当月预估
    TextView getEstimateThisMonthText();

    // 我的商品 status
    LinearLayout getGoodsStatusLayout();

    // 我的订单
    LinearLayout getMyOrderLayout();

    // 我的收藏
    LinearLayout getCollectLayout();

    // 我的足迹
    LinearLayout getFootprintLayout();

    // 页面配置活动位
    LinearLayout getConfigActLayout();

    // 页面配置活动图
    SuperDraweeView getConfigActImage();

    // skeleton_root
    LinearLayout getSkeletonRoot();

    // tkToolsLayout
    LinearLayout getTkToolsLayout();

    // tkToolsGrid
    MyGridView getTkToolsGrid();

    // activityLayout
    LinearLayout getActivityLayout();

    // activityGrid
    MyGridView getActivityGrid();

    // toolsLayout
    LinearLayout getToolsLayout();

    // toolsGrid
    MyGridView getToolsGrid();
}
