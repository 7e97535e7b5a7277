package net.talrolor.adnpassport;

import net.talrolor.passport.R;

/**
 * Attribute ids of the custom views, in the order each view reads them by index. The ids also
 * ascend in that order, as obtainStyledAttributes needs (see res/values/attrs.xml).
 */
public final class StyleableAttributes {

    public static final int[] ADNTitleBar = {R.attr.buttonColor, R.attr.headerTitle,
            R.attr.rightButtonText, R.attr.rightImage, R.attr.showMenuButton};

    public static final int[] OvalButton = {R.attr.buttonColor, R.attr.buttonText,
            R.attr.buttonTextSize};

    public static final int[] OnboardingBanner = {R.attr.bannerLabel, R.attr.bannerPicture,
            R.attr.bannerTextAlignment};

    public static final int[] UserBanner = {R.attr.editable};

    public static final int[] SettingsItemLayout = {R.attr.settingsItemLabel,
            R.attr.settingsItemNoBorder};

    public static final int[] FormItemLayout = {R.attr.formItemLabel, R.attr.formItemSegment,
            R.attr.formItemTextAlignment};

    public static final int[] RowLayout = {R.attr.horizontalSpacing, R.attr.verticalSpacing};

    public static final int[] SettingsGroupLayout = {R.attr.settingsGroupTitle};

    private StyleableAttributes() {}
}
