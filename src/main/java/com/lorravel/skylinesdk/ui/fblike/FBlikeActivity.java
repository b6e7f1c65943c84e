/*
 * Shows a Facebook page screen with a rotating image banner, an info text and like, share, invite
 * and exit buttons, all set up from the page entity held statically by SkyGameSDK. Callers launch
 * it through showFBpage, which stores the result listener in a static field before starting the
 * activity. The button handlers report outcomes to that listener, with action codes "1", "2" and
 * "3" for like, share and invite. All Facebook dialogs register on one CallbackManager, and
 * onActivityResult forwards results to it so their callbacks fire.
 */
package com.lorravel.skylinesdk.ui.fblike;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.internal.LikeContent;
import com.facebook.share.internal.LikeDialog;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.lorravel.skylinesdk.R;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.command.impl.CmdStatisticsEx;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

import java.util.List;

public class FBlikeActivity extends FragmentActivity implements View.OnClickListener {


	private Button btn_like, btn_share, btn_invite, btn_exit;
	private TextView tv_info;
	/**
	 * Created once in onCreate; the like, share and invite dialogs all register their callbacks on
	 * this instance.
	 */
	CallbackManager callbackManager;
	private FBpageEntitiy fBpageEntitiy;
	private FBlikeBanner bannerView;

