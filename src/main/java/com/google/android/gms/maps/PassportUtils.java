/*
 * Provides static helpers for an Android app: constants that mirror generated resource ids,
 * readers of channel and message annotations that build titles, icons and share text, and caches
 * filled on first use for countries, typefaces, the API client, and map and sign-in creators. An
 * instance only holds a byte array, a bitmap, or a bitmap with a URL. Most of the code is a
 * field-tagged Parcel format. Each field starts with an int whose low 16 bits hold an id and whose
 * high 16 bits hold the size, or are all ones and are followed by a separate size int. Writers
 * pair beginHeader with finishHeader to fill in a size after the data is written. Readers take the
 * header int the caller already read, check or use its size, then move the position to the end of
 * the field.
 */
package com.google.android.gms.maps;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.alwaysallthetime.adnlib.data.Annotatable;
import com.alwaysallthetime.adnlib.data.Annotation;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.Message;
import com.google.android.gms.internal.F;
import com.google.android.gms.internal.ar;
import com.google.android.gms.internal.au;
import com.google.android.gms.internal.bn;
import com.google.android.gms.internal.bo;
import com.google.android.gms.internal.bs;
import com.google.android.gms.internal.w;
import com.google.android.gms.internal.z;
import com.google.android.gms.maps.a.a;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnpassport.PassportPrivateLibClient;
import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.model.Pair;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.data.CampaignContributionTier;
import net.talrolor.adnprivatelib.data.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static members do all the work here; the three constructors only fill the data, bitmap and url
 * fields, and any field not given stays null.
 */
public class PassportUtils {
	private static final String TAG_COUNTRIES = "ADNPassport_CountryData";
	private static final String TAG_GALLERY_UTIL = "ADNPassport_GalleryPickerUtility";
	private static final String TAG_CLIENT = "ADNPassportClient";
	/**
	 * Created from assets on the first request and reused, so a later call with a different
	 * Context gets the same Typeface.
	 */
	private static Typeface montserratRegularTypeface;
	private static Typeface montserratBoldTypeface;
	/**
	 * Built once by getPassportClient and kept, so it keeps the device id and tokens that were
	 * stored when it was first built.
	 */
	private static BasePrivateClient passportClient;
	/**
	 * countries keeps the order of the asset file, and countriesByCode indexes the same Pair
	 * objects by code; both are filled together in loadCountries.
	 */
	private static List<Pair> countries;
	private static HashMap<String, Pair> countriesByCode;

	private static final String TAG_UTILS = "ADNPassport_FileUtils";
	/**
	 * Set only by getSignInButtonCreator and kept afterwards, so the lookup runs once per process.
	 */
	private static Context remoteContext;
	private static bn signInButtonCreator;

	/**
	 * Each of these public constants copies one id from the generated resource class in the static
	 * block below, letting other code reach the ids through this class.
	 */
	public static final int actionBarDecorLayout;
	public static final int actionBarDecorOverlayLayout;
	public static final int actionBarHomeLayout;
	public static final int actionBarTabLayout;
	public static final int actionBarTabbarLayout;
	public static final int actionBarTitleItemLayout;
	public static final int actionBarViewListNavLayout;
	public static final int actionMenuItemLayout;
	public static final int actionMenuLayout;
	public static final int actionModeCloseItemLayout;
	public static final int activityChooserViewLayout;
	public static final int activityChooserViewListItemLayout;
	public static final int expandedMenuLayout;
	public static final int listMenuItemCheckboxLayout;
	public static final int listMenuItemIconLayout;
	public static final int listMenuItemLayout;
	public static final int listMenuItemRadioLayout;
	public static final int popupMenuItemLayout;
	public static final int searchDropdownItemIcons2LineLayout;
	public static final int searchViewLayout;
	public static final int searchViewPreferredWidth;
	public static final int dropdownItemIconWidth;
	public static final int dropdownItemTextPaddingLeft;
	public static final int actionBarStackedTabMaxWidth;
	public static final int configPrefDialogWidth;
	public static final int maxActionButtons;
	public static final int actionBarSizeAttr;
	public static final int actionBarStyleAttr;
	public static final int actionBarTabTextStyleAttr;
	public static final int actionBarWidgetThemeAttr;
	public static final int actionDropDownStyleAttr;
	public static final int actionModeStyleAttr;
	public static final int actionOverflowButtonStyleAttr;
	public static final int dropDownListViewStyleAttr;
	public static final int homeAsUpIndicatorAttr;
	public static final int listPopupWindowStyleAttr;
	public static final int popupMenuStyleAttr;
	public static final int searchViewSearchIconAttr;
	public static final int spinnerStyleAttr;
	public static final int textColorSearchUrlAttr;
	public static final int actionBarExpandedActionViewsExclusiveBool;
	public static final int actionBarEmbedTabsPreJbBool;
	public static final int splitActionBarIsNarrowBool;
	public static final int configAllowActionMenuItemTextWithIconBool;
	public static final int configShowMenuShortcutsWhenKeyboardPresentBool;
	public static final int actionBarHomeDescription;
	public static final int actionBarUpDescription;
	public static final int activityChooserViewChooseApplication;
	public static final int activityChooserViewSeeAll;
	public static final int themeAppCompatCompactMenu;
	public static final int themeAppCompatCompactMenuDialog;

	public static final int playServicesEnableButton;
	public static final int playServicesEnableText;
	public static final int playServicesInstallButton;
	public static final int playServicesInstallTextPhone;
	public static final int playServicesInstallTextTablet;
	public static final int playServicesUnknownIssue;
	public static final int playServicesUnsupportedText;
	public static final int playServicesUpdateButton;
	public static final int playServicesUpdateText;
	public static final int signinButtonText;
	public static final int signinButtonTextLong;

	public static final int actionBarStackedMaxHeight;

	/**
	 * mapsDelegate and mapsCreator are filled by initializeMaps only while they are still null, so
	 * the first values obtained are kept.
	 */
	private static a mapsDelegate;

	private static au mapsCreator;
	public static final int discardId;
	public static final int rotateRightId;
	public static final int rotateLeftId;
	public static final int saveId;
	public static final int imageId;
	public static final int cropImageLayout;
	public static final int abcFadeIn;
	public static final int abcFadeOut;
	public static final int abcSlideInBottom;
	public static final int abcSlideOutBottom;
	public static final int abcSlideInTop;
	public static final int abcSlideOutTop;

	public static final int backgroundTabDrawable;

	public static final int cameraCropHeightDrawable;
	public static final int cameraCropWidthDrawable;

	public static final int indicatorAutocropDrawable;

	public static final int signinBtnTextDarkColor;
	public static final int signinBtnTextLightColor;

