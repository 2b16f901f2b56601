/*
 * Runs the game's main activity. On creation it stacks a privacy-policy panel, a black fade
 * overlay and a bottom banner ad into rootLayout, and preloads a rectangle ad. The static methods
 * all act on the one live object held in instance, so they work only between onCreate and
 * onDestroy. They open dialogs, fade the overlay, build a shuffled page that mixes listed apps
 * with native ads, send scores and achievements when signed in, and keep two high scores in shared
 * preferences. Fades and ad swaps reach the screen through runOnUiThread.
 */
package jp.syderix.kurunku;

import tasks.SetAdvertisementTask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bridge.ObjectWrapper;

import app.ui.ActivityClickListener;
import app.ui.AdViewSwapRunnable;
import app.ui.MultiDialogFragment;
import app.ui.NendAdLoadCallback;
import app.ui.PlayGamesDialogFragment;

import actions.AnimationTask;
import actions.AppLinkClickListener;

import sdk.games.GamesClientFactory;
import sdk.games.GamesSdkInitializer;
import sdk.games.NamedRequest;
import sdk.games.LongBitSet;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeViewBinder;
import net.nend.android.NendAdView;

import sys.PlayGamesActivity;

public class AppActivity extends PlayGamesActivity {

	static {
		// The native library loads once, when the class is initialised and before any activity
		// exists; if it is missing, an UnsatisfiedLinkError stops class loading.
		System.loadLibrary("native");
	}
	
	/**
	 * Set in onCreate and cleared in onDestroy; every static method dereferences it, so a call
	 * outside that window throws NullPointerException.
	 */
	public static AppActivity instance;
	public NendAdView bannerAd;
	public NendAdView rectAd;
	public LinearLayout bannerContainer;
	public LinearLayout spareLayout;
	public LinearLayout appsLayout;
	public LinearLayout privacyLayout;
	public PlayGamesDialogFragment playGamesDialog;
	public View overlay;
	/**
	 * True after the last fade was a fade-in, meaning the overlay was animated to fully
	 * transparent; onResume reads it.
	 */
	public boolean faded = false;
	public boolean bannerShown = true;
	