	private List<BannerEntity> bannerEntityList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fblike_acitivity);
		// The static entity must already be set before this activity starts, because it is
		// dereferenced on the next lines to fill the banner.
		fBpageEntitiy = SkyGameSDK.fBpageEntitiy;
		bannerView = findViewById(R.id.bv_banner);
		callbackManager = CallbackManager.Factory.create();
		bannerView.setImagesUrl(fBpageEntitiy.getFbImagesList());
		bannerView.setOnItemClickListener(new FBlikeBanner.OnItemClickListener() {
			@Override
			public void onItemClick(BannerEntity bannerEntity) {
				// Banner items whose redirect URL is null or empty are ignored, since
				// TextUtils.isEmpty covers both; any other item is opened with ACTION_VIEW.
				if(!TextUtils.isEmpty(bannerEntity.getRedictUrl())) {
					Uri uri = Uri.parse(bannerEntity.getRedictUrl());
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			}
		});




		//初始化view
		tv_info = findViewById(R.id.tv_info);

		// Each text array is indexed by SdkLanguage.INDEX to pick the string for the current
		// language.
		tv_info.setText(StringValues.UIFBEVENT[SdkLanguage.INDEX]);
		tv_info.setOnClickListener(this);
		btn_like = findViewById(R.id.btn_like);
		btn_share = findViewById(R.id.btn_share);
		btn_invite = findViewById(R.id.btn_invite);
		btn_exit = findViewById(R.id.btn_exit);

		btn_like.setText(StringValues.UIFBLike[SdkLanguage.INDEX]);
		btn_invite.setText(StringValues.UIFBINVITE[SdkLanguage.INDEX]);
		btn_share.setText(StringValues.UIFBSHARE[SdkLanguage.INDEX]);

		// 注册事件
		btn_like.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_invite.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The banner auto-plays only while the activity is visible: started in onStart and stopped
		// in onStop.
		bannerView.startAutoPlay();
	}

	@Override
	protected void onStop() {
		super.onStop();
		bannerView.stopAutoPlay();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.tv_info) {
			// The info text opens FBlikeDialog with the entity's expurl.
			FBlikeDialog fBlikeDialog = new FBlikeDialog.Builder(this, fBpageEntitiy.getExpurl()).create();
			fBlikeDialog.show();
		}
		if (id == R.id.btn_like) {
			// A homepage value starting with "bbs+" is not treated as a Facebook object. The
			// four-character prefix is stripped, so "bbs+abc" opens "abc" in FBlikeDialog. Any
			// other value is used whole as the like object id.
			if (fBpageEntitiy.getFBHomepageUrl().startsWith("bbs+")) {
				String openUrl = fBpageEntitiy.getFBHomepageUrl().substring(4);
				FBlikeDialog fBlikeDialog = new FBlikeDialog.Builder(this, openUrl).create();
				fBlikeDialog.show();
			}else {
				LikeDialog likeDialog = new LikeDialog(this);
				LikeContent linkContent = new LikeContent.Builder().setObjectId(fBpageEntitiy.getFBHomepageUrl()).build();
				likeDialog.registerCallback(callbackManager, new FacebookCallback<LikeDialog.Result>() {
					@Override
					public void onSuccess(LikeDialog.Result result) {
						// A successful like reports "1" to the listener and records the fb_like
						// statistics event.
						mSkyPageListener.onSuccess("1");
						new CmdStatisticsEx().doEvent("fb_like", null);
					}
					@Override
					public void onCancel() {
						// A cancelled like is only logged; the listener is not told.
						GLog.d("facebooklikecancel");
					}

					@Override
					public void onError(FacebookException e) {
						GLog.d("facebooklikeerror" + e.getMessage() + "\n" + e.toString());
						mSkyPageListener.onFailed(e.getMessage());
					}
				});
				// canShow is only logged; show is called whatever it returns.
				GLog.d("是否能展示like对话框===>" +  likeDialog.canShow(linkContent));
				likeDialog.show(linkContent);
			}
		}

		if (id == R.id.btn_share) {
			// The click event is recorded before the dialog opens, separately from fb_share, which
			// is recorded only on success.
			new CmdStatisticsEx().doEvent("fb_share_click", null);
			ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(fBpageEntitiy.getShareUrl())).build();
			ShareDialog shareDialog = new ShareDialog(this);
			shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
				@Override
				public void onSuccess(Sharer.Result result) {
					mSkyPageListener.onSuccess("2");
					new CmdStatisticsEx().doEvent("fb_share", null);
				}

				// A cancelled share, like a cancelled invite, is ignored and the listener is not
				// called.
				@Override
				public void onCancel() {
				}

				@Override
				public void onError(FacebookException e) {
					// Failures pass only the exception message to the listener.
					mSkyPageListener.onFailed(e.getMessage());
				}
			});
			// AUTOMATIC lets the Facebook SDK choose how the share dialog is shown.
			shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC); // 可以获取到回调函数

		}
		if (id == R.id.btn_invite) {
			new CmdStatisticsEx().doEvent("fb_invite_click", null);
			AppInviteDialog appInviteDialog = new AppInviteDialog(this) ;
			// The invite uses the entity's invite URL as the app link and its invite image as the
			// preview.
			AppInviteContent linkContent = new AppInviteContent.Builder().setApplinkUrl(fBpageEntitiy.getInviteUrl()).setPreviewImageUrl(fBpageEntitiy.getInviteImageUrl()).build();
			appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
				@Override
				public void onSuccess(AppInviteDialog.Result result) {
					// A successful invite reports "3" and records the fb_invite event.
					mSkyPageListener.onSuccess("3");
					new CmdStatisticsEx().doEvent("fb_invite", null);
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(FacebookException e) {
					mSkyPageListener.onFailed(e.getMessage());

				}
			});
			appInviteDialog.show(linkContent);
		}
		if (id == R.id.btn_exit) {
			// Exit is the only path that calls onCanceled; it notifies the listener before the
			// activity closes.
			mSkyPageListener.onCanceled();
			this.finish();
		}

	}

	/**
	 * This field is static because showFBpage runs on a different instance from the one Android
	 * creates from the intent. Each call replaces the previous listener, and the handlers above
	 * use whichever was stored last.
	 */
	private static SkyFBpageListener mSkyPageListener;
	// 对外共享的接口
	public void showFBpage(Context c, SkyFBpageListener skyFBpageListener) {
		mSkyPageListener = skyFBpageListener;
		Intent intent = new Intent(c, FBlikeActivity.class);
		c.startActivity(intent);
	}



	public interface SkyFBpageListener {
		/**
		 * actionCode is "1" for like, "2" for share and "3" for invite.
		 */
		void onSuccess(String actionCode);

		void onCanceled();

		void onFailed(String msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook dialogs return their results through onActivityResult. Forwarding them to
		// callbackManager is what makes the registered onSuccess, onCancel and onError callbacks
		// run; without it no dialog outcome would reach the listener.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