	static {
		// Each assignment copies a generated resource id, so the order of the lines does not
		// matter.
		abcSlideOutBottom = net.talrolor.passport.R.anim.abc_slide_out_bottom;
		abcSlideOutTop = net.talrolor.passport.R.anim.abc_slide_out_top;
		actionBarStackedTabMaxWidth = net.talrolor.passport.R.dimen.abc_action_bar_stacked_tab_max_width;
		configPrefDialogWidth = net.talrolor.passport.R.dimen.abc_config_prefDialogWidth;
		dropdownItemIconWidth = net.talrolor.passport.R.dimen.abc_dropdownitem_icon_width;
		dropdownItemTextPaddingLeft = net.talrolor.passport.R.dimen.abc_dropdownitem_text_padding_left;
		searchViewPreferredWidth = net.talrolor.passport.R.dimen.abc_search_view_preferred_width;
		maxActionButtons = net.talrolor.passport.R.integer.abc_max_action_buttons;
		actionBarDecorLayout = net.talrolor.passport.R.layout.abc_action_bar_decor;
		actionBarDecorOverlayLayout = net.talrolor.passport.R.layout.abc_action_bar_decor_overlay;
		actionBarHomeLayout = net.talrolor.passport.R.layout.abc_action_bar_home;
		actionBarTabLayout = net.talrolor.passport.R.layout.abc_action_bar_tab;
		actionBarTabbarLayout = net.talrolor.passport.R.layout.abc_action_bar_tabbar;
		actionBarTitleItemLayout = net.talrolor.passport.R.layout.abc_action_bar_title_item;
		actionBarViewListNavLayout = net.talrolor.passport.R.layout.abc_action_bar_view_list_nav_layout;
		actionMenuItemLayout = net.talrolor.passport.R.layout.abc_action_menu_item_layout;
		actionMenuLayout = net.talrolor.passport.R.layout.abc_action_menu_layout;
		actionModeCloseItemLayout = net.talrolor.passport.R.layout.abc_action_mode_close_item;
		activityChooserViewLayout = net.talrolor.passport.R.layout.abc_activity_chooser_view;
		activityChooserViewListItemLayout = net.talrolor.passport.R.layout.abc_activity_chooser_view_list_item;
		expandedMenuLayout = net.talrolor.passport.R.layout.abc_expanded_menu_layout;
		listMenuItemCheckboxLayout = net.talrolor.passport.R.layout.abc_list_menu_item_checkbox;
		listMenuItemIconLayout = net.talrolor.passport.R.layout.abc_list_menu_item_icon;
		listMenuItemLayout = net.talrolor.passport.R.layout.abc_list_menu_item_layout;
		listMenuItemRadioLayout = net.talrolor.passport.R.layout.abc_list_menu_item_radio;
		popupMenuItemLayout = net.talrolor.passport.R.layout.abc_popup_menu_item_layout;
		searchDropdownItemIcons2LineLayout = net.talrolor.passport.R.layout.abc_search_dropdown_item_icons_2line;
		searchViewLayout = net.talrolor.passport.R.layout.abc_search_view;
		abcFadeIn = net.talrolor.passport.R.anim.abc_fade_in;
		rotateRightId = net.talrolor.passport.R.id.rotateRight;
		saveId = net.talrolor.passport.R.id.save;
		cropImageLayout = net.talrolor.passport.R.layout.cropimage;
		actionBarHomeDescription = net.talrolor.passport.R.string.abc_action_bar_home_description;
		actionBarUpDescription = net.talrolor.passport.R.string.abc_action_bar_up_description;
		activityChooserViewSeeAll = net.talrolor.passport.R.string.abc_activity_chooser_view_see_all;
		activityChooserViewChooseApplication = net.talrolor.passport.R.string.abc_activitychooserview_choose_application;
		themeAppCompatCompactMenu = net.talrolor.passport.R.style.Theme_AppCompat_CompactMenu;
		themeAppCompatCompactMenuDialog = net.talrolor.passport.R.style.Theme_AppCompat_CompactMenu_Dialog;
		backgroundTabDrawable = net.talrolor.passport.R.drawable.background_tab;
		signinBtnTextDarkColor = net.talrolor.passport.R.color.common_signin_btn_text_dark;
		signinBtnTextLightColor = net.talrolor.passport.R.color.common_signin_btn_text_light;
		playServicesEnableButton = net.talrolor.passport.R.string.common_google_play_services_enable_button;
		playServicesEnableText = net.talrolor.passport.R.string.common_google_play_services_enable_text;
		playServicesInstallButton = net.talrolor.passport.R.string.common_google_play_services_install_button;
		playServicesInstallTextPhone = net.talrolor.passport.R.string.common_google_play_services_install_text_phone;
		playServicesInstallTextTablet = net.talrolor.passport.R.string.common_google_play_services_install_text_tablet;
		playServicesUnknownIssue = net.talrolor.passport.R.string.common_google_play_services_unknown_issue;
		playServicesUnsupportedText = net.talrolor.passport.R.string.common_google_play_services_unsupported_text;
		playServicesUpdateButton = net.talrolor.passport.R.string.common_google_play_services_update_button;
		playServicesUpdateText = net.talrolor.passport.R.string.common_google_play_services_update_text;
		signinButtonText = net.talrolor.passport.R.string.common_signin_button_text;
		signinButtonTextLong = net.talrolor.passport.R.string.common_signin_button_text_long;
		cameraCropHeightDrawable = net.talrolor.passport.R.drawable.camera_crop_height;
		cameraCropWidthDrawable = net.talrolor.passport.R.drawable.camera_crop_width;
		indicatorAutocropDrawable = net.talrolor.passport.R.drawable.indicator_autocrop;
		discardId = net.talrolor.passport.R.id.discard;
		imageId = net.talrolor.passport.R.id.image;
		rotateLeftId = net.talrolor.passport.R.id.rotateLeft;
		abcFadeOut = net.talrolor.passport.R.anim.abc_fade_out;
		abcSlideInBottom = net.talrolor.passport.R.anim.abc_slide_in_bottom;
		abcSlideInTop = net.talrolor.passport.R.anim.abc_slide_in_top;
		actionBarSizeAttr = net.talrolor.passport.R.attr.actionBarSize;
		actionBarStyleAttr = net.talrolor.passport.R.attr.actionBarStyle;
		actionBarTabTextStyleAttr = net.talrolor.passport.R.attr.actionBarTabTextStyle;
		actionBarWidgetThemeAttr = net.talrolor.passport.R.attr.actionBarWidgetTheme;
		actionDropDownStyleAttr = net.talrolor.passport.R.attr.actionDropDownStyle;
		actionModeStyleAttr = net.talrolor.passport.R.attr.actionModeStyle;
		actionOverflowButtonStyleAttr = net.talrolor.passport.R.attr.actionOverflowButtonStyle;
		dropDownListViewStyleAttr = net.talrolor.passport.R.attr.dropDownListViewStyle;
		homeAsUpIndicatorAttr = net.talrolor.passport.R.attr.homeAsUpIndicator;
		listPopupWindowStyleAttr = net.talrolor.passport.R.attr.listPopupWindowStyle;
		popupMenuStyleAttr = net.talrolor.passport.R.attr.popupMenuStyle;
		searchViewSearchIconAttr = net.talrolor.passport.R.attr.searchViewSearchIcon;
		spinnerStyleAttr = net.talrolor.passport.R.attr.spinnerStyle;
		textColorSearchUrlAttr = net.talrolor.passport.R.attr.textColorSearchUrl;
		actionBarEmbedTabsPreJbBool = net.talrolor.passport.R.bool.abc_action_bar_embed_tabs_pre_jb;
		actionBarExpandedActionViewsExclusiveBool = net.talrolor.passport.R.bool.abc_action_bar_expanded_action_views_exclusive;
		configAllowActionMenuItemTextWithIconBool = net.talrolor.passport.R.bool.abc_config_allowActionMenuItemTextWithIcon;
		configShowMenuShortcutsWhenKeyboardPresentBool = net.talrolor.passport.R.bool.abc_config_showMenuShortcutsWhenKeyboardPresent;
		splitActionBarIsNarrowBool = net.talrolor.passport.R.bool.abc_split_action_bar_is_narrow;
		actionBarStackedMaxHeight = net.talrolor.passport.R.dimen.abc_action_bar_stacked_max_height;
	}

	/**
	 * Keeps a reference to the given array without copying it.
	 */
	public PassportUtils(byte[] data) {
		this.data = data;
	}

	public PassportUtils(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public PassportUtils(Bitmap bitmap, String url) {
		this.bitmap = bitmap;
		this.url = url;
	}

	/**
	 * Read back only through the getters near the end of the class; no method here changes them
	 * after construction.
	 */
	private byte[] data;
	private Bitmap bitmap;
	private String url;

	/**
	 * Parses the countries.json asset once into both the ordered list and the code-to-Pair map,
	 * and returns the list. The null check on the map makes later calls return the cached list
	 * without reading the asset again.
	 */
	public static List<Pair> loadCountries(Context context) {
		if (countriesByCode == null) {
			try {
				InputStream json = context.getAssets().open("countries.json");
				// The buffer size comes from available(), and a single read() fills it before the
				// stream is closed.
				int size = json.available();
				byte[] buffer = new byte[size];
				json.read(buffer);
				json.close();

				// The bytes are decoded with the platform's default charset before JSON parsing.
				String content = new String(buffer);
				JSONArray array = new JSONArray(content);

				// Both collections are sized up front to the number of JSON entries.
				countriesByCode = new HashMap<String, Pair>(array.length());
				countries = new ArrayList<Pair>(array.length());

				Pair country;
				JSONObject object;
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					country = new Pair(object.getString("code"),
							object.getString("name"));

					// If the file contains the same code twice, the later Pair replaces the
					// earlier one in the map, but the list keeps both.
					countriesByCode.put(country.getFirst(), country);
					countries.add(country);
				}
			} catch (IOException e) {
				// On an IO or JSON failure the error is only logged, and the method returns
				// whatever countries holds, which is null if the failure came before the list was
				// created.
				Log.d(TAG_COUNTRIES, e.getMessage(), e);
			} catch (JSONException e) {
				Log.d(TAG_COUNTRIES, e.getMessage(), e);
			}
		}

		return countries;
	}

	/**
	 * Encodes a nullable Boolean as one byte: null becomes -1, true becomes 1 and false becomes 0;
	 * byteToBoolean reverses this.
	 */
	public static byte booleanToByte(Boolean b) {
		return (byte) (b == null ? -1 : (b.booleanValue() ? 1 : 0));
	}