	/**
	 * A caller's type is used as the index here: 0 picks the time board and 1 the round board.
	 */
	public static final int[] leaderboardIds = {R.string.leaderboard_time, R.string.leaderboard_round};
	/**
	 * Eight entries, so unlock_achievement accepts types 0 to 7.
	 */
	public static final int[] achievementIds = {R.string.achievement_time_0, R.string.achievement_time_1, R.string.achievement_time_2, 
		R.string.achievement_round_0, R.string.achievement_round_1, R.string.achievement_round_2,
		R.string.achievement_combo, R.string.achievement_ball};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		playGamesDialog = null;
		privacyLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.privacy_policy, null);
		privacyLayout.findViewById(R.id.text).setOnClickListener(new ActivityClickListener(this, 0));
		// The privacy panel goes in at child index 1. addBannerView later also inserts at index 1,
		// which pushes the panel to index 2. The overlay is appended last, so it draws above both.
		setPrivacyVisible(true);
		Resources res = getResources();
		overlay = new View(this);
		overlay.setBackgroundColor(Color.BLACK);
		overlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.addView(overlay);
		bannerAd = new NendAdView(getApplicationContext(), res.getInteger(R.integer.banner_id), res.getString(R.string.banner_key), true);
		bannerAd.loadAd();
		addBannerView();
		rectAd = new NendAdView(getApplicationContext(), res.getInteger(R.integer.rect_id), res.getString(R.string.rect_key), true);
		rectAd.loadAd();
	}
	
	/**
	 * Parameter 0 builds the apps page, 1 and 2 post an ad swap with mode 0 or 1, and any other
	 * value does nothing.
	 */
	public static void call_advertisement(int parameter)
	{
		switch(parameter)
		{
		case 0:
			fade_out(400);
			Resources res = instance.getResources();
			TypedArray infoArr = res.obtainTypedArray(R.array.apps_info);
			TypedArray imgArr = res.obtainTypedArray(R.array.apps_image);
			int length = infoArr.length();
			// shuffle the app list, keep three entries and fill the other slots with native ads
			int[] indices = new int[length < 8 ? 8 : length];
			for(int i = 0; i < length; i++)
				indices[i] = i;
			for(int i = 0; i < length; i++)
			{
				int tmp;
				int swap = (int)(Math.random() * length);
				tmp = indices[i];
				indices[i] = indices[swap];
				indices[swap] = tmp;
			}
			// For example, with 5 apps the first shuffle might give [3,0,4,1,2,0,0,0]. Slots 3 to
			// 7 then become -1, giving [3,0,4,-1,-1,-1,-1,-1], and the 8-slot shuffle scatters the
			// three app indices among five ad slots.
			for(int i = 3; i < 8; i++)
			{
				indices[i] = -1;
			}
			for(int i = 0; i < 8; i++)
			{
				int tmp;
				int swap = (int)(Math.random() * 8);
				tmp = indices[i];
				indices[i] = indices[swap];
				indices[swap] = tmp;
			}
			instance.appsLayout = (LinearLayout)instance.getLayoutInflater().inflate(R.layout.apps_page, null);
			instance.appsLayout.findViewById(R.id.close).setOnClickListener(new ActivityClickListener(instance, 1));
			LinearLayout appsList = (LinearLayout)instance.appsLayout.findViewById(R.id.apps_list);
			NendAdNativeClient client = new NendAdNativeClient(instance, res.getInteger(R.integer.native_id), res.getString(R.string.native_key));
			NendAdNativeViewBinder itemBinder = new NendAdNativeViewBinder.Builder().adImageId(R.id.ad_image).titleId(R.id.ad_promotion_name).contentId(R.id.ad_content).prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR).build();
			// Every slot is added to appsList at once, so the order is fixed here. A -1 slot
			// starts its own native-ad load, which fills that item later through the callback.
			for(int i = 0; i < 8; i++)
			{
				RelativeLayout itemLayout = (RelativeLayout)instance.getLayoutInflater().inflate(R.layout.apps_item, null);
				appsList.addView(itemLayout);
				if(indices[i] < 0)
				{
					client.loadAd(new NendAdLoadCallback(itemLayout, itemBinder, appsList));
				}
				else
				{
					// Each apps_info entry names a string array: element 0 is the title, 1 the
					// description, and 2 is appended to a fixed store-page prefix to form the
					// click link.
					String[] info = instance.getResources().getStringArray(infoArr.getResourceId(indices[i], 0));
					((ImageView)itemLayout.findViewById(R.id.ad_image)).setImageResource(imgArr.getResourceId(indices[i], 0));
					((TextView)itemLayout.findViewById(R.id.ad_pr)).setText(R.string.pr);
					((TextView)itemLayout.findViewById(R.id.ad_promotion_name)).setText(info[0]);
					((TextView)itemLayout.findViewById(R.id.ad_content)).setText(info[1]);
					String url = "http://market.android.com/details?id=com.example.";
					url += info[2];
					itemLayout.setOnClickListener(new AppLinkClickListener(instance, url, 2));
				}
			}
			// Both typed arrays are recycled only after the loop, because each iteration still
			// reads resource ids from them.
			infoArr.recycle();
			imgArr.recycle();
			break;
		case 1:
			instance.runOnUiThread(new AdViewSwapRunnable(instance, 0));
			break;
		case 2:
			instance.runOnUiThread(new AdViewSwapRunnable(instance, 1));
			break;
		}
	}
	
	public static void set_advertisement(int parameter)
	{
		instance.runOnUiThread(new SetAdvertisementTask(parameter, 1, instance));
	}
	
	public static void fade_out(int duration)
	{
		instance.setOverlayFade(duration, false);
	}
	
	public static void fade_in(int duration)
	{
		instance.setOverlayFade(duration, true);
	}
	
	/**
	 * A fade-in animates the overlay from opaque to transparent, and a fade-out goes the other
	 * way. setFillAfter keeps the end alpha once the animation ends, and the animation is applied
	 * on the UI thread whatever thread calls this.
	 */
	public final void setOverlayFade(int duration, boolean in)
	{
		faded = in;
		AlphaAnimation animation = in ? new AlphaAnimation(1.0f, 0.0f) : new AlphaAnimation(0.0f, 1.0f);
		animation.setFillAfter(true);
		animation.setDuration(duration);
		runOnUiThread(new AnimationTask(12, this, animation));
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// After a fade-in, the overlay's own colour is cleared, so it stays see-through without
		// depending on the held animation state.
		if(faded)
			overlay.setBackgroundColor(Color.TRANSPARENT);
	}
	
	public static void open_exit_dialog()
	{
		MultiDialogFragment dialog = new MultiDialogFragment(0);
		dialog.show(instance.getFragmentManager(), "dialog");
	}
	
	public static void open_finish_dialog()
	{
		MultiDialogFragment dialog = new MultiDialogFragment(1);
		dialog.show(instance.getFragmentManager(), "dialog");
	}
	
	public static void open_play_games()
	{
		instance.playGamesDialog = new PlayGamesDialogFragment();
		instance.playGamesDialog.show(instance.getFragmentManager(), "dialog");
	}
	
	/**
	 * The leaderboard id is looked up before the sign-in check, so a bad type throws even when
	 * signed out. When signed out, the score is dropped.
	 */
	public static void send_score(int type, int score)
	{
		String id = instance.getString(leaderboardIds[type]);
		if(instance.signedIn)
		{
			GamesSdkInitializer.checkInitialized();
			Application application = GamesSdkInitializer.getApplication();
			new ObjectWrapper(22, GamesClientFactory.getClient(application)).executeApiCall(new LongBitSet(0, score, id));
		}
	}
	
	public static void unlock_achievement(int type)
	{
		String id = instance.getString(achievementIds[type]);
		if(instance.signedIn)
		{
			GamesSdkInitializer.checkInitialized();
			Application application = GamesSdkInitializer.getApplication();
			new ObjectWrapper(22, GamesClientFactory.getClient(application)).executeApiCall(new NamedRequest(id, 1));
		}
	}

	/**
	 * Type 0 reads hi_score and any other value reads hi_score1; a key never saved yields 0.
	 */
	public static int load_hi_score(int type)
	{
		SharedPreferences p = instance.getApplication().getSharedPreferences("save_data", Context.MODE_PRIVATE);
		return p.getInt(type == 0 ? "hi_score" : "hi_score1", 0);
	}
	
	/**
	 * Both scores are written in one edit, and commit writes synchronously, so the calling thread
	 * waits for the disk.
	 */
	public static void save_hi_score(int score, int score1)
	{
		SharedPreferences p = instance.getApplication().getSharedPreferences("save_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putInt("hi_score", score);
		e.putInt("hi_score1", score1);
		e.commit();
	}
	
	/**
	 * Adding at index 1 requires rootLayout to already hold at least one child, or the add throws.
	 * Hiding removes the panel wherever it currently sits.
	 */
	public final void setPrivacyVisible(boolean show)
	{
		if(show)
			rootLayout.addView(privacyLayout, 1);
		else
			rootLayout.removeView(privacyLayout);
	}
	
	public final void addBannerView()
	{
		bannerContainer = new LinearLayout(this);
		bannerContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		bannerContainer.addView(bannerAd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Index 1 places the banner right after the first child, below views added later such as
		// the overlay.
		rootLayout.addView(bannerContainer, 1);
		bannerShown = true;
	}

	@Override
	public final void onDestroy() {
		// instance is cleared before the superclass teardown, so any static call made from here on
		// fails.
		instance = null;
		super.onDestroy();
	}

}
