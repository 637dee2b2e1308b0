/*
 * Shows a promo screen for the bundled game: a title bar, an app card with play and more-games
 * buttons, and a lower area filled from a remote config. onCreate builds the whole view tree in
 * setup, then starts a thread running run, which downloads the config and posts
 * RecommendUpdateTask to the UI thread. That task calls load, whose recursive parse starts a
 * worker per ad or app node and sets the bottom button from a recommend node. App cards arrive
 * later through AppDetailTask and AppDetailViewTask, which append to expandlayout, so setup must
 * have run before any of them.
 */
package com.sylelin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evteria.view.AdView;
import com.google.ads.AdsView;
import com.google.ads.R;
import com.sylelin.resource.AppResources;
import com.sylelin.util.CommonUtils;
import com.sylelin.util.XmlNode;
import com.wooboo.adlib_android.WoobooAdView;

import java.util.Random;

public class PromoActivity extends Activity implements Runnable  {
	AdsView admob_adView;
	/**
	 * mainlayout is the root view; bottomlayout fills the space under the fixed top part and holds
	 * moreButton and expandlayout.
	 */
	RelativeLayout mainlayout,  bottomlayout;
	/**
	 * expandlayout is the vertical list that RecommendUpdateTask clears and app cards are appended
	 * to; adlayout is recreated at its top on each update.
	 */
	LinearLayout expandlayout, adlayout, datalayout;
	/**
	 * moreButton gets its text and click handler only when a recommend node is parsed; until then
	 * it is blank and does nothing.
	 */
	Button moreButton;
	ScrollView scrollLayout;
	/**
	 * Set from the recommend node and read by RecommendClickListener at click time.
	 */
	String recommend_url;
	WoobooAdView wooboo_ad_view;
	AdView zhidian_ad_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		new com.google.a.m().a(this);
		AppResources.init(this);
		// setup must finish before the loader thread starts, since the posted update writes into
		// expandlayout and moreButton.
		setup();
		(new Thread(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both back and menu open the quit confirmation and consume the key; every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Ignores the incoming size and scales the icon to a square of CommonUtils.toPx(activity, 70)
	 * pixels, masks it to a rounded rectangle whose corner radius is pixels taken as raw pixels,
	 * then draws it over a soft shadow on a canvas 4 pixels taller. For instance, if toPx returns
	 * 140, the result is 140 by 144.
	 */
	public static Bitmap toRoundCorner(Activity activity, Bitmap iconBitmap, int pixels) {

		int iconw = CommonUtils.toPx(activity, 70);
		iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconw, iconw, true);

		Bitmap output = Bitmap.createBitmap(iconBitmap.getWidth(),
				iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, iconBitmap.getWidth(),
				iconBitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The gray rounded rectangle only serves as a mask: with SRC_IN the icon is kept just
		// where that shape was drawn, leaving the corners transparent.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(iconBitmap, rect, rect, paint);

		// The extra 4 rows leave room below for the shadow, which is offset 2 pixels down with a
		// 2-pixel blur.
		Bitmap des = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap
				.getHeight() + 4, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(des);
		canvas.drawARGB(0, 0, 0, 0);

		final Paint p2 = new Paint();
		p2.setAntiAlias(true);

		final Rect rect2 = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap
				.getHeight());
		final RectF rectF2 = new RectF(rect2);
		p2.setShadowLayer(2, 0, 2, 0xff000000);
		// The paint keeps its default color; the masked icon drawn next covers this shape, so only
		// the shadow beneath its lower edge shows.
		canvas.drawRoundRect(rectF2, roundPx, roundPx, p2);
		canvas.drawBitmap(output, 0, 0, null);

		return des;
	}

	/**
	 * Builds a new quit confirmation on each call; Yes finishes the activity through
	 * FinishClickListener, No only closes the dialog.
	 */
	public void exit() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("Info");
		dialog.setMessage("Are you sure you want to quit?");
		dialog.setButton("Yes", new FinishClickListener(this));
		dialog.setButton2("No",new DismissDialogListener(this));
		dialog.show();
	}

