/*
 * Runs the privacy consent flow on an Activity: an age check through a date picker first, then a
 * full-screen consent panel added over the Activity's content. The constructor records
 * orientation, seeds default choices and immediately shows the picker; the picker's age callback
 * either builds the consent panel or reports a denial for collection and sharing at once. On the
 * panel, two buttons switch between a summary mode (accept all, or open preferences) and a
 * per-item mode (save the checked items, or go back), tracked by the button tags. Item toggles
 * arrive through onChecked into a map, which the save button turns into the final result before
 * the manager releases its Activity and callback.
 */
package com.ps.sdk.privacy;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ps.sdk.PSSDK;
import com.ps.sdk.PrivacyAuthorizationStatus;
import com.ps.sdk.PrivacyCollectionStatus;
import com.ps.sdk.PrivacyShareStatus;
import com.ps.sdk.R;
import com.ps.sdk.adapter.SimpleItemAdapter;
import com.ps.sdk.base.Constants;
import com.ps.sdk.base.utils.ThreadHelper;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.view.datepicker.CustomDatePicker;
import com.ps.sdk.view.datepicker.DateFormatUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PrivacyManager implements SimpleItemAdapter.ItemCheckedListener {
    /**
     * Held weakly so the manager does not keep the Activity alive; destoryPrivacyView clears it
     * and sets it to null.
     */
    private WeakReference<Activity> mActivityRef;
    private View privacyRootView;
    private TextView mTvTitle;
    private TextView mTvExplain;
    private ListView items;
    private Button mBtnAccept;
    private Button mBtnPref;
    private CustomDatePicker mDatePicker;

    /**
     * Chooses the portrait or landscape layout in initPrivacyView; orientations other than
     * landscape and portrait keep the portrait default.
     */
    private boolean screenPort = true;

    private PrivacyDialogEntity mDialogEntity;
    private PSSDK.RequestPrivacyAuthorizationCallBack mCallBack;
    /**
     * Item id to status integer, read by the save button; starts with both collection and sharing
     * at the Denied ordinal and is updated by onChecked.
     */
    private Map<String, Integer> checkedResult = new HashMap<>();
    private LinearLayout loadingRl;

    public PrivacyManager(Activity activity, PrivacyDialogEntity dialogEntity, PSSDK.
            RequestPrivacyAuthorizationCallBack callBack) {
        mCallBack = callBack;
        mActivityRef = new WeakReference<Activity>(activity);
        Configuration configuration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = configuration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            screenPort = false;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            screenPort = true;
        }
        mDialogEntity = dialogEntity;
        initResultMap();
        // The picker is shown from the constructor, so creating a PrivacyManager already starts
        // the age check.
        buildPrivacy();
    }

    /**
     * 默认结果把集合和共享先全部设置为用户不同意。
     */
    private void initResultMap() {
        // Both entries use PrivacyCollectionStatus's Denied ordinal, including the sharing key.
        checkedResult.put(Constants.PRIVACY_ITEMS_ID_COLLECTION,
                PrivacyCollectionStatus.PrivacyCollectionStatusDenied.ordinal());
        checkedResult.put(Constants.PRIVACY_ITEMS_ID_SHARING,
                PrivacyCollectionStatus.PrivacyCollectionStatusDenied.ordinal());
    }

    /**
     * This is an entrance for display privacy agreement.
     * <p>
     * The date picker dialog shows first; the privacy agreement shows once the age check passes.
     * <p>
     * 先显示时间选择窗口，年龄校验通过后再显示隐私协议
     */
    public void buildPrivacy() {
        initDatePicker();
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
    }

    /**
     * 初始化隐私协议界面
     */
    private void initPrivacyView(final Activity activity) {
        if (screenPort) {
            privacyRootView = View.inflate(activity, R.layout.pssdk_privacy_console_layout, null);
        } else {
            privacyRootView = View.inflate(activity, R.layout.pssdk_privacy_console_land_layout, null);
        }
        mBtnAccept = privacyRootView.findViewById(R.id.pssdk_ad_btn_privacy_accept);
        mBtnPref = privacyRootView.findViewById(R.id.pssdk_ad_btn_privacy_pref);
        mTvTitle = privacyRootView.findViewById(R.id.pssdk_tv_privacy_title);
        items = privacyRootView.findViewById(R.id.pssdk_privacy_items);
        mTvExplain = privacyRootView.findViewById(R.id.pssdk_tv_privacy_explain);
        mTvTitle.setText(mDialogEntity.getTitle());
        loadingRl = privacyRootView.findViewById(R.id.pssdk_loading_layout);
        // The panel starts in summary mode: explanation text visible, item list hidden, and the
        // buttons labeled and tagged for accept and preferences.
        items.setVisibility(View.GONE);
        changeBottomBtnText(false);
        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag, not the label, decides the mode: ACCEPT authorizes both collection and
                // sharing, while SAVE builds the result from the integers that onChecked stored in
                // checkedResult.
                if (v.getTag().equals(Constants.PRIVACY_DIALOG_BTN_ACCEPT)) {
                    mCallBack.onRequestSuccess(new PrivacyAuthorizationResult(mDialogEntity.getSource(),
                            PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined,
                            PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized,
                            PrivacyShareStatus.PrivacySharingStatusAuthorized));
                } else {
                    mCallBack.onRequestSuccess(new PrivacyAuthorizationResult(mDialogEntity.getSource(),
                            PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined,
                            PrivacyCollectionStatus.valueOf(checkedResult.get(Constants.PRIVACY_ITEMS_ID_COLLECTION)),
                            PrivacyShareStatus.valueOf(checkedResult.get(Constants.PRIVACY_ITEMS_ID_SHARING))));
                }
                // The callback runs before destoryPrivacyView because that method sets mCallBack
                // to null.
                privacyRootView.setVisibility(View.GONE);
                destoryPrivacyView();
            }
        });

        mBtnPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PREF switches to the per-item list with save and back buttons; BACK returns to
                // the explanation text with accept and preferences buttons.
                if (v.getTag().equals(Constants.PRIVACY_DIALOG_BTN_PREF)) {
                    mTvExplain.setVisibility(View.GONE);
                    items.setVisibility(View.VISIBLE);
                    changeBottomBtnText(true);
                } else {
                    mTvExplain.setVisibility(View.VISIBLE);
                    items.setVisibility(View.GONE);
                    changeBottomBtnText(false);
                }
            }
        });
        fillPrivacyContent();
        SimpleItemAdapter itemAdapter = new SimpleItemAdapter(activity, mDialogEntity);
        itemAdapter.setItemCheckedListener(this);
        items.setAdapter(itemAdapter);

        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The panel is added over the Activity's existing content, filling it in both
                // directions.
                activity.addContentView(privacyRootView, layout_params);
            }
        });
    }

    /**
     * Sets text and tag together so the click handlers, which compare tags, stay in step with what
     * the user sees.
     */
    private void changeBottomBtnText(boolean isSave) {
        if (isSave) {
            mBtnAccept.setText(Constants.PRIVACY_DIALOG_BTN_SAVE);
            mBtnAccept.setTag(Constants.PRIVACY_DIALOG_BTN_SAVE);
            mBtnPref.setText(Constants.PRIVACY_DIALOG_BTN_BACK);
            mBtnPref.setTag(Constants.PRIVACY_DIALOG_BTN_BACK);
        } else {
            mBtnAccept.setText(Constants.PRIVACY_DIALOG_BTN_ACCEPT);
            mBtnAccept.setTag(Constants.PRIVACY_DIALOG_BTN_ACCEPT);
            mBtnPref.setText(Constants.PRIVACY_DIALOG_BTN_PREF);
            mBtnPref.setTag(Constants.PRIVACY_DIALOG_BTN_PREF);
        }
    }

    /**
     * 解析并填充控制台的字符串内容
     */
    private void fillPrivacyContent() {
        // The content is converted to HTML by getFinalContent, and LinkMovementMethod makes the
        // resulting anchor clickable.
        mTvExplain.setText(Html.fromHtml(getFinalContent(mDialogEntity.getContent())));
        mTvExplain.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the picker again, this time given the current time in milliseconds rather than the
     * formatted date string used in buildPrivacy.
     */
    public void showPirvacyView() {
        long now = System.currentTimeMillis();
        mDatePicker.show(now);
    }

    private void showLoading() {
        ThreadHelper.removeOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingRl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideLoading() {
        ThreadHelper.removeOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 注意：此方法会释放一些资源,需要谨慎调用
     */
    public void destoryPrivacyView() {
        // Releases the Activity and callback, so any later use of mCallBack or mActivityRef on
        // this instance would throw NullPointerException; the view is only hidden, not removed
        // from the Activity.
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }

        mCallBack = null;
        if (privacyRootView.isShown()) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    privacyRootView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onChecked(String itemId, boolean isChecked) {
        // Checked maps to 2 and unchecked to 1; these integers are what the save button passes to
        // the status valueOf conversions.
        checkedResult.put(itemId, isChecked ? 2 : 1);
    }

    private String getFinalContent(String sourceContent) {
        String markdownLink;
        String result;
        // A single "[" means one markdown-style link, and no "[" means no link. With several, all
        // brackets and braces are stripped, and no link is made.
        int indexOfFirstBigLeft = sourceContent.indexOf("[");
        int indexOfLastBigLeft = sourceContent.lastIndexOf("[");
        boolean atMostOneLink = (indexOfFirstBigLeft == indexOfLastBigLeft);
        if (atMostOneLink) {
            // Example: "See [terms](u)." becomes "See <a href='u'>terms</a>." The first "]", "("
            // and ")" after the "[" are used.
            result = sourceContent;
            if (indexOfFirstBigLeft >= 0) {
                String content = sourceContent.substring(indexOfFirstBigLeft + 1, sourceContent.indexOf("]", indexOfFirstBigLeft));
                String urlLink = sourceContent.substring(sourceContent.indexOf("(", indexOfFirstBigLeft) + 1, sourceContent.indexOf
                        (")", indexOfFirstBigLeft));
                String finalUrl = "<a href='" + urlLink +
                        "'>" + content + "</a>";
                markdownLink = sourceContent.substring(indexOfFirstBigLeft, sourceContent.indexOf(")", indexOfFirstBigLeft) + 1);
                result = sourceContent.replace(markdownLink, finalUrl);
            }
            // Carriage returns are dropped and newlines become <br>, because Html.fromHtml
            // otherwise treats newlines as plain whitespace.
            if (result.contains("\r")) {
                result = result.replace("\r", "");
            }
            if (result.contains("\n")) {
                result = result.replace("\n", "<br>");
            }

        } else {
            // Example: "a [b] and [c]" becomes "a b and c", with the text kept and the markup
            // characters removed.
            result = sourceContent.replace("[", "").replace("]", "").replace("(", "").replace(")", "").
                    replace("{", "").replace("}", "").replace("\r", "").replace("\n", "<br>");

        }

        return result;
    }

    private void initDatePicker() {
        // The selectable range runs from 1970-05-01 to the moment the picker is built; the
        // entity's age value goes to the picker, which answers through onAgeLimited.
        long beginTimestamp = DateFormatUtils.str2Long("1970-05-01", false);
        long endTimestamp = System.currentTimeMillis();

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(mActivityRef.get(), new CustomDatePicker.AgeLimitCallback() {
            @Override
            public void onAgeLimited(boolean fitAge) {
                // Only an age that passes the check opens the consent panel; otherwise a
                // determined result with collection and sharing denied is reported straight away,
                // without showing the panel.
                if (fitAge) {
                    initPrivacyView(mActivityRef.get());
                } else {
                    mCallBack.onRequestSuccess(new PrivacyAuthorizationResult(mDialogEntity.getSource(),
                            PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined,
                            PrivacyCollectionStatus.PrivacyCollectionStatusDenied,
                            PrivacyShareStatus.PrivacySharingStatusDenied));
                }
            }

        }, beginTimestamp, endTimestamp, mDialogEntity.getAge());
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }
}
