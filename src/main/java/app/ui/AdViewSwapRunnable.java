/*
 * Swaps the shared activity's root layout between the apps layout and a banner ad container, then
 * starts a fade-in. Kind 0 leaves the ad and uses a 300 fade; any other kind shows the ad and uses
 * 400.
 */
package app.ui;

import jp.syderix.kurunku.AppActivity;

public final class AdViewSwapRunnable implements Runnable {

    public final int kind;
    public final AppActivity activity;

    public AdViewSwapRunnable(AppActivity argActivity, int argKind) {
        kind = argKind;
        activity = argActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // 広告から戻る
                activity.setPrivacyVisible(false);
                // The banner is detached from its container before the container leaves the root
                // layout, so the banner view no longer has a parent and can be placed again.
                activity.bannerContainer.removeView(activity.bannerAd);
                activity.rootLayout.removeView(activity.bannerContainer);
                activity.bannerContainer = null;
                activity.bannerAd.loadAd();
                activity.bannerShown = false;

                // Index 1 puts the apps layout second among the root layout's children.
                activity.rootLayout.addView(activity.appsLayout, 1);
                AppActivity.fade_in(300);
                break;
            }
            default: {
                // 広告を開く
                activity.rootLayout.removeView(activity.appsLayout);
                activity.appsLayout = null;
                activity.addBannerView();
                activity.setPrivacyVisible(true);
                AppActivity.fade_in(400);
                break;
            }
        }
    }
}