	/**
	 * Returns a new full-width spacer toPx(this, 5) high for LinearLayout parents; each call makes
	 * a fresh view because a view can have only one parent.
	 */
	public View getEmptyHr() {
		RelativeLayout child = new RelativeLayout(this);
		child.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				CommonUtils.toPx(this, 5)));
		return child;

	}
	/**
	 * Same as getEmptyHr but toPx(this, 1) high; callers color it to draw a rule.
	 */
	public View getThinHr() {
		RelativeLayout child = new RelativeLayout(this);
		child.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				CommonUtils.toPx(this, 1)));
		return child;

	}
	/**
	 * Builds the header card for the bundled app: an 80-unit image on the left scaled with
	 * CENTER_INSIDE and, to its right, a column of large title, a fixed five-star rating and the
	 * description.
	 */
	public View makeAppdetail(String title, String description, Bitmap bitmap) {
		RelativeLayout child = new RelativeLayout(this);
		// These ids only need to be unique among siblings, since the RIGHT_OF rule resolves inside
		// this card; every card reuses the same three.
		child.setId(65384);
		child.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageBitmap(bitmap);
		imageView.setId(65385);
		RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(
				CommonUtils.toPx(this, 80), CommonUtils.toPx(this, 80));
		imglp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imglp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageView.setLayoutParams(imglp);
		child.addView(imageView);
		imageView.setPadding(0, 0, CommonUtils.toPx(this, 10), 0);

		LinearLayout myLayout = new LinearLayout(this);
		myLayout.setOrientation(LinearLayout.VERTICAL);
		myLayout.setId(65392);
		TextView mTextView = new TextView(this);
		mTextView.setText(title);
		mTextView.setTextAppearance(this, android.R.style.TextAppearance_Large);
		myLayout.addView(mTextView);

		RatingBar mRatingBar = new RatingBar(this, null,
				android.R.attr.ratingBarStyleSmall);
		mRatingBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		mRatingBar.setNumStars(5);
		mRatingBar.setRating(5);
		mRatingBar.setStepSize(1);
		myLayout.addView(mRatingBar);

		mTextView = new TextView(this);
		mTextView.setText(description);
		myLayout.addView(mTextView);

		RelativeLayout.LayoutParams rpc = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rpc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The RIGHT_OF rule refers to the image id set above, which is why the image is given one.
		rpc.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
		myLayout.setLayoutParams(rpc);

		child.addView(myLayout);
		return child;
	}
	/**
	 * Like makeAppdetail but for remote entries: the icon keeps its own scaling, the title is held
	 * to one line, and the rating is drawn at random.
	 */
	public View makeAppdetailBig(String title, String description, Bitmap bitmap) {
		RelativeLayout child = new RelativeLayout(this);
		child.setId(65384);
		child.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		imageView.setId(65385);
		RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(
				CommonUtils.toPx(this, 80), CommonUtils.toPx(this, 80));
		imglp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imglp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageView.setLayoutParams(imglp);
		child.addView(imageView);
		imageView.setPadding(0, 0, CommonUtils.toPx(this, 10), 0);

		LinearLayout myLayout = new LinearLayout(this);
		myLayout.setOrientation(LinearLayout.VERTICAL);
		myLayout.setId(65392);
		TextView mTextView = new TextView(this);
		mTextView.setSingleLine();
		mTextView.setText(title);
		mTextView.setTextAppearance(this, android.R.style.TextAppearance_Large);
		myLayout.addView(mTextView);

		Random rand = new Random();

		RatingBar mRatingBar = new RatingBar(this, null,
				android.R.attr.ratingBarStyleSmall);
		mRatingBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		mRatingBar.setNumStars(5);
		// nextInt()%2 is -1, 0 or 1, so its absolute value is 0 or 1 and the rating is always 4 or
		// 5 stars.
		mRatingBar.setRating(4+Math.abs(rand.nextInt()%2));
		mRatingBar.setStepSize(1);
		myLayout.addView(mRatingBar);

		mTextView = new TextView(this);
		mTextView.setText(description);
		myLayout.addView(mTextView);

		RelativeLayout.LayoutParams rpc = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rpc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rpc.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
		myLayout.setLayoutParams(rpc);

		child.addView(myLayout);
		return child;
	}

	/**
	 * Builds the full view tree in code and sets it as content; the fields it fills are used by
	 * the later posts that follow the config download.
	 */
	public void setup() {
		mainlayout = new RelativeLayout(this);
		mainlayout.setBackgroundColor(Color.BLACK);

		RelativeLayout titlelayout = new RelativeLayout(this);
		// Ids are set on views that sibling RelativeLayout rules point to, such as BELOW this
		// title bar.
		titlelayout.setId(1046120);
		titlelayout.setBackgroundColor(0xff1ba1e2);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, CommonUtils.toPx(this, 40));
		tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titlelayout.setLayoutParams(tlp);

		LabelView titleLabel = new LabelView(this);
		// The title text comes from a string resource, and the same string is reused as the app
		// card's title.
		titleLabel.setText(getString(R.id.admob_layout_320_50_test));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, CommonUtils.toPx(this, 37));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLabel.setLayoutParams(lp);
		titlelayout.addView(titleLabel);

		mainlayout.addView(titlelayout);
		
		
		
		LinearLayout inlayout = new LinearLayout(this);
		inlayout.setOrientation(LinearLayout.VERTICAL);
		inlayout.setId(65382);
		RelativeLayout buttonLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lps;
		Button playNow = new Button(this);
		playNow.setBackgroundResource(com.glu.swf.s1338256393256.R.drawable.button_style);
		playNow.setTextColor(Color.WHITE);
		playNow.setId(2185);
		playNow.setText("Play Now");
		playNow.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		// Each button is half the screen width less toPx(this, 5), one aligned left and one right,
		// leaving a gap; e.g. at 480 wide with toPx giving 10, each is 230.
		lps = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(this)
				/ 2 - CommonUtils.toPx(this, 5),
				LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		playNow.setLayoutParams(lps);
		buttonLayout.addView(playNow);
		playNow.setOnClickListener(new PlayGameClickListener(this));

		Button moreGame = new Button(this);
		moreGame.setBackgroundResource(com.glu.swf.s1338256393256.R.drawable.button_style);
		moreGame.setTextColor(Color.WHITE);
		moreGame.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		moreGame.setText("More Games");
		lps = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(this)
				/ 2 - CommonUtils.toPx(this, 5),
				LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreGame.setLayoutParams(lps);
		buttonLayout.addView(moreGame);
		moreGame.setOnClickListener(new MoreGamesClickListener(this));
		
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Order of this column: spacer, app card, spacer, button row, spacer.
		inlayout.addView(getEmptyHr());
		// The bundled icon goes through the same rounding as remote icons, so both card kinds look
		// alike.
		BitmapDrawable tmpd = (BitmapDrawable) getResources().getDrawable(
				com.glu.swf.s1338256393256.R.drawable.icon);
		Bitmap bmp = tmpd.getBitmap();
		bmp = toRoundCorner(this, bmp, 10);
		Random rand = new Random();
		// nextInt(5678) yields 0 to 5677, so the text reads a count from 5678 to 11355 followed by
		// downloaded.
		View appDetail = makeAppdetail(getString(R.id.admob_layout_320_50_test),
				5678+Math.abs(rand.nextInt(5678)) +" downloaded", bmp);
		inlayout.addView(appDetail);
		inlayout.addView(getEmptyHr());
		inlayout.addView(buttonLayout);
		inlayout.addView(getEmptyHr());

		lps = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.BELOW, titlelayout.getId());
		inlayout.setLayoutParams(lps);

		mainlayout.addView(inlayout);
		
		// bottomlayout is stretched from below the fixed column down to the bottom of the screen.
		bottomlayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.BELOW, inlayout.getId());
		bottomlayout.setLayoutParams(layoutParams);
		
		mainlayout.addView(bottomlayout);
		
		
		//扩充的广告
		moreButton = new Button(this);
		moreButton.setTextAppearance(this,
				android.R.style.TextAppearance_Medium);
		moreButton.setBackgroundResource(com.glu.swf.s1338256393256.R.drawable.button_style);
		moreButton.setTextColor(Color.WHITE);
		moreButton.setId(1913);
		lps = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// moreButton sits at the bottom of bottomlayout; its id lets expandlayout be placed ABOVE
		// it.
		lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		moreButton.setLayoutParams(lps);
		
		
		bottomlayout.addView(moreButton);

		expandlayout = new LinearLayout(this);
		expandlayout.setOrientation(LinearLayout.VERTICAL);
		lps = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// expandlayout starts at the top of bottomlayout and stops above moreButton, so the list
		// never covers the button.
		lps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lps.addRule(RelativeLayout.ABOVE, moreButton.getId());
		expandlayout.setLayoutParams(lps);

		bottomlayout.addView(expandlayout);

		lps = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		
		this.setContentView(mainlayout, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

	}

	/**
	 * Decodes the config as UTF-8 and walks it with parse; null data, as from a failed download,
	 * makes this do nothing, and any parse failure is only printed.
	 */
	final void load(byte[] data) {
		if (data != null) {
			try {
				String xml = "";
				try {
					// If decoding throws, xml keeps its initial value and is still parsed; any
					// exception from parsing is caught by the outer handler.
					xml = new String(data, "utf-8");
					System.out.println("xml:" + xml);
				} catch (Exception e) {

				}
				parse(XmlNode.parse(xml));

			} catch (Exception error) {
				error.printStackTrace();
			}

		}
	}

	/**
	 * Walks the tree depth first, acting on each node by name and then visiting its children;
	 * names it does not know are just descended into. It touches moreButton, so it must run on the
	 * UI thread, as it does from RecommendUpdateTask.
	 */
	private void parse(XmlNode node) {

		String name = node.getName();
		// A more node does nothing itself; only its children are processed.
		if (name.equals("more")) {

		} else if (name.equals("ad")) {
			// Each ad node starts its own worker, and what is done with the type and id is left to
			// AdTypeTask and AdLoader.
			String type = node.getAttribute("type");
			String id = node.getAttribute("adid");
			(new Thread(new AdTypeTask(this, type,id))).start();
			// ad nodes are not descended into
			return;
		} else if (name.equals("app")) {
			// Each app node gets its own thread, so cards are appended in whatever order their
			// icon downloads finish, not in document order.
			String title = node.getAttribute("name");
			String icon = (node.getAttribute("icon"));
			String desc = (node.getAttribute("desc"));
			String url = (node.getAttribute("url"));
			(new Thread(new AppDetailTask(this, icon,title, desc, url))).start();
		} else if (name.equals("recommend")) {
			String title = node.getAttribute("name");
			String url = (node.getAttribute("url"));
			// A later recommend node overwrites the URL, text and listener set by an earlier one.
			recommend_url = url;
			moreButton.setText(title);
			moreButton.setOnClickListener(new RecommendClickListener(this));
		}

		// A null array is treated as having no children, which ends the recursion at this node.
		XmlNode array[] = XmlNode.toArray(node.getChildren());
		if (array != null) {
			for (XmlNode item : array) {
				parse(item);
			}
		}
	}

	/**
	 * Runs on the thread started in onCreate: fetches the config with the app's metadata string as
	 * the query and posts the result to the UI thread. A null result is still posted, and load
	 * then skips parsing; an exception skips the post entirely, so the list is never reset.
	 */
	@Override
	public void run() {
		try {
			byte[] data = CommonUtils
					.downloadUrl(
							"http://promo.example/ad_china_conf.jsp?" + CommonUtils
									.getMetaDataString(this),
									false);
			runOnUiThread(new RecommendUpdateTask(this, data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}


}
