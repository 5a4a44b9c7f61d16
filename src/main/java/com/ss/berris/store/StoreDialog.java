/*
 * Shows a store prompt that lets the user unlock an item by watching a reward ad or by purchasing,
 * then reports the outcome through a status callback. showWithCallback stores the callback and
 * calls showDialog. showDialog picks a layout from the entry point returned by getFrom and fills
 * in previews, prices and plugin icons. The status field records progress as the reward ad loads,
 * is watched and pays out, or as a purchase completes. When the dialog is dismissed, a purchase is
 * reported directly. Any other status goes to handleDismiss, which may hand off to the ThemeStore
 * reward flow or show a prefetched interstitial before invoking the callback.
 */
package com.ss.berris.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import billing.Analytics;
import billing.BillingInfo;
import billing.LoginGate;
import billing.RewardAdDialog;

import com.ss.arison.plugins.PluginConfigs;
import com.ss.arison.plugins.PluginIcons;
import com.ss.berris.Purchases;
import com.ss.berris.R;
import com.ss.berris.ads.AdConfig;
import com.ss.berris.ads.InterstitialAds;
import com.ss.berris.impl.AppPreferences;
import com.ss.berris.stats.AdStatsTracker;
import com.ss.common.WrapImageLoader;
import com.ss.common.ads.AdProvider;
import com.ss.common.ads.InterstitialAd;
import com.ss.views.CodingTextView;

import config.KeyGenerator;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import indi.shinado.piping.bridge.IConfigBridge;
import indi.shinado.piping.config.InternalConfigs;
import indi.shinado.piping.utils.DisplayUtil;

public class StoreDialog extends RewardAdDialog {

    /**
     * Receives the final status. It starts as the no-op instance, so any path that invokes it
     * before showWithCallback assigns a real one has no effect.
     */
    private Function1<? super IConfigBridge.Status, Unit> callback;
    private final String previewUrl;
    /**
     * Records request, load and error events for the interstitial ad type requested in loadAd.
     */
    private AdStatsTracker rewardManager;
    /**
     * Assigned only in loadAd's onLoaded callback. While it is null, showInterstitial reports the
     * status immediately.
     */
    private InterstitialAd interstitialAd;

    /**
     * Progress marker passed to the callback. The reward and purchase handlers set it to LOADING,
     * LOADED, WATCHED, REWARDED, APPLIED or PURCHASED, and the dismiss listener and handleDismiss
     * read it.
     */
    private IConfigBridge.Status status = IConfigBridge.Status.NONE;
    /**
     * Holds the display count and last display time of the apply_4_free campaign.
     */
    private final InternalConfigs internalConfigs;

    // Kotlin default-argument constructor: bit 8 of the mask leaves plugin at false
    public StoreDialog(Activity activity, String mFrom, String previewUrl, boolean plugin, int mask, DefaultConstructorMarker marker) {
        this(activity, mFrom, previewUrl, (mask & 8) != 0 ? false : plugin);
    }

    /**
     * The plugin flag goes straight to RewardAdDialog. previewUrl feeds the screenshot, the plugin
     * preview and ThemeStore.
     */
    public StoreDialog(Activity activity, String mFrom, String previewUrl, boolean plugin) {
        super(activity, mFrom, plugin);
        this.previewUrl = previewUrl;
        internalConfigs = new InternalConfigs(activity);
        rewardManager = new AdStatsTracker(activity);
        callback = NoOpStatusCallback.INSTANCE;
    }

    /**
     * True only when the entry point is not one of the five listed names and the free-apply flag,
     * read with a default of true, is on. For example, "plugin1" with that flag on gives true,
     * while "EP" always gives false.
     */
    private boolean isAdRequired() {
        return !ArraysKt.contains(
                new String[]{"keyboard", "unlock1", "unlock2", "EP", "removeAd",}, getFrom())
                && new KeyGenerator().getBoolean(
                getContext(),
                KeyGenerator.Companion.applyForFreeKey(),
                true);
    }

