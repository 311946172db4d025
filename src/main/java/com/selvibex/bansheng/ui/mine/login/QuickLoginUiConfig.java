package com.selvibex.bansheng.ui.mine.login;

import android.content.Context;
import android.graphics.Color;

import com.selvibex.bansheng.net.UrlUtils;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

/**
 * Builds the one-click login page config; every size, offset and resource name lives in the
 * builder chain below.
 */
public class QuickLoginUiConfig {


    /**
     * Returns a new config on each call and reads the agreement URLs from UrlUtils at that time.
     * Each link is the base plus a fixed query, so a base B becomes B?params=userAgreement or
     * B?params=privacyAgreement.
     */
    public static UnifyUiConfig getUiConfig(Context context) {
        // Drawables are passed by name and looked up through the context in build(), so renaming
        // ic_back_white, logo, bg_r99_ffffff or bg_f474ff_6d6bf6 still compiles but breaks this
        // page. The vertical offsets stack the elements: the logo at 50 with height 80 ends at
        // 130, before the number at 150; the slogan sits at 200; the button at 250 with height 40
        // ends at 290. Moving one may overlap its neighbour. The title is a single space, so the
        // navigation bar stays shown with no visible text. The privacy checkbox is hidden and
        // preset to checked, so the preset is the only state the page can use. The status bar and
        // the agreement page bar share #6d6bf6, so change both together.
        return new UnifyUiConfig.Builder()
                // 设置状态栏颜色
                .setStatusBarColor(Color.parseColor("#6d6bf6"))
                // 设置返回按钮图标, drawable 资源名
                // Set return button icon, drawable Resource name
                .setNavigationIcon("ic_back_white")
                // 设置返回按钮图标宽度
                // Set return button icon width
                .setNavigationBackIconWidth(20)
                // 设置返回按钮图标高度
                // Set return button icon height
                .setNavigationBackIconHeight(20)
                // 设置导航栏标题
                // Set Navigation bar title
                .setNavigationTitle(" ")
                .setHideNavigation(false)
                // 设置标志 logo 资源名
                // Set logo resource name
                .setLogoIconName("logo")
                // 设置标志 logo 宽度
                // Set logo width
                .setLogoWidth(80)
                // 设置标志 logo 高度
                // Set logo height
                .setLogoHeight(80)
                // 设置标志 logo 左右偏移量
                // Set logo left and right offset
                .setLogoXOffset(0)
                // 设置标志 logo 上边距偏移量
                // Set logo Upper margin offset
                .setLogoTopYOffset(50)
                // 设置隐藏标志 logo
                // Set logo invisibility
                .setHideLogo(false)
                // 设置本机号码字体颜色
                // Set mobile phone number font color
                .setMaskNumberColor(Color.WHITE)
                // 设置本机号码字体大小
                // Set mobile phone number font size
                .setMaskNumberSize(25)
                // 设置本机号码位置偏移量
                // Set the position offset of the phone number
                .setMaskNumberXOffset(0)
                // 号码栏元素的上边距
                // The upper margin of the number bar
                .setMaskNumberTopYOffset(150)
                // 号码栏元素的下边距
                // The lower margin of the number bar
                .setMaskNumberBottomYOffset(0)
                // 设置 SLOGAN 字体大小
                // Set SLOGAN font size
                .setSloganSize(13)
                // 设置 SLOGAN 字体颜色
                // Set SLOGAN font color
                .setSloganColor(Color.WHITE)
                // 设置 SLOGAN x 坐标偏移量
                // Set SLOGAN x-coordinate offset
                .setSloganXOffset(0)
                // 设置 SLOGAN 上边距偏移量
                // Set the upper margin offset of SLOGAN
                .setSloganTopYOffset(200)
                // 设置 SLOGAN 下边距偏移量
                // Set the lower margin offset of SLOGAN
                .setSloganBottomYOffset(0)
                // 登录按钮文字
                // Login button text
                .setLoginBtnText("本机号码一键登录")
                // 设置登录按钮文字颜色
                // Set the login button text color
                .setLoginBtnTextColor(Color.parseColor("#9A6EF9"))
                //设置登录按钮图片 drawable 资源名
                //Set the login button image drawable resource name
                .setLoginBtnBackgroundRes("bg_r99_ffffff")
                // 设置登录按钮宽度
                // Set login button width
                .setLoginBtnWidth(300)
                // 设置登录按钮高度
                // Set login button height
                .setLoginBtnHeight(40)
                // 设置登录按钮文字大小
                // Set login button text size
                .setLoginBtnTextSize(18)
                // 设置登录按钮 x 坐标偏移量
                // Set login button x-coordinate offset
                .setLoginBtnXOffset(0)
                // 设置登录按钮上边距偏移量
                // Set the upper margin offset of the login button
                .setLoginBtnTopYOffset(250)
                // 设置登录按钮下边距偏移量
                // Set login button lower margin offset
                .setLoginBtnBottomYOffset(0)
                // 设置隐私栏开头文字
                // Set privacy bar leading text
                .setPrivacyTextStart("登录即同意")
                // 设置用户协议文字
                // Set user agreement text
                .setProtocolText("《用户协议》")
                // 设置用户协议跳转地址
                // Set user agreement jump address
                .setProtocolLink(new UrlUtils().getService() + "?params=userAgreement")
                // 设置隐私政策文字
                // Set privacy policy text
                .setProtocol2Text("《隐私政策》")
                // 设置隐私政策跳转地址
                // Set privacy policy jump address
                .setProtocol2Link(new UrlUtils().getPrivacy() + "?params=privacyAgreement")
                // 设置隐私栏结尾文字
                // Set privacy bar trailing text
                .setPrivacyTextEnd("且同意伴声使用本机号码")
                // 设置隐私栏文字颜色
                // Set privacy bar text color
                .setPrivacyTextColor(Color.WHITE)
                // 设置隐私栏用户协议文字颜色
                // Set privacy bar user agreement text color
                .setPrivacyProtocolColor(Color.WHITE)
                // 设置隐藏一键登录页底部的 CheckBox
                // Set hide the CheckBox at the bottom of the one-click login page
                .setHidePrivacyCheckBox(true)
                // 设置隐私条款的 xml 的相对底部的值
                // Set the relative bottom value of the privacy clause xml
                .setPrivacyBottomYOffset(20)
                // 设置隐私条款是否居中对齐
                // Set whether the privacy clause is centered
                .setPrivacyTextGravityCenter(true)
                // 设置隐私条款的 xml 的相对左边的值
                // Set the relative left value of the xml of the privacy clause
                .setPrivacyMarginLeft(0)
                // 设置 CheckBox 默认是否勾选
                // Set whether the CheckBox is checked by default
                .setPrivacyState(true)
                // 设置隐私条款协议字体大小
                // Set the font size of the privacy clause agreement
                .setPrivacySize(12)
                // 协议页面标题栏文字颜色
                // Protocol page title bar text color
                .setProtocolPageNavTitleColor(Color.WHITE)
                // 协议页标题栏返回按钮图标 drawable 资源名
                // Protocol page title bar return button icon drawable resource name
                .setProtocolPageNavBackIcon("ic_back_white")
                // 协议页标题栏背景颜色
                // Protocol page title bar background color
                .setProtocolPageNavColor(Color.parseColor("#6d6bf6"))
                // 背景图片
                .setBackgroundImage("bg_f474ff_6d6bf6")
                .build(context);
    }

}
