/*
 * Main screen that builds a title bar, a game grid and a bottom strip in code, then fills the grid
 * from a background scan of AppResources.appsDir. init creates the apps Vector and hands it to
 * AppListAdapter. DownloadScanner and AppListUpdater later refill that same Vector and notify the
 * adapter. The isLoading flag, set by loadDownloads and cleared by the scanner, keeps only one
 * scan running at a time. onCreate calls AppResources.init before init because the layout reads
 * icons, fonts and labels from it.
 */
package com.sylelin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.util.CommonUtils;
import com.sylelin.resource.AppResources;
import com.sylelin.resource.ResourceLoader;

import java.util.Vector;

// ***SDKBEGIN***
/** 应用主界面 */
public class MainActivity extends Activity implements Runnable // SDKEND
{
	// ***SDKBEGIN***
	Vector apps;

	RelativeLayout allView;

	GridView grid;

	AppListAdapter adapter;

	/**
	 * True while a DownloadScanner is running. It is set here on the UI thread and cleared on the
	 * scanner's thread.
	 */
	boolean isLoading;

	public void init ()
	{
		apps = new Vector();
		allView = new RelativeLayout(this);

		// 标题栏控件
		RelativeLayout mTitleLayout = new RelativeLayout(this);
		// Id 104 lets the grid anchor below this bar with the BELOW rule.
		mTitleLayout.setId(104);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, CommonUtils.toPx(this, 48));
		tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTitleLayout.setLayoutParams(tlp);
		allView.addView(mTitleLayout);

		// 标题栏图标
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		int width = 46;
		Bitmap bm2 = AppResources.getInstance().getIcon2Bitmap();
		// The height keeps the bitmap's aspect ratio for a logo 46 wide, e.g. a 92 x 60 bitmap
		// gives 46 / 92 * 60 = 30. Both sizes then go through toPx.
		int height = (int) ((float) width / bm2.getWidth() * bm2.getHeight());
		Bitmap bitmap2 = Bitmap.createScaledBitmap(bm2, CommonUtils.toPx(this, width),
				CommonUtils.toPx(this, height), true);
		int img_id2 = 2182;
		ImageView mLogoImage = new ImageView(this);
		mLogoImage.setId(img_id2);
		mLogoImage.setImageBitmap(bitmap2);
		mLogoImage.setLayoutParams(mLayoutParams);
		mTitleLayout.addView(mLogoImage);

		// 标题栏文字
		RelativeLayout.LayoutParams mLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLabelParams.addRule(RelativeLayout.RIGHT_OF, mLogoImage.getId());
		mLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView mTitleLabel = new TextView(this);
		mTitleLabel.setTypeface(AppResources.getInstance().getTypeface());
		mTitleLabel.setTextColor(AppResources.getInstance().getWhiteColor());
		mTitleLabel.setSingleLine();
		mTitleLabel.setTextAppearance(this, android.R.style.TextAppearance_Large);
		mTitleLabel.setText(AppResources.myGamesLabel); // SDKCAPTION
		mTitleLabel.setLayoutParams(mLabelParams);
		mTitleLayout.addView(mTitleLabel);

		// 商店按钮
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageButton shop_imgbtn = new ImageButton(this);
		shop_imgbtn.setId(136);
		shop_imgbtn.setLayoutParams(mParams);
		shop_imgbtn.setOnClickListener(new StoreButtonListener(this));
		Bitmap bm = AppResources.getInstance().getIconBitmap();
		width = 38;
		// The same aspect-ratio rule applies for a store icon 38 wide, e.g. a 76 x 50 bitmap gives
		// 25.
		height = (int) ((float) width / bm.getWidth() * bm.getHeight());
		Bitmap bitmap = Bitmap.createScaledBitmap(bm, CommonUtils.toPx(this, width),
				CommonUtils.toPx(this, height), true);
		shop_imgbtn.setImageBitmap(bitmap);
		mTitleLayout.addView(shop_imgbtn);

		RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		para2.addRule(RelativeLayout.LEFT_OF, shop_imgbtn.getId());

		// 底部区域，仅用于定位网格
		RelativeLayout area = new RelativeLayout(this);
		RelativeLayout.LayoutParams area_params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, CommonUtils.toPx(this, 50));
		// This strip, 50 tall at the bottom, gives the grid an id to use with the ABOVE rule, so
		// the grid stops short of it.
		area_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		area.setLayoutParams(area_params);
		area.setId(136);
		allView.addView(area);

		// 我的游戏列表
		mParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mParams.addRule(RelativeLayout.BELOW, mTitleLayout.getId());
		mParams.addRule(RelativeLayout.ABOVE, area.getId());
		grid = new GridView(this);
		int columnWidth = CommonUtils.toPx(this, 80);
		grid.setColumnWidth(columnWidth);
		// The column count is the screen width divided by the column width, truncated, e.g. 480 /
		// 120 = 4.
		int columnCount = CommonUtils.getScreenWidth(this) / columnWidth;
		grid.setNumColumns(columnCount);
		adapter = new AppListAdapter(this, apps);
		grid.setAdapter(adapter);
		grid.setLayoutParams(mParams);
		allView.addView(grid);

		grid.setOnItemClickListener(new AppItemClickListener(this));

	}

	public void run ()
	{

	}

	public void loadDownloads (String path)
	{
		try
		{
			// A running scan is not restarted. DownloadScanner clears the flag when it ends.
			if (isLoading)
			{
				return;
			}
			isLoading = true;
			new Thread(new DownloadScanner(this, path)).start();
		} catch (Exception ex)
		{
		}
	}

	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AppResources.init(this);
		ResourceLoader.setContext(this);

		// Without a mounted card, the dialog's only button finishes the activity. The return skips
		// init and setContentView, so no grid is built.
		if (!CommonUtils.isSdcardMounted())
		{
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle(AppResources.infoLabel);
			dialog.setMessage(AppResources.sdcardBusyText);
			dialog.setButton(AppResources.cancelLabel, new ExitDialogListener(this));
			dialog.show();
			return;
		}

		// 初始化
		init();

		// 接收Bundle
		Bundle bundle = this.getIntent().getExtras();
		// A non-empty nid extra cancels all of this app's shown notifications.
		if (null != bundle && !CommonUtils.isNullOrEmpty(bundle.getString("nid")))
		{
			String mng = Context.NOTIFICATION_SERVICE;
			NotificationManager manager = (NotificationManager) this.getSystemService(mng);
			manager.cancelAll();
		}

		setContentView(allView); // SDKCAPTION

		// The scan starts after init, which created the apps Vector and adapter that the scanner's
		// update writes to.
		loadDownloads(AppResources.appsDir);
	}

	protected void onPause ()
	{
		super.onPause();
	}

	protected void onResume ()
	{
		super.onResume();
	}
	// SDKEND
}