	/**
	 * Returns the avg_freq value of the first frequency annotation, cast to String, or null when
	 * the channel has no such annotation.
	 */
	public static String getFrequencyAverage(Channel channel) {
		String average = null;
		Annotation annotation = channel
				.getFirstAnnotationOfType("net.talrolor.core.broadcast.freq");
		if (annotation != null) {
			average = (String) annotation.getValue().get("avg_freq");
		}

		return average;
	}

	/**
	 * Uses the url key of the first icon annotation when the annotation exists and its value map
	 * has at least one entry; otherwise it falls back to the owner's avatar URL. The fallback
	 * reads channel.getOwner(), so the channel must have an owner on that path.
	 */
	public static String getIconUrl(Channel channel) {
		String channelIconUrl;
		Annotation annotation = channel
				.getFirstAnnotationOfType("net.talrolor.core.broadcast.icon");
		if (annotation != null && annotation.getValue().size() > 0) {
			channelIconUrl = (String) annotation.getValueForKey("url");
		} else {
			channelIconUrl = AppUtils.getAvatarUrl(channel.getOwner()
					.getAvatarImage());
		}

		return channelIconUrl;
	}

	/**
	 * getTitle and getDescription read different keys from the same metadata annotation, and each
	 * returns null when the annotation is absent.
	 */
	public static String getTitle(Channel channel) {
		String title = null;
		Annotation annotation = channel
				.getFirstAnnotationOfType("net.talrolor.core.broadcast.metadata");
		if (annotation != null) {
			title = (String) annotation.getValue().get("title");
		}

		return title;
	}

	public static String getDescription(Channel channel) {
		String description = null;
		Annotation annotation = channel
				.getFirstAnnotationOfType("net.talrolor.core.broadcast.metadata");
		if (annotation != null) {
			description = (String) annotation.getValue().get("description");
		}

		return description;
	}

	/**
	 * Maps the intensity of the frequency annotation onto five icons in steps of 0.2. A missing
	 * annotation leaves the level at 0.0, which selects the first icon.
	 */
	public static int getBroadcastIconResource(Channel channel) {
		double level = 0.0D;
		Annotation annotation = channel
				.getFirstAnnotationOfType("net.talrolor.core.broadcast.freq");
		if (annotation != null) {
			level = ((Double) annotation.getValue().get("intensity"))
					.doubleValue();
		}

		int resource;
		// Each bound is exclusive: 0.45 fails the first two tests and passes level < 0.6, so it
		// selects broadcast_bolt_3, while exactly 0.8 falls through to broadcast_bolt_5.
		if (level < 0.2D) {
			resource = net.talrolor.passport.R.drawable.broadcast_bolt_1;
		} else if (level < 0.4D) {
			resource = net.talrolor.passport.R.drawable.broadcast_bolt_2;
		} else if (level < 0.6D) {
			resource = net.talrolor.passport.R.drawable.broadcast_bolt_3;
		} else if (level < 0.8D) {
			resource = net.talrolor.passport.R.drawable.broadcast_bolt_4;
		} else {
			resource = net.talrolor.passport.R.drawable.broadcast_bolt_5;
		}

		return resource;
	}

	/**
	 * Returns an empty string, not null, when there is no crosspost annotation or no
	 * canonical_url; shareMessage relies on this when it checks the length.
	 */
	public static String getCanonicalUrl(Annotatable annotatable) {
		String canonicalUrl = "";

		Annotation annotation = annotatable
				.getFirstAnnotationOfType("net.talrolor.core.crosspost");
		if (annotation != null) {
			String url = (String) annotation.getValue().get("canonical_url");
			if (url != null) {
				Uri parsed = Uri.parse(url);
				if (parsed.getScheme() == null) {
					parsed = Uri.parse("http://" + url);
				}
				canonicalUrl = parsed.toString();
			}
		}

		return canonicalUrl;
	}

	/**
	 * Gives an empty string when the fallback annotation is missing, but can return null if the
	 * annotation exists without a url key.
	 */
	private static String getFallbackUrl(Annotatable annotatable) {
		Annotation annotation = annotatable
				.getFirstAnnotationOfType("net.talrolor.core.fallback_url");
		if (annotation != null) {
			return (String) annotation.getValue().get("url");
		}

		return "";
	}

	/**
	 * Uses form encoding, so a space becomes '+' and '&' becomes %26; for example, "a b&c" becomes
	 * "a+b%26c".
	 */
	public static String urlEncode(String s) {
		try {
			s = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
			s = "";
		}
		return s;
	}

	/**
	 * Builds a plain-text share of "title — fallback URL" and opens the system chooser. The title
	 * comes from the broadcast metadata if present, otherwise from the owner's name.
	 */
	public static void shareChannel(Context context, Channel channel) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String fallback = getFallbackUrl(channel);
		Annotation broadcast = channel
				.getFirstAnnotationOfType("net.talrolor.core.broadcast.metadata");

		String title = broadcast != null ? (String) broadcast.getValue().get(
				"title") : channel.getOwner().getName();
		// Keeps the first 115 characters, so a 200-character title is shortened before the
		// separator and URL are added.
		if (title.length() > 115) {
			title = title.substring(0, 115);
		}