    private void showInterstitial() {
        // When the ad is shown, reporting waits for onClosed and sends the status as it stands at
        // that moment.
        Integer interstitialResult = interstitialAd != null ? interstitialAd.show(new InterstitialAd.ShowListener() {
            @Override
            public void onShown(InterstitialAd ad) {
            }

            @Override
            public void onClosed() {
                callback.invoke(status);
            }

            @Override
            public void onClicked(InterstitialAd ad) {
            }
        }) : null;

        // Not shown: report the status right away instead of waiting for the ad to close
        if (interstitialResult == null || interstitialResult != InterstitialAd.Companion.resultShown()) {
            callback.invoke(status);
        }
    }

    /**
     * Types the given text onto button_ctv, then re-enables the earn-points button. It also
     * replaces that button's watch-ad listener with one that marks the item APPLIED and dismisses,
     * so the next tap applies the reward instead of starting another ad.
     */
    private void enableButton(int resId) {
        ((CodingTextView) findViewById(R.id.button_ctv)).startTyping(getContext().getString(resId), CodingTextView.Config.getDefault(), new CodingTextView.OnFinishListener() {
            @Override
            public final void onFinish() {
                View earnPointView = findViewById(R.id.btn_earn_points);
                earnPointView.setEnabled(true);
                earnPointView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        status = IConfigBridge.Status.APPLIED;
                        dismiss();
                    }
                });
            }
        });
    }

    // -1 means no plugin chosen for the slot; fall back to the bundled default
    private int getIntegerOrDefault(int index, int defaultValue) {
        int pluginId = defaultValue;
        if (pluginId == -1) {
            // Any index other than 1 uses the second default. For example, pluginInfo.getPlugin(2)
            // returning -1 yields the value of default_plugin_2.
            int id = index == 1 ? R.integer.default_plugin_1 : R.integer.default_plugin_2;
            pluginId = getContext().getResources().getInteger(id);
        }
        return pluginId;
    }

    private boolean hasExceededDisplayLimit() {
        // Compares how often the apply_4_free campaign has been displayed with a remote limit that
        // defaults to 2. With 2 displays and the default limit the result is true, which makes
        // showDialog skip the dialog.
        int displayTimes = internalConfigs.getCampaignDisplayTimes("apply_4_free");
        int maxDisplays = new KeyGenerator().getInt(
                getContext(),
                KeyGenerator.Companion.applyForFreeLimitKey(), 2);
        return displayTimes >= maxDisplays;
    }

    /**
     * Picks the report for every dismissal not caused by a purchase. APPLIED goes straight to the
     * callback when interstitials are off. Otherwise an entry point that needs an ad goes to the
     * ThemeStore flow, and an off interstitial flag reports AD_NOT_DISPLAYED. All remaining cases,
     * including APPLIED with interstitials on, go through showInterstitial.
     */
    private void handleDismiss() {
        boolean monetizationEnabled = new KeyGenerator().isEnabled(KeyGenerator.Companion.interstitialKey());
        if (status == IConfigBridge.Status.APPLIED) {
            if (!monetizationEnabled) {
                callback.invoke(IConfigBridge.Status.APPLIED);
                return;
            }
        } else if (isAdRequired()) {
            // The ThemeStore flow reports through RewardCallback, so no status is sent here.
            showRewardAd(false);
            return;
        } else if (!monetizationEnabled) {
            callback.invoke(IConfigBridge.Status.AD_NOT_DISPLAYED);
            return;
        }
        showInterstitial();
    }

    /**
     * Prefetches an interstitial for the configured ad type. If the provider returns no ad object,
     * nothing is requested and interstitialAd keeps its previous value.
     */
    private void loadAd() {
        int adType = AdConfig.Companion.getInterstitialType();
        String adId = AdConfig.Companion.getAdUnitId(getContext(), adType);
        InterstitialAd loadingAd = AdProvider.Companion.getInterstitialAd();
        if (loadingAd != null) {
            loadingAd.init(getActivity(), adId);
            rewardManager.onRequest(adType);

            log("loading ad...." + adType + ", " + adId);
            loadingAd.load(new InterstitialAd.LoadListener() {
                @Override
                public void onError(String msg) {
                    log("ad error: " + msg);
                    // A failed load leaves interstitialAd unchanged. If no earlier ad loaded, a
                    // later dismissal therefore reports immediately.
                    rewardManager.onError(adType, msg);
                }

                @Override
                public void onLoaded(InterstitialAd ad) {
                    log("ad loaded");
                    rewardManager.onLoaded(adType);
                    // Assigned only here, so showInterstitial only sees ads that reached onLoaded.
                    interstitialAd = loadingAd;
                }
            });
        }
    }

    /**
     * Hands the unlock to ThemeStore and translates its result. APPLIED is forwarded and stamps
     * the apply_4_free campaign's last display time; any other status becomes AD_NOT_DISPLAYED.
     */
    private void showRewardAd(boolean isSecondary) {
        class RewardCallback extends Lambda<Unit> implements Function1<IConfigBridge.Status, Unit> {
            RewardCallback() {
                super(1);
            }

            public final void handle(IConfigBridge.Status it) {
                if (it == IConfigBridge.Status.APPLIED) {
                    callback.invoke(IConfigBridge.Status.APPLIED);
                    internalConfigs.updateCampaignLastDisplayTime("apply_4_free");
                } else {
                    callback.invoke(IConfigBridge.Status.AD_NOT_DISPLAYED);
                }
            }

            @Override
            public Unit invoke(IConfigBridge.Status status) {
                handle(status);
                return Unit.INSTANCE;
            }
        }

        new ThemeStore(getActivity(), getFrom(), previewUrl).start(isSecondary, new RewardCallback());
    }

    public void showDialog() {
        Analytics.Companion.logEvent(getActivity(), "f_" + getFrom() + "_show");
        // When an ad is required and the campaign limit is reached, no dialog is shown at all. The
        // ThemeStore flow reports the result instead.
        if (isAdRequired() && hasExceededDisplayLimit()) {
            showRewardAd(false);
            return;
        }
        int layoutId = R.layout.dialog_store_unlock;
        // Unknown entry points fall to the default layout. Each unlock and plugin pair shares one
        // layout.
        switch (getFrom()) {
            case "unlock1":
                layoutId = R.layout.dialog_store_unlock;
                break;
            case "unlock2":
                layoutId = R.layout.dialog_store_unlock;
                break;
            case "plugin1":
                layoutId = R.layout.dialog_store_plugin;
                break;
            case "plugin2":
                layoutId = R.layout.dialog_store_plugin;
                break;
            case "removeAd":
                layoutId = R.layout.dialog_store_remove_ad;
                break;
            case "EP":
                layoutId = R.layout.dialog_store_ep;
                break;
            case "keyboard":
                layoutId = R.layout.dialog_store_keyboard;
                break;
            case "applyKeyboard":
                layoutId = R.layout.dialog_store_apply_keyboard;
                break;
            default:
                layoutId = R.layout.dialog_store_default;
                break;
        }

        setContentView(layoutId);
        // The remove-ad text embeds the remote ad-free duration, or the KeyGenerator default when
        // no remote value is set.
        if ("removeAd".equals(getFrom())) {
            TextView watchAdTv = findViewById(R.id.watch_ad_tv);
            watchAdTv.setText(Html.fromHtml(getContext().getResources().getString(R.string.remove_ad_duration,
                    new KeyGenerator().getInt(getContext(), KeyGenerator.Companion.removeAdDurationKey(), KeyGenerator.Companion.removeAdDurationDefault()))));
        }

        // Only layouts that contain theme_screenshot get this step. The image starts 100dp to the
        // left of its place and slides back over 300ms while animating to full opacity.
        if (findViewById(R.id.theme_screenshot) != null) {
            WrapImageLoader.getInstance().displayImage(previewUrl, (ImageView) findViewById(R.id.theme_screenshot));
            findViewById(R.id.theme_screenshot).setTranslationX(DisplayUtil.dip2px(getContext(), -100));
            findViewById(R.id.theme_screenshot).animate().alpha(1).translationX(0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }

        // Inserts the current billing price into the EP hint text.
        if ("EP".equals(getFrom())) {
            TextView hintTv = findViewById(R.id.hint_tv);
            hintTv.setText(Html.fromHtml(getContext().getString(R.string.ep_price_hint, BillingInfo.Companion.getPrice())));
        }

        // Plugin and unlock layouts show the current background behind two plugin slots.
        if (ArraysKt.contains(
                new String[]{"plugin1", "plugin2", "unlock1", "unlock2"}, getFrom())) {
            AppPreferences applicationPreferences = new AppPreferences(getActivity());
            String packageName = getActivity().getPackageName();
            // Either a color int or an image url
            String color = applicationPreferences.getBackground(packageName);
            PluginConfigs pluginInfo = new PluginConfigs(getActivity());

            ImageView backgroundView = findViewById(R.id.background_iv);
            try {
                // A numeric string such as "-1" parses to a color int. A non-numeric or null value
                // makes parseInt throw, and the value is then loaded as an image url.
                int colorInt = Integer.parseInt(color);
                backgroundView.setImageDrawable(new ColorDrawable(colorInt));
            } catch (Exception e) {
                WrapImageLoader.getInstance().displayImage(color, backgroundView);
            }

            // The slot being bought shows the preview, the other slot the current plugin's icon
            ImageView iconView;
            ImageView previewView;
            float initialOffset = 100f;
            int pluginIndex = 1;
            // Buying slot 1 puts the preview in plugin1, sliding in from the left, and shows slot
            // 2's current plugin icon. Otherwise the preview goes in plugin2, sliding in from the
            // right, and slot 1's icon is shown.
            if ("plugin1".equals(getFrom()) || "unlock1".equals(getFrom())) {
                iconView = findViewById(R.id.plugin2);
                previewView = findViewById(R.id.plugin1);
                pluginIndex = 2;
                initialOffset = -100f;
            } else {
                iconView = findViewById(R.id.plugin1);
                previewView = findViewById(R.id.plugin2);
            }

            // A stored id of -1 is replaced by the bundled default for that slot before its icon
            // is looked up.
            int plugin = getIntegerOrDefault(pluginIndex, pluginInfo.getPlugin(pluginIndex));
            iconView.setImageResource(PluginIcons.Companion.getIcon(plugin));
            WrapImageLoader.getInstance().displayImage(previewUrl, previewView);
            previewView.setTranslationX(DisplayUtil.dip2px(getContext(), initialOffset));
            previewView.animate().alpha(1).translationX(0)
                    .setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        }

        View earnPointButton = findViewById(R.id.btn_earn_points);
        // Tapping earn-points calls watchAd until enableButton replaces this listener after a
        // reward.
        if (earnPointButton != null) {
            earnPointButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    watchAd();
                }
            });
        }

        TextView upgradeButton = findViewById(R.id.btn_go_premium);
        if (upgradeButton != null) {
            upgradeButton.setOnClickListener(new View.OnClickListener() {

                public class PurchaseCallback extends Lambda<Unit> implements Function1<Purchases.Result, Unit> {
                    PurchaseCallback() {
                        super(1);
                    }

                    public final void handle(Purchases.Result it) {
                        // Only the two purchased results change state. Any other result leaves the
                        // dialog open.
                        if (it == Purchases.Result.PURCHASED_SINGLE || it == Purchases.Result.PURCHASED_VIP) {
                            status = IConfigBridge.Status.PURCHASED;
                            dismiss();
                        }
                    }

                    @Override
                    public Unit invoke(Purchases.Result result) {
                        handle(result);
                        return Unit.INSTANCE;
                    }
                }

                @Override
                public final void onClick(View view2) {
                    LoginGate.Companion.purchase(getActivity(), getFrom(), new PurchaseCallback());
                }
            });
        }

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                    // A purchase is reported as it is and skips handleDismiss, so no reward ad or
                    // interstitial follows it.
                    if (status == IConfigBridge.Status.PURCHASED) {
                        callback.invoke(status);
                    } else {
                        handleDismiss();
                    }
            }
        });
        // Back presses and outside taps neither close the dialog nor trigger the dismiss listener
        // above.
        setCancelable(false);
        // Every layout chosen above must contain btn_close, because this lookup is not
        // null-checked.
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                dismiss();
            }
        });
        show();
        // The keyboard-apply entry starts loading its reward ad as soon as the dialog is visible.
        if ("applyKeyboard".equals(getFrom())) {
            loadRewardAd();
        }
    }

    /**
     * The callback must be set before showDialog runs, because its early return to the ThemeStore
     * flow can report a result without the dialog ever appearing.
     */
    public final void showWithCallback(Function1<? super IConfigBridge.Status, Unit> callback) {
        this.callback = callback;
        showDialog();
    }

    @Override
    public void loadRewardAd() {
        // LOADING is set before delegating, so this assignment cannot overwrite a later state set
        // by the load callbacks.
        status = IConfigBridge.Status.LOADING;
        super.loadRewardAd();
    }

    @Override
    public void onAdWatched() {
        super.onAdWatched();
        status = IConfigBridge.Status.WATCHED;

        // For the keyboard-apply entry, watching alone closes the dialog, and handleDismiss then
        // chooses the report from the WATCHED status.
        if ("applyKeyboard".equals(getFrom())) {
            dismiss();
        }
    }

    @Override
    public void onRewarded() {
        status = IConfigBridge.Status.REWARDED;
        // The keyboard-apply entry is applied directly on reward, without the apply button.
        if ("applyKeyboard".equals(getFrom())) {
            status = IConfigBridge.Status.APPLIED;
            dismiss();
        } else {
            View earnPointView = findViewById(R.id.btn_earn_points);
            // Stays disabled until the typed messages finish and enableButton re-enables it with
            // the apply action.
            earnPointView.setEnabled(false);
            CodingTextView codingTextView = findViewById(R.id.reward_ctv);
            if (codingTextView != null) {
                codingTextView.startTyping(getContext().getString(R.string.reward_message), CodingTextView.Config.getDefault(), new CodingTextView.OnFinishListener() {
                    @Override
                    public final void onFinish() {
                        enableButton(R.string.reward_apply);
                    }
                });
            } else if ("removeAd".equals(getFrom())) {
                Dialog dialog = new Dialog(getContext(), indi.shinado.piping.pipes.R.style.MGDialog);
                dialog.setContentView(R.layout.dialog_ad_removed);
                dialog.show();

                TextView contentTv = dialog.findViewById(R.id.console_ad_removed_tv);
                contentTv.setText(Html.fromHtml(getContext().getString(R.string.ads_removed_for,
                        new KeyGenerator().getInt(getContext(), KeyGenerator.Companion.removeAdDurationKey(), KeyGenerator.Companion.removeAdDurationDefault()))));
                dialog.findViewById(R.id.btn_ad_removed_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        dialog.dismiss();
                    }
                });
                status = IConfigBridge.Status.APPLIED;
                dismiss();
            } else {
                enableButton(R.string.reward_apply);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        status = IConfigBridge.Status.LOADED;
        // For non-premium users, an interstitial is prefetched when one is available for the ad
        // type, so it can be shown when the dialog closes.
        if (!isPremium()) {
            int adType = AdConfig.Companion.getInterstitialType();
            if (InterstitialAds.Companion.isAvailable(new AppPreferences(getActivity()), adType)) {
                log("load interstitial ad");
                loadAd();
            }
        }
    }
}