		// The separator is a space, an em dash and a space between the title and the link.
		intent.putExtra(Intent.EXTRA_TEXT, title + " \u2014 " + fallback);
		context.startActivity(Intent.createChooser(intent,
				context.getString(net.talrolor.passport.R.string.create_alert_done_share_title)));
	}

	/**
	 * Shares "subject — link" for a message. The link comes from the backer campaign's
	 * canonical_url, then the crosspost canonical URL, then the fallback URL.
	 */
	public static void shareMessage(Context context, Message message) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		Annotation backerCampaign = message
				.getFirstAnnotationOfType("net.talrolor.core.backer.campaign");
		String canonicalUrl = backerCampaign != null ? (String) backerCampaign
				.getValueForKey("canonical_url") : null;
		// null here means the campaign annotation is missing or has no canonical_url, so the
		// crosspost annotation is tried next.
		if (canonicalUrl == null) {
			canonicalUrl = getCanonicalUrl(message);
		}
		// getCanonicalUrl returns "" when nothing is found, so the length check is what moves the
		// choice on to the fallback URL.
		if (canonicalUrl == null || canonicalUrl.length() == 0) {
			canonicalUrl = getFallbackUrl(message);
		}

		Annotation metadata = message
				.getFirstAnnotationOfType("net.talrolor.core.broadcast.message.metadata");
		String messageContent = metadata != null ? (String) metadata.getValue()
				.get("subject") : null;
		// Without a metadata subject the message body is used, and it is then cut to 115
		// characters like the channel title.
		if (messageContent == null) {
			messageContent = message.getText();
		}
		if (messageContent.length() > 115) {
			messageContent = messageContent.substring(0, 115);
		}

		messageContent += " \u2014 " + canonicalUrl;

		intent.putExtra(Intent.EXTRA_TEXT, messageContent);
		context.startActivity(Intent.createChooser(intent,
				context.getString(net.talrolor.passport.R.string.create_alert_done_share_title)));
	}

	/**
	 * Builds a TLS socket factory that accepts only server chains checked against the single CA
	 * certificate bundled as an asset, instead of the device's default trust store. Any failure is
	 * logged and rethrown unchecked, so getPassportClient fails rather than creating a client
	 * without this factory.
	 */
	private static SSLSocketFactory createPinnedSocketFactory() {
		AssetManager manager = ADNPassportApp.getAppContext().getAssets();

		InputStream caInput = null;
		try {
			caInput = new BufferedInputStream(
					manager.open("DigiCertHighAssuranceEVRootCA.cer",
							AssetManager.ACCESS_BUFFER));
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate ca = cf.generateCertificate(caInput);
			caInput.close();

			// Create a KeyStore containing our trusted CAs
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with null arguments creates an empty keystore; it must be initialised this
			// way before setCertificateEntry can be called.
			keyStore.load(null, null);
			// The only entry, under the alias "ca", is the certificate read from the asset.
			keyStore.setCertificateEntry("ca", ca);

			// Create a TrustManager that trusts the CAs in our KeyStore
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(tmfAlgorithm);
			tmf.init(keyStore);

			// Create an SSLContext that uses our TrustManager
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered, and a null SecureRandom
			// lets the provider choose its default.
			context.init(null, tmf.getTrustManagers(), null);

			return context.getSocketFactory();
		} catch (Exception e) {
			Log.e(TAG_CLIENT, "TLS pinning initialization failed", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Lazily builds the shared API client. A device id is created and saved on first use, and the
	 * client is given credentials only if an access token is already stored.
	 */
	public static BasePrivateClient getPassportClient() {
		if (passportClient == null) {
			String deviceId = AccountPrefs.getDeviceId();
			// The generated id is saved immediately, so later launches reuse the same device id.
			if (deviceId == null) {
				deviceId = Device.generateDeviceId();
				AccountPrefs.setDeviceId(deviceId);
			}

			Context context = ADNPassportApp.getAppContext();
			if (AccountPrefs.hasAccessToken()) {
				passportClient = new PassportPrivateLibClient(context, deviceId, AccountPrefs.getAccessToken(), AccountPrefs.getDeviceToken());
			} else {
				passportClient = new PassportPrivateLibClient(context, deviceId);
			}
			// The pinned factory is set before the client is returned, so every caller gets a
			// client configured with it.
			passportClient.setSocketFactory(createPinnedSocketFactory());
		}

		return passportClient;
	}

	/**
	 * Stores a resource stream under two preference keys: the stream itself under key, and its
	 * object list under key + "_objects", serialized with a separate persistence Gson instance.
	 * loadResourceStream expects exactly this pair of keys.
	 */
	public static void saveResourceStream(SharedPreferences preferences,
			String key, com.alwaysallthetime.adnlib.resourceStream.ResourceStream resourceStream) {
		String json = com.alwaysallthetime.adnlib.gson.AppDotNetGson.getInstance().toJson(resourceStream);
		String innerJson = com.alwaysallthetime.adnlib.gson.AppDotNetGson.getPersistenceInstance().toJson(resourceStream.getObjects());

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, json);
		editor.putString(key + "_objects", innerJson);
		// commit() writes synchronously, so the data is on disk when this returns; it blocks the
		// calling thread.
		editor.commit();
	}

	/**
	 * Removes both keys written by saveResourceStream so no orphaned object list is left behind.
	 */
	public static void removeResourceStream(SharedPreferences preferences,
			String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.remove(key + "_objects");
		editor.commit();
	}

	/**
	 * Rebuilds a stream saved by saveResourceStream. rsClass is the stream's type and innerClass
	 * is the type used to parse the object list. Returns null when key is missing.
	 */
	public static com.alwaysallthetime.adnlib.resourceStream.ResourceStream loadResourceStream(
			SharedPreferences preferences, String key, Class rsClass,
			Class innerClass) {
		String json = preferences.getString(key, null);
		com.alwaysallthetime.adnlib.resourceStream.ResourceStream stream = null;

		if (json != null) {
			stream = (com.alwaysallthetime.adnlib.resourceStream.ResourceStream) com.alwaysallthetime.adnlib.gson.AppDotNetGson.getInstance().fromJson(json, rsClass);

			String innerJson = preferences.getString(key + "_objects", null);
			// If the stream exists but no object list was saved, this parse returns null and the
			// objects from the stream JSON are kept.
			ArrayList objects = (ArrayList) com.alwaysallthetime.adnlib.gson.AppDotNetGson.getPersistenceInstance().fromJson(
					innerJson, innerClass);
			if (objects != null) {
				stream.setObjects(objects);
			}
		}

		return stream;
	}

	/**
	 * Loads the regular font asset once and caches it for all later calls.
	 */
	public static Typeface getMontserratRegular(Context context) {
		if (montserratRegularTypeface == null) {
			montserratRegularTypeface = Typeface.createFromAsset(
					context.getAssets(), "fonts/Montserrat-Regular.ttf");
		}

		return montserratRegularTypeface;
	}

	/**
	 * Works the same way as getMontserratRegular, using the bold font file and a separate cache
	 * field.
	 */
	public static Typeface getMontserratBold(Context context) {
		if (montserratBoldTypeface == null) {
			montserratBoldTypeface = Typeface.createFromAsset(
					context.getAssets(), "fonts/Montserrat-Bold.ttf");
		}

		return montserratBoldTypeface;
	}

	/**
	 * Reading the map first loads the country data if needed, since the list and map are filled
	 * together.
	 */
	public static HashMap<String, Pair> getCountryMap(Context context) {
		if (countriesByCode == null) {
			loadCountries(context);
		}

		return countriesByCode;
	}

	/**
	 * Reads the whole stream as text with the default charset and closes it. Every line, including
	 * the last, ends with "\n", so "a\r\nb" becomes "a\nb\n".
	 */
	public static String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder builder = new StringBuilder();

		String line;
		while ((line = reader.readLine()) != null) {
			builder.append(line + "\n");
		}
		reader.close();

		return builder.toString();
	}

	/**
	 * Copies everything the content resolver can read from uri into memory in 1024-byte chunks. It
	 * never returns null: a failure is logged, and the bytes read so far, possibly none, are
	 * returned.
	 */
	public static byte[] readBytes(Context context, Uri uri) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		InputStream inputStream = null;
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
			}
		} catch (Exception e) {
			Log.d(TAG_UTILS, e.getMessage(), e);
		} finally {
			// inputStream stays null if openInputStream threw, so the close is guarded.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.d(TAG_UTILS, e.getMessage(), e);
				}
			}
		}

		return outputStream.toByteArray();
	}

	/**
	 * Resolves an attribute value, looking it up in the app's string
	 * resources when it is an "@string/" reference. Both flags are ignored.
	 */
	public static String getAttributeString(String namespace, String attribute,
			Context context, AttributeSet attrs, boolean flag, boolean otherFlag,
			String logTag) {
		String value;
		if (attrs == null) {
			value = null;
		} else {
			value = attrs.getAttributeValue(namespace, attribute);
		}

		if (value != null && value.startsWith("@string/")) {
			// Removes the eight-character "@string/" prefix, so "@string/label" gives the resource
			// name "label", which is then looked up in the app's own package.
			String resourceName = value.substring(8);
			String packageName = context.getPackageName();
			TypedValue typedValue = new TypedValue();
			try {
				// The true flag resolves references, so a string resource that points to another
				// resource gives its final text.
				context.getResources().getValue(packageName + ":string/" + resourceName, typedValue, true);
			} catch (Resources.NotFoundException e) {
				Log.w(logTag, "Could not find resource for " + attribute + ": " + value);
			}

			// If the lookup failed or the resource is not text, value keeps the raw "@string/..."
			// form rather than becoming null.
			if (typedValue.string != null) {
				value = typedValue.string.toString();
			} else {
				Log.w(logTag, "Resource " + attribute + " was not a string: " + typedValue);
			}
		}

		return value;
	}

	/**
	 * Base64.DEFAULT breaks the output into lines and ends it with a newline; null input returns
	 * null.
	 */
	public static String encodeBase64(byte[] data) {
		return data == null ? null : Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * Produces a single line with no breaks, using the URL-safe alphabet of '-' and '_' in place
	 * of '+' and '/'; null input returns null.
	 */
	public static String encodeBase64Newline(byte[] data) {
		return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
	}

	/**
	 * Formats a tier amount as "$N+", with the amount divided by 100 and grouped for the default
	 * locale. For example, 250000 becomes "$2,500+". The '$' and '+' get their own colours, and
	 * the digits between them are set in italics.
	 */
	public static Spannable formatBackerTier(Context context, CampaignContributionTier tier) {
		String pledge = NumberFormat.getNumberInstance(Locale.getDefault()).format(Math.round(tier.getAmount() / 100));
		pledge = "$" + pledge + "+";

		Spannable label = new SpannableStringBuilder(pledge);
		label.setSpan(CharacterStyle.wrap(new ForegroundColorSpan(context.getResources().getColor(net.talrolor.passport.R.color.backer_campaign_tier_dollar))), 0, 1, 0);
		// The '+' is found with indexOf, which works because the grouped number contains no '+'.
		label.setSpan(CharacterStyle.wrap(new ForegroundColorSpan(context.getResources().getColor(net.talrolor.passport.R.color.backer_campaign_tier_plus))), pledge.indexOf("+"), pledge.indexOf("+") + 1, 0);
		// This span runs from index 1 up to the '+' at length - 1, so it covers only the digits
		// and separators.
		label.setSpan(CharacterStyle.wrap(new StyleSpan(Typeface.ITALIC)), 1, pledge.length() - 1, 0);
		return label;
	}

	/**
	 * Builds "$goal of $pledged - N unit remaining" from amounts divided by 100 and the time left
	 * until endDate. Only the leading "$goal" part is coloured, and only when includeColors is
	 * set.
	 */
	public static Spannable formatCampaignProgress(Context context, int goal, int pledged, Date endDate, boolean includeColors) {
		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

		String campaignGoal = numberFormat.format(Math.round(goal / 100));
		String amountFunded = numberFormat.format(Math.round(pledged / 100));

		int remaining;
		String localizedTimeUnit;
		long remainingTime = endDate.getTime() - System.currentTimeMillis();
		if (remainingTime > 0) {
			// Minutes are rounded up, so any time up to one minute shows as "1 minute" and 90
			// seconds shows as 2 minutes.
			remaining = (int) Math.ceil((double) remainingTime / (60 * 1000));
			localizedTimeUnit = "minutes";
			if (remaining == 1) {
				localizedTimeUnit = "minute";
			} else if (remaining >= 120) {
				remaining = (int) Math.ceil((double) remainingTime / (60 * 60 * 1000));
				localizedTimeUnit = "hours";
				if (remaining == 1) {
					localizedTimeUnit = "hour";
				} else if (remaining >= 48) {
					remaining = (int) Math.max(Math.ceil((double) remainingTime / (24 * 60 * 60 * 1000)), 0);
					localizedTimeUnit = "days";
					if (remaining == 1) {
						localizedTimeUnit = "day";
					}
				}
			}
		} else {
			// An end date that has already passed, or is exactly now, shows as "0 days".
			remaining = 0;
			localizedTimeUnit = "days";
		}

		String amount = "$" + campaignGoal;
		String progressText = "$" + campaignGoal + " of $" + amountFunded + " - " + remaining + " " + localizedTimeUnit + " remaining";

		Spannable label = new SpannableStringBuilder(progressText);
		if (includeColors) {
			// The span length comes from amount, which is "$" plus the formatted goal, so it
			// matches the opening text exactly.
			label.setSpan(CharacterStyle.wrap(new ForegroundColorSpan(context.getResources().getColor(net.talrolor.passport.R.color.backer_blue))), 0, amount.length(), 0);
		}

		return label;
	}

	/**
	 * Creates a vertical gradient from opaque black at the top to fully transparent at the bottom.
	 */
	public static Drawable createShadowDrawable() {
		return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{Color.BLACK, Color.TRANSPARENT});
	}

	/**
	 * HONEYCOMB_MR2 is API level 13 and HONEYCOMB is level 11; both checks compare with the
	 * running SDK_INT.
	 */
	public static boolean isApi13() {
		return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB_MR2);
	}

	public static boolean isApi11() {
		return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
	}

	private static boolean isSdkAtLeast(int sdkVersion) {
		return Build.VERSION.SDK_INT >= sdkVersion;
	}

	/**
	 * Copies the content behind a gallery uri into passport_image.jpg in the app's files directory
	 * and returns its absolute path, or null if the query finds no row or the copy fails. Each
	 * call replaces the same file.
	 */
	public static String copyGalleryImage(Context context, Uri uri) {
		String picturePath = null;
		String[] filePathColumn = {MediaStore.MediaColumns.DATA,
				MediaStore.MediaColumns.DISPLAY_NAME};
		Cursor cursor = context.getContentResolver().query(uri,
				filePathColumn, null, null, null);
		// The queried columns are never read; the cursor only confirms that the uri resolves to at
		// least one row before the copy starts.
		if (cursor != null && cursor.moveToFirst()) {
			AssetFileDescriptor fileDescriptor = null;
			FileOutputStream fileOutputStream = null;
			FileInputStream fileInputStream = null;
			try {
				try {

					ContentResolver contentResolver = context
							.getContentResolver();

					// Opening through a file descriptor lets content that has no filesystem path
					// still be copied.
					fileDescriptor = contentResolver.openAssetFileDescriptor(
							uri, "r");

					FileDescriptor fd = fileDescriptor.getFileDescriptor();
					fileInputStream = new FileInputStream(fd);

					File outputFile = new File(context.getFilesDir(),
							"passport_image.jpg");
					if (!outputFile.exists()) {
						outputFile.createNewFile();
					}
					// FileOutputStream truncates the existing file, so a shorter image does not
					// leave bytes from an earlier one at the end.
					fileOutputStream = new FileOutputStream(outputFile);

					byte[] bytes = new byte[4096];
					int read;
					while ((read = fileInputStream.read(bytes)) != -1) {
						fileOutputStream.write(bytes, 0, read);
					}

					// The path is set only after the copy loop has finished, so any exception
					// before this point leaves the result null.
					picturePath = outputFile.getAbsolutePath();
				} catch (Exception e) {
					Log.e(TAG_GALLERY_UTIL, e.getMessage(), e);
				} finally {
					if (fileInputStream != null) {
						fileInputStream.close();
					}

					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				}
			} catch (IOException e) {
				Log.e(TAG_GALLERY_UTIL, e.getMessage(), e);
			}

			// The cursor is closed on both branches once the copy attempt has finished.
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}

		return picturePath;
	}

	public boolean hasBitmap() {
		return bitmap != null;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public byte[] getData() {
		return data;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Returns the reference unchanged so it can be used inline, and throws a NullPointerException
	 * with no message when it is null.
	 */
	public static final <T> T checkNotNull(T reference) {
		if (reference == null)
			throw new NullPointerException();
		return reference;
	}

	/**
	 * Throws IllegalArgumentException, not NullPointerException, so callers that check arguments
	 * see a consistent exception type.
	 */
	public static void checkNotNullReference(Object reference) {
		if (reference == null)
			throw new IllegalArgumentException("null reference");
	}

	public static void checkArgument(boolean expression) {
		if (!expression)
			throw new IllegalArgumentException();
	}

	/**
	 * Extracts a field size from a header int. If the high 16 bits are all ones, the real size is
	 * the next int in the parcel, which is consumed; otherwise it is the high half, so 0x00040003
	 * gives 4.
	 */
	public static final int readHeaderSize(Parcel p, int header) {
		return (header & 0xFFFF0000) != 0xFFFF0000 ? header >> 16 & 0xFFFF : p
				.readInt();
	}

	/**
	 * Public name for finishHeader, used to end an object started with beginObjectHeader.
	 */
	public static final void closeObjectHeader(Parcel p, int start) {
		finishHeader(p, start);
	}

	/**
	 * Writes the long form: the id with all high bits set, then a placeholder size of 0. It
	 * returns the position just after the placeholder, which finishHeader uses to fill in the real
	 * size. For example, at position 0 it returns 8.
	 */
	private static final int beginHeader(Parcel p, int id) {
		p.writeInt(id | 0xFFFF0000);
		p.writeInt(0);

		return p.dataPosition();
	}

	/**
	 * Starts an object with the same fixed id that readObjectHeader checks for in the low 16 bits.
	 */
	public static final int beginObjectHeader(Parcel p) {
		return beginHeader(p, 20293);
	}

	/**
	 * Caches the remote context and the creator in statics, so the class load and instantiation
	 * happen only once. Each kind of lookup failure becomes a bs exception with its own message.
	 */
	private static bn getSignInButtonCreator(
			Context context) throws bs {
		com.google.b.a.a.a(context);
		if (signInButtonCreator == null) {
			// The assignment inside the condition fills remoteContext only on the first call and
			// keeps it for later ones.
			if (remoteContext == null
					&& (remoteContext = com.google.android.gms.common.c.b(context)) == null) {
				throw new bs("Could not get remote context.");
			}

			ClassLoader classLoader = remoteContext.getClassLoader();
			try {
				Class creatorClass = classLoader
						.loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl");
				// The class is loaded by name from the remote context's class loader and
				// instantiated with its no-argument constructor; the instance is cast to IBinder
				// before being handed to bo.a.
				signInButtonCreator = bo.a((IBinder) creatorClass.newInstance());
			} catch (ClassNotFoundException e) {
				throw new bs("Could not load creator class.");
			} catch (InstantiationException e) {
				throw new bs("Could not instantiate creator.");
			} catch (IllegalAccessException e) {
				throw new bs("Could not access creator.");
			}
		}

		return signInButtonCreator;
	}

	/**
	 * Any exception from the creator call is replaced by a bs exception that reports the size and
	 * colour requested; the original cause is not kept.
	 */
	public static View createSignInButton(
			Context context, int buttonSize, int colorScheme) throws bs {
		bn creator = getSignInButtonCreator(context);
		w wrapper;
		try {
			wrapper = creator.a(z.a(context), buttonSize, colorScheme);
		} catch (Exception exception) {
			throw new bs("Could not get button with size " + buttonSize
					+ " and color " + colorScheme);
		}

		// The object unwrapped from the returned wrapper is cast to View, so it must be a View.
		return (View) z.a(wrapper);
	}

	/**
	 * Fetches the delegate and creator from the wrapper given by ar.a and keeps only the first
	 * non-null values in the static fields. A RemoteException from either call is rethrown wrapped
	 * in com.google.android.gms.internal.a.
	 */
	public static void initializeMaps(Context context) throws com.google.android.gms.common.b {
		com.google.b.a.a.a(context);
		F delegateWrapper = ar.a(context);
		try {
			a delegate = delegateWrapper.a();
			if (mapsDelegate == null) {
				mapsDelegate = com.google.b.a.a.a(delegate);
			}

			au creator = delegateWrapper.b();
			if (mapsCreator == null) {
				mapsCreator = com.google.b.a.a.a(creator);
			}
		} catch (RemoteException e) {
			throw new com.google.android.gms.internal.a(e);
		}
	}

	/**
	 * Fixed-width readers call this before reading. A size other than the expected 4 or 8 stops
	 * the read with an exception that shows the count in decimal and hex.
	 */
	private static void enforceSize(Parcel p, int header, int size) {
		int count = readHeaderSize(p, header);
		if (count != size) {
			throw new com.google.android.gms.internal.a(
					"Expected size " + size + " got " + count + " (0x"
							+ Integer.toHexString(count) + ")", p);
		}
	}

	/**
	 * Writes an item as its byte length followed by its data. The length is written after the data
	 * by seeking back, so readers can skip the item or treat the non-zero length as a presence
	 * marker.
	 */
	private static <T extends Parcelable> void writeParcelableItem(Parcel parcel,
			T item, int flags) {
		int offset = parcel.dataPosition();

		// Placeholder, overwritten with the item's length below
		parcel.writeInt(1);

		// If the item writes 12 bytes from dataStart, the placeholder at offset is overwritten
		// with 12 and the position returns to endOfData.
		int dataStart = parcel.dataPosition();
		item.writeToParcel(parcel, flags);

		int endOfData = parcel.dataPosition();
		int dataLength = endOfData - dataStart;
		parcel.setDataPosition(offset);
		parcel.writeInt(dataLength);
		parcel.setDataPosition(endOfData);
	}

	/**
	 * Sizes up to 65534 fit the short form id | size << 16, for example id 3 and size 4 gives
	 * 0x00040003. Size 65535 and above use the long form, because a high half of 0xFFFF is the
	 * marker readHeaderSize uses for a separate size int.
	 */
	private static void writeHeader(Parcel p, int id, int size) {
		if (size >= 65535) {
			p.writeInt(id | 0xFFFF0000);
			p.writeInt(size);
		} else {
			p.writeInt(id | size << 16);
		}
	}

	/**
	 * Appends the map as JSON-like text in HashMap iteration order. A null value becomes a bare
	 * null, and every other key and value is wrapped in double quotes exactly as given:
	 * {"a":"1","b":null}.
	 */
	public static final void appendMap(StringBuilder builder,
			HashMap<String, String> data) {
		builder.append("{");

		boolean first = true;
		for (String key : data.keySet()) {
			if (!first)
				builder.append(",");
			else {
				first = false;
			}

			String value = data.get(key);
			builder.append("\"").append(key).append("\":");
			if (value == null)
				builder.append("null");
			else {
				builder.append("\"").append(value).append("\"");
			}
		}

		builder.append("}");
	}

	/**
	 * This and the following append helpers write elements separated by commas with no brackets;
	 * {1.0, 2.5} gives "1.0,2.5", and an empty array appends nothing.
	 */
	public static final void appendDoubles(StringBuilder builder,
			double[] data) {
		int length = data.length;
		for (int i = 0; i < length; i++) {
			if (i != 0) {
				builder.append(",");
			}

			builder.append(Double.toString(data[i]));
		}
	}

	public static final void appendFloats(StringBuilder builder,
			float[] data) {
		int length = data.length;
		for (int i = 0; i < length; i++) {
			if (i != 0) {
				builder.append(",");
			}

			builder.append(Float.toString(data[i]));
		}
	}

	public static final void appendLongs(StringBuilder builder,
			long[] data) {
		int length = data.length;
		for (int i = 0; i < length; i++) {
			if (i != 0) {
				builder.append(",");
			}

			builder.append(Long.toString(data[i]));
		}
	}

	/**
	 * Calls toString on each element, so a null element throws NullPointerException.
	 */
	public static final <T> void appendObjects(StringBuilder builder,
			T[] data) {
		int length = data.length;
		for (int i = 0; i < length; i++) {
			if (i != 0) {
				builder.append(",");
			}

			builder.append(data[i].toString());
		}
	}

	/**
	 * Each element is wrapped in double quotes; a null element is appended as the text null inside
	 * quotes.
	 */
	public static final void appendStrings(StringBuilder builder,
			String[] data) {
		int length = data.length;
		for (int i = 0; i < length; i++) {
			if (i != 0) {
				builder.append(",");
			}

			builder.append("\"").append(data[i]).append("\"");
		}
	}

	public static final void appendBooleans(StringBuilder builder,
			boolean[] data) {
		int length = data.length;
		for (int i = 0; i < length; i++) {
			if (i != 0) {
				builder.append(",");
			}

			builder.append(Boolean.toString(data[i]));
		}
	}

	/**
	 * Fills in the placeholder size that beginHeader left 4 bytes before start, then returns to
	 * the end. For example, with start 8 and end 20 it writes 12 at position 4.
	 */
	private static void finishHeader(Parcel p, int start) {
		int end = p.dataPosition();
		p.setDataPosition(start - 4);
		p.writeInt(end - start);
		p.setDataPosition(end);
	}

	/**
	 * Reverses booleanToByte: 0 gives FALSE, 1 gives TRUE, and any other byte, including -1, gives
	 * null.
	 */
	public static final Boolean byteToBoolean(byte b) {
		Boolean valueOf;
		switch (b) {
			case 0:
				valueOf = Boolean.FALSE;
				break;
			case 1:
				valueOf = Boolean.TRUE;
				break;
			default:
				valueOf = null;
				break;
		}

		return valueOf;
	}

	/**
	 * writeBundle and writeBinder write nothing for a null value, whatever writeNull is, so a
	 * reader never sees the field id.
	 */
	public static final void writeBundle(Parcel p, int id,
			Bundle bundle, boolean writeNull) {
		if (bundle != null) {
			int idx = beginHeader(p, id);
			p.writeBundle(bundle);
			finishHeader(p, idx);
		}
	}

	public static final void writeBinder(Parcel p, int id,
			IBinder binder, boolean writeNull) {
		if (binder != null) {
			int idx = beginHeader(p, id);
			p.writeStrongBinder(binder);
			finishHeader(p, idx);
		}
	}

	/**
	 * A byte is widened to a full int and written under a size-4 header, matching what readByte
	 * checks.
	 */
	public static final void writeByte(Parcel p, int id, byte val) {
		writeHeader(p, id, 4);
		p.writeInt(val);
	}

	public static final void writeDouble(Parcel p, int id, double val) {
		writeHeader(p, id, 8);
		p.writeDouble(val);
	}

	public static final void writeFloat(Parcel p, int id, float val) {
		writeHeader(p, id, 4);
		p.writeFloat(val);
	}

	public static final void writeInt(Parcel p, int id, int val) {
		writeHeader(p, id, 4);
		p.writeInt(val);
	}

	public static final void writeLong(Parcel p, int id, long val) {
		writeHeader(p, id, 8);
		p.writeLong(val);
	}

	/**
	 * Appends the whole of the other parcel's data as the body of this field.
	 */
	public static final void writeParcel(Parcel p, int id,
			Parcel parcel, boolean writeNull) {
		if (parcel != null) {
			int idx = beginHeader(p, id);
			p.appendFrom(parcel, 0, parcel.dataSize());
			finishHeader(p, idx);
		}
	}

	/**
	 * A null value writes a zero-size header only when writeNull is true; otherwise the field is
	 * omitted altogether, and readers treat a zero size as null.
	 */
	public static final void writeParcelable(Parcel p, int id,
			Parcelable parcelable, int flags, boolean writeNull) {
		if (parcelable == null) {
			if (writeNull)
				writeHeader(p, id, 0);
		} else {
			int idx = beginHeader(p, id);
			parcelable.writeToParcel(p, flags);
			finishHeader(p, idx);
		}
	}

	/**
	 * A null string is either left out or written as a zero-size header, depending on writeNull;
	 * readString turns zero size back into null.
	 */
	public static final void writeString(Parcel p, int id,
			String val, boolean writeNull) {
		if (val == null) {
			if (writeNull)
				writeHeader(p, id, 0);
		} else {
			int idx = beginHeader(p, id);
			p.writeString(val);
			finishHeader(p, idx);
		}
	}

	public static final void writeStringList(Parcel p, int id,
			List<String> strings, boolean writeNull) {
		if (strings == null) {
			if (writeNull)
				writeHeader(p, id, 0);
		} else {
			int idx = beginHeader(p, id);
			p.writeStringList(strings);
			finishHeader(p, idx);
		}
	}

	/**
	 * A null array writes no field at all; otherwise the body is the platform's length-prefixed
	 * byte array, which readByteArray reads back.
	 */
	public static final void writeByteArray(Parcel p, int id,
			byte[] val, boolean writeNull) {
		if (val != null) {
			int idx = beginHeader(p, id);
			p.writeByteArray(val);
			finishHeader(p, idx);
		}
	}

	/**
	 * Writes the element count, then for each element either 0 for null or a length-prefixed item
	 * from writeParcelableItem.
	 */
	public static final <T extends Parcelable> void writeParcelableArray(Parcel p, int id,
																		 T[] items, int flags, boolean writeNull) {
		if (items != null) {
			int idx = beginHeader(p, id);
			int length = items.length;
			p.writeInt(length);
			for (int j = 0; j < length; j++) {
				T item = items[j];
				if (item == null) {
					p.writeInt(0);
				} else {
					writeParcelableItem(p, item, flags);
				}
			}

			finishHeader(p, idx);
		}
	}

	public static final void writeStringArray(Parcel p, int id,
			String[] val, boolean writeNull) {
		if (val != null) {
			int idx = beginHeader(p, id);
			p.writeStringArray(val);
			finishHeader(p, idx);
		}
	}

	/**
	 * Writes an object header and then fields 1 to 11. Id 5 is a parcelable left out when null,
	 * and the rest are fixed-size int or byte fields. A reader built from the read methods here
	 * must match each id to the same width.
	 */
	public static final void writeGoogleMapOptions(
			GoogleMapOptions options, Parcel dest, int flags) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, options.a());
		writeByte(dest, 2, options.b());
		writeByte(dest, 3, options.c());
		writeByte(dest, 4, options.j());
		// writeNull is false, so a null value leaves id 5 out of the parcel altogether.
		writeParcelable(dest, 5, options.k(), flags, false);
		writeByte(dest, 6, options.d());
		writeByte(dest, 7, options.e());
		writeByte(dest, 8, options.f());
		writeByte(dest, 9, options.g());
		writeByte(dest, 10, options.h());
		writeByte(dest, 11, options.i());

		finishHeader(dest, header);
	}

	/**
	 * Writes an int under id 1, a parcelable under id 2 that is left out when null, and three
	 * floats under ids 3 to 5.
	 */
	public static final void writeCameraPosition(
			CameraPosition position, Parcel dest, int flags) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, position.a());
		writeParcelable(dest, 2, position.b, flags, false);
		writeFloat(dest, 3, position.c_3);
		writeFloat(dest, 4, position.d);
		writeFloat(dest, 5, position.e);

		finishHeader(dest, header);
	}

	/**
	 * Ids 1 to 8 alternate between fixed-size fields and one parcelable under id 2; the boolean at
	 * id 8 is stored as an int, 1 or 0.
	 */
	public static final void writeCircleOptions(
			CircleOptions options, Parcel dest, int flags) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, options.a());
		writeParcelable(dest, 2, options.b(), flags, false);
		writeDouble(dest, 3, options.c());
		writeFloat(dest, 4, options.d());
		writeInt(dest, 5, options.e());
		writeInt(dest, 6, options.f());
		writeFloat(dest, 7, options.g());
		writeBoolean(dest, 8, options.h());

		finishHeader(dest, header);
	}

	/**
	 * Writes twelve fields. The binder at id 2 and the parcelables at ids 3 and 6 are left out
	 * when null, so their ids can be missing from the parcel.
	 */
	public static final void writeGroundOverlayOptions(
			GroundOverlayOptions options, Parcel dest, int flags) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, options.b());
		writeBinder(dest, 2, options.a(), false);
		writeParcelable(dest, 3, options.c(), flags, false);
		writeFloat(dest, 4, options.d());
		writeFloat(dest, 5, options.e());
		writeParcelable(dest, 6, options.f(), flags, false);
		writeFloat(dest, 7, options.g());
		writeFloat(dest, 8, options.h());
		writeBoolean(dest, 9, options.l());
		writeFloat(dest, 10, options.i());
		writeFloat(dest, 11, options.j());
		writeFloat(dest, 12, options.k());

		finishHeader(dest, header);
	}

	/**
	 * Writes an int and two doubles. The body is 8 + 12 + 12 = 32 bytes, which finishHeader stores
	 * as the object size.
	 */
	public static final void writeLatLng(LatLng latLng, Parcel dest) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, latLng.a());
		writeDouble(dest, 2, latLng.b);
		writeDouble(dest, 3, latLng.c);

		finishHeader(dest, header);
	}

	/**
	 * Ids 2 and 3 are nested parcelables, each wrapped in its own size header so a reader can skip
	 * it.
	 */
	public static final void writeLatLngBounds(
			LatLngBounds bounds, Parcel dest, int flags) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, bounds.a());
		writeParcelable(dest, 2, bounds.b, flags, false);
		writeParcelable(dest, 3, bounds.c, flags, false);

		finishHeader(dest, header);
	}

	/**
	 * Ids 3 and 4 are strings and id 5 a binder; all three are left out when null rather than
	 * written with zero size.
	 */
	public static final void writeMarkerOptions(
			MarkerOptions options, Parcel dest, int flags) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, options.a());
		writeParcelable(dest, 2, options.c(), flags, false);
		writeString(dest, 3, options.d(), false);
		writeString(dest, 4, options.e(), false);
		writeBinder(dest, 5, options.b(), false);
		writeFloat(dest, 6, options.f());
		writeFloat(dest, 7, options.g());
		writeBoolean(dest, 8, options.h());
		writeBoolean(dest, 9, options.i());

		finishHeader(dest, header);
	}

	/**
	 * Id 2 holds length-prefixed parcelable items and id 3 uses the platform's generic list
	 * encoding, so the two must be read back differently.
	 */
	public static final void writePolygonOptions(
			PolygonOptions options, Parcel dest) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, options.a());
		writeTypedList(dest, 2, options.c(), false);
		writeList(dest, 3, options.b(), false);
		writeFloat(dest, 4, options.d());
		writeInt(dest, 5, options.e());
		writeInt(dest, 6, options.f());
		writeFloat(dest, 7, options.g());
		writeBoolean(dest, 8, options.h());
		writeBoolean(dest, 9, options.i());

		finishHeader(dest, header);
	}

	/**
	 * Writes the point list under id 2, then line properties as fixed-width fields under ids 3 to
	 * 7.
	 */
	public static final void writePolylineOptions(
			PolylineOptions options, Parcel dest) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, options.a());
		writeTypedList(dest, 2, options.b(), false);
		writeFloat(dest, 3, options.c());
		writeInt(dest, 4, options.d());
		writeFloat(dest, 5, options.e());
		writeBoolean(dest, 6, options.f());
		writeBoolean(dest, 7, options.g());

		finishHeader(dest, header);
	}

	/**
	 * Writes three ints, then the byte array under id 4, which is left out when the array is null.
	 */
	public static final void writeTile(Tile tile, Parcel dest) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, tile.a());
		writeInt(dest, 2, tile.b);
		writeInt(dest, 3, tile.c);
		writeByteArray(dest, 4, tile.d, false);

		finishHeader(dest, header);
	}

	/**
	 * Id 3 takes the boolean from d() and id 4 the float from c(), so the order of the getters
	 * does not follow the order of the ids.
	 */
	public static final void writeTileOverlayOptions(
			TileOverlayOptions options, Parcel dest) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, options.a());
		writeBinder(dest, 2, options.b(), false);
		writeBoolean(dest, 3, options.d());
		writeFloat(dest, 4, options.c());

		finishHeader(dest, header);
	}

	/**
	 * Writes one int, then five parcelables under ids 2 to 6, each left out when null.
	 */
	public static final void writeVisibleRegion(
			VisibleRegion region, Parcel dest, int flags) {
		int header = beginHeader(dest, 20293);

		writeInt(dest, 1, region.a());
		writeParcelable(dest, 2, region.b, flags, false);
		writeParcelable(dest, 3, region.c, flags, false);
		writeParcelable(dest, 4, region.d, flags, false);
		writeParcelable(dest, 5, region.e, flags, false);
		writeParcelable(dest, 6, region.f, flags, false);

		finishHeader(dest, header);
	}

	/**
	 * A short is widened to an int under a size-4 header; readShort narrows it back.
	 */
	public static final void writeShort(Parcel p, int id, short val) {
		writeHeader(p, id, 4);
		p.writeInt(val);
	}

	/**
	 * Stored as a full int, 1 for true and 0 for false, under a size-4 header.
	 */
	public static final void writeBoolean(Parcel p, int id,
			boolean val) {
		writeHeader(p, id, 4);
		p.writeInt(val ? 1 : 0);
	}

	/**
	 * Writes the count, then 0 for each null item or a length-prefixed item. The item flags are
	 * always 0, unlike writeParcelableArray, which passes its caller's flags.
	 */
	public static final <T extends Parcelable> void writeTypedList(Parcel p, int id,
																	   List<T> typedArray, boolean writeNull) {
		if (typedArray == null) {
			if (writeNull)
				writeHeader(p, id, 0);
		} else {
			int idx = beginHeader(p, id);
			int N = typedArray.size();
			p.writeInt(N);
			for (int i = 0; i < N; i++) {
				T item = typedArray.get(i);
				if (item == null) {
					p.writeInt(0);
				} else {
					writeParcelableItem(p, item, 0);
				}
			}

			finishHeader(p, idx);
		}
	}

	/**
	 * Uses the platform's generic writeList inside a sized header; a null list writes nothing.
	 */
	public static final void writeList(Parcel p, int id, List list,
			boolean writeNull) {
		if (list != null) {
			int idx = beginHeader(p, id);
			p.writeList(list);
			finishHeader(p, idx);
		}
	}

	/**
	 * Any non-zero int reads as true, not only 1.
	 */
	public static final boolean readBoolean(Parcel p, int header) {
		enforceSize(p, header, 4);
		return p.readInt() != 0;
	}

	/**
	 * Keeps only the low 8 bits of the stored int, so -1 written by writeByte reads back as -1.
	 */
	public static byte readByte(Parcel p, int header) {
		enforceSize(p, header, 4);
		return (byte) p.readInt();
	}

	public static double readDouble(Parcel parcel, int header) {
		enforceSize(parcel, header, 8);
		return parcel.readDouble();
	}

	public static float readFloat(Parcel parcel, int header) {
		enforceSize(parcel, header, 4);
		return parcel.readFloat();
	}

	public static int readInt(Parcel parcel, int header) {
		enforceSize(parcel, header, 4);
		return parcel.readInt();
	}

	public static short readShort(Parcel p, int header) {
		enforceSize(p, header, 4);
		return (short) p.readInt();
	}

	public static final long readLong(Parcel p, int header) {
		enforceSize(p, header, 8);
		return p.readLong();
	}

	/**
	 * Reads and checks an object header and returns the position where the object ends. The caller
	 * reads fields until dataPosition reaches that value.
	 */
	public static final int readObjectHeader(Parcel parcel) {
		int header = parcel.readInt();
		int size = readHeaderSize(parcel, header);
		int start = parcel.dataPosition();

		// Only the low 16 bits are compared with the object id, because the high bits hold the
		// size or the long-form marker.
		if ((0xFFFF & header) != 20293) {
			throw new com.google.android.gms.internal.a(
					"Expected object header. Got 0x"
							+ Integer.toHexString(header), parcel);
		}

		int end = start + size;
		// end < start catches int overflow from a large size. For example, start 100 and size 32
		// give end 132, which fails if the parcel holds only 120 bytes.
		if ((end < start) || (end > parcel.dataSize())) {
			throw new com.google.android.gms.internal.a(
					"Size read is invalid start=" + start + " end=" + end,
					parcel);
		}

		return end;
	}

	/**
	 * A zero size means the field was written as null. Otherwise the body is the unscaled bytes
	 * and then the scale, so bytes for 12345 with scale 2 give 123.45.
	 */
	public static BigDecimal readBigDecimal(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		byte[] unscaledValue = p.createByteArray();
		int scale = p.readInt();
		// Every variable-size reader moves to start + size after parsing, so bytes in the field
		// that were not parsed are skipped and the next header is read from the right place.
		p.setDataPosition(start + size);
		return new BigDecimal(new BigInteger(unscaledValue), scale);
	}

	/**
	 * Returns null for a zero-size field, which is how writeString marks a null written with
	 * writeNull.
	 */
	public static final String readString(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		String str = p.readString();
		p.setDataPosition(start + size);
		return str;
	}

	public static final IBinder readBinder(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		IBinder binder = p.readStrongBinder();
		p.setDataPosition(start + size);
		return binder;
	}

	public static final Bundle readBundle(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		Bundle bundle = p.readBundle();
		p.setDataPosition(start + size);
		return bundle;
	}

	/**
	 * Reads the platform byte-array encoding that writeByteArray produced; zero size gives null.
	 */
	public static final byte[] readByteArray(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		byte[] bytes = p.createByteArray();
		p.setDataPosition(start + size);
		return bytes;
	}

	/**
	 * The body is a count followed by that many pairs of unscaled bytes and scale, each read the
	 * same way as readBigDecimal.
	 */
	public static final BigDecimal[] readBigDecimalArray(
			Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		int N = p.readInt();
		BigDecimal[] bigDecimals = new BigDecimal[N];
		for (int i = 0; i < N; i++) {
			byte[] byteArray = p.createByteArray();
			int bigDecimalScale = p.readInt();
			bigDecimals[i] = new BigDecimal(new BigInteger(byteArray),
					bigDecimalScale);
		}

		p.setDataPosition(start + size);
		return bigDecimals;
	}

	public static final String[] readStringArray(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		String[] stringArray = p.createStringArray();
		p.setDataPosition(start + size);
		return stringArray;
	}

	/**
	 * Copies the field's bytes into a new Parcel from Parcel.obtain; the caller owns it and is
	 * responsible for calling recycle().
	 */
	public static final Parcel readParcel(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		Parcel newParcel = Parcel.obtain();
		newParcel.appendFrom(p, start, size);
		p.setDataPosition(start + size);
		return newParcel;
	}

	/**
	 * Expects a count followed by size-prefixed parcels, as writeParcelableArray writes them. A
	 * size of 0 gives a null entry, and each copied parcel belongs to the caller.
	 */
	public static final Parcel[] readParcelArray(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		int N = p.readInt();
		Parcel[] parcels = new Parcel[N];
		for (int i = 0; i < N; i++) {
			int parcelSize = p.readInt();
			if (parcelSize != 0) {
				int parcelStart = p.dataPosition();
				Parcel newParcel = Parcel.obtain();
				newParcel.appendFrom(p, parcelStart, parcelSize);
				parcels[i] = newParcel;
				// Moving past each copied body is needed because appendFrom does not advance this
				// parcel's position.
				p.setDataPosition(parcelStart + parcelSize);
			} else {
				parcels[i] = null;
			}

		}

		p.setDataPosition(start + size);
		return parcels;
	}

	public static final BigInteger readBigInteger(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		byte[] bytes = p.createByteArray();
		p.setDataPosition(start + size);
		return new BigInteger(bytes);
	}

	/**
	 * Uses the platform's createTypedArrayList; each length word written by writeParcelableItem is
	 * non-zero, so it is taken as the marker that an item is present.
	 */
	public static final <T> ArrayList<T> readTypedList(Parcel p, int header,
													   Parcelable.Creator<T> creator) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		ArrayList<T> typedList = p.createTypedArrayList(creator);
		p.setDataPosition(start + size);
		return typedList;
	}

	/**
	 * A zero size gives null. Otherwise the creator parses the body, and the position moves to the
	 * field end even if the creator read fewer bytes.
	 */
	public static final <T extends Parcelable> T readParcelable(Parcel p, int header,
																Parcelable.Creator<T> creator) {
		int size = readHeaderSize(p, header);
		int start = p.dataPosition();
		if (size == 0) {
			return null;
		}

		T parcelable = creator.createFromParcel(p);
		p.setDataPosition(start + size);
		return parcelable;
	}

	/**
	 * Skips a field whose id the caller does not handle. It works for both header forms because
	 * readHeaderSize consumes the extra size int in the long form.
	 */
	public static final void skipParcelField(Parcel p, int header) {
		int size = readHeaderSize(p, header);
		p.setDataPosition(p.dataPosition() + size);
	}

}
