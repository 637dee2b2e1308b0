/*
 * Shows a store home screen of tiled blocks and the lists they open. onCreate shows a centred
 * progress bar and starts run on a background thread, which reads the layout bytes from
 * AppResources.homePath, falls back to the bundled ui.xml asset, and posts LoadHomeTask to the UI
 * thread. load turns that XML into one TabBarLayout per group and collects every BlockView. A
 * click on a block leads to changeView, which builds that block's list view once and caches it in
 * the block's tag. setContentView is overridden to track currentView, which the back key reads.
 */
package com.sylelin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.sylelin.store.ui.AdContainer;
import com.sylelin.store.ui.AdListView;
import com.sylelin.store.ui.AppLauncherView;
import com.sylelin.store.ui.BlockView;
import com.sylelin.store.ui.RemoteAppListView;
import com.sylelin.store.ui.SearchListView;
import com.sylelin.store.ui.SimpleAdListView;
import com.sylelin.store.ui.TabBarLayout;
import com.sylelin.resource.AppResources;
import com.sylelin.resource.ResourceLoader;
import com.sylelin.util.CommonUtils;
import com.sylelin.util.XmlNode;
import com.lormevo.QuickSelectGame;

import java.util.Enumeration;
import java.util.Vector;

public class StoreActivity extends Activity implements Runnable {

	/**
	 * Screen that the back key restores when the current view is not an AdContainer.
	 */
	AdContainer home;

	SimpleAdListView recent;

	/**
	 * Filled by load: groups holds one TabBarLayout per group element, and blocks holds every
	 * BlockView from all groups.
	 */
	Vector groups, blocks;

	/**
	 * Raw layout bytes, written by run on the background thread.
	 */
	byte[] data = null;

	/**
	 * parseBlock attaches onclick to non-web blocks, and changeView hands backClick and goClick to
	 * the list views it builds.
	 */
	View.OnClickListener onclick = new ChangeViewClickListener(this);

	View.OnClickListener goClick = new FirstBlockClickListener(this);

	View.OnClickListener backClick = new ShowHomeClickListener(this);

	/**
	 * 切换到下一个界面
	 */
	final void changeView(View view) {
		// Views that are not a BlockView are ignored.
		if (view instanceof BlockView) {
			BlockView block = (BlockView) view;
			String type = block.getType();
			if (type.equals("installed")) {
				// Each block builds its list view only once and keeps it in its tag, so later
				// clicks reuse it. Only the installed list re-reads AppResources.appsDir on every
				// visit.
				if (block.getTag() == null) {
					AdListView adList = new AdListView(this);

					adList.setClickListener(backClick);
					adList.setItemClickListener(goClick);
					adList.setTitle(block.getName());
					adList.setDirectory(AppResources.appsDir);

					block.setTag(adList);
				} else {
					AdListView adList = (AdListView) block.getTag();
					adList.setDirectory(AppResources.appsDir);
				}
			} else if (type.equals("list")) {
				if (block.getTag() == null) {
					RemoteAppListView remoteList = new RemoteAppListView(this);

					remoteList.setClickListener(backClick);
					remoteList.setTitle(block.getName());
					remoteList.setSortParam(block.getUrl());
					// The block's url serves both as the sort parameter and as the address loaded.
					remoteList.onLoadUrl(block.getUrl());

					block.setTag(remoteList);
				}
			} else if (type.equals("search")) {
				if (block.getTag() == null) {
					SearchListView searchList = new SearchListView(this);

					searchList.setClickListener(backClick);
					searchList.setTitle(block.getName());
					// For search blocks the url attribute holds the initial search text.
					searchList.setSearchText(block.getUrl());

					block.setTag(searchList);
				}
			}

			// A block whose type is none of installed, list or search has no view and is ignored.
			AppLauncherView launcher = (AppLauncherView) block.getTag();
			if (launcher == null)
				return;

			// Going through the overridden setContentView records currentView, and refreshList
			// runs on every visit, whether the view is new or cached.
			setContentView(launcher);
			launcher.refreshList();
		}
	}

	/**
	 * Resets groups and blocks before parsing, so null data leaves both empty rather than null. A
	 * parse failure is printed and keeps whatever was added so far.
	 */
	final void load(byte[] data) {
		try {
			this.groups = new Vector();
			this.blocks = new Vector();

			if (data != null) {
				String data_str = "";
				try {
					// A decoding failure is swallowed here instead of aborting the load.
					data_str = new String(data, "utf-8");
				} catch (Exception e) {
				}

				XmlNode node = XmlNode.parse(data_str);
				parse(node);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the tree depth-first until it reaches a group element, and each group gets its own
	 * TabBarLayout. Nodes inside a group go to parseBlock and are not searched for further groups.
	 */
	private void parse(XmlNode node) {
		if (node.getName().equals("group")) {
			TabBarLayout tabLayout = new TabBarLayout(this);

			// Children are re-parsed from the node's text, so each level parses its own content
			// string.
			XmlNode[] children = XmlNode.parseChildren(node.getText());
			if (children != null) {
				for (XmlNode child : children)
					parseBlock(child, tabLayout);
			}

			this.groups.addElement(tabLayout);
		} else {
			XmlNode[] children = XmlNode.parseChildren(node.getText());
			if (children != null) {
				for (XmlNode child : children)
					parse(child);
			}
		}
	}

	/**
	 * block and big_block differ only in their default width and height. Any other element is
	 * descended into, so blocks may sit inside wrapper elements within a group.
	 */
	private void parseBlock(XmlNode node, TabBarLayout tabLayout) {
		String n = node.getName();
		if (n.equals("block")) {
			int width = CommonUtils.parseSize(node.getAttribute("width"), AppResources.blockWidth);
			int height = CommonUtils.parseSize(node.getAttribute("height"), AppResources.blockHeight);
			int padding = CommonUtils.parseSize(node.getAttribute("padding"), AppResources.borderWidth);
			// Colour is read through parseSize as well, with colorDark as the second argument.
			int color = CommonUtils.parseSize(node.getAttribute("color"), AppResources.colorDark);

			BlockView block = new BlockView(this, width, height, padding);
			block.setColor(color);
			block.setName(node.getAttribute("name"));
			block.setType(node.getAttribute("type"));
			block.setUrl(node.getAttribute("url"));
			block.setIcon(node.getAttribute("icon"));

			tabLayout.addTab(block);
			// The block is added to the tab bar before loadAsync starts on its resources.
			ResourceLoader.loadAsync(block);

			// Web blocks load their url in place and get no click listener, while every other type
			// gets the shared onclick listener.
			if (block.getType().equals("web"))
				block.loadUrl(block.getUrl());
			else
				block.setOnClickListener(onclick);

			this.blocks.addElement(block);
		} else if (n.equals("big_block")) {
			int width = CommonUtils.parseSize(node.getAttribute("width"), AppResources.bigBlockWidth);
			int height = CommonUtils.parseSize(node.getAttribute("height"), AppResources.bigBlockHeight);
			int padding = CommonUtils.parseSize(node.getAttribute("padding"), AppResources.borderWidth);
			int color = CommonUtils.parseSize(node.getAttribute("color"), AppResources.colorDark);

			BlockView block = new BlockView(this, width, height, padding);
			block.setColor(color);
			block.setName(node.getAttribute("name"));
			block.setType(node.getAttribute("type"));
			block.setUrl(node.getAttribute("url"));
			block.setIcon(node.getAttribute("icon"));

			tabLayout.addTab(block);
			ResourceLoader.loadAsync(block);

			if (block.getType().equals("web"))
				block.loadUrl(block.getUrl());
			else
				block.setOnClickListener(onclick);

			this.blocks.addElement(block);
		} else {
			XmlNode[] children = XmlNode.parseChildren(node.getText());
			if (children != null) {
				for (XmlNode child : children)
					parseBlock(child, tabLayout);
			}
		}
	}

	/**
	 * Last view passed to setContentView, which lets onKeyDown tell the home container apart from
	 * a list view.
	 */
	View currentView;

	/**
	 * 创建格子的样式
	 */
	public BlockView createBigBlock(String name) {
		// Builds a big block with the default size and colour only. Unlike parseBlock, it sets no
		// type, url, icon or listener.
		BlockView block = new BlockView(this, AppResources.bigBlockWidth, AppResources.bigBlockHeight,
				AppResources.borderWidth);
		block.setColor(AppResources.colorDark);
		block.setName(name);
		return block;
	}

	public BlockView createBlock(String name) {
		// Same as createBigBlock but with the normal block size.
		BlockView block = new BlockView(this, AppResources.blockWidth, AppResources.blockHeight,
				AppResources.borderWidth);
		block.setColor(AppResources.colorDark);
		block.setName(name);
		return block;
	}

	/**
	 * While false, the back key is treated as leaving the activity.
	 */
	boolean isInit;
	/**
	 * Whether leaving asks for confirmation.
	 */
	boolean isNeedAlert;

	void installShortcut() {
		try {
			Intent shortcutIntent = new Intent();
			// Both intents go under EXTRA_SHORTCUT_INTENT and the later put replaces the earlier
			// one, so the shortcut starts QuickSelectGame.
			Intent activityIntent = new Intent(Intent.ACTION_MAIN);
			activityIntent.setClass(this, QuickSelectGame.class);

			// 创建 Intent 对象
			Intent intent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			// 设置快捷方式标题
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, AppResources.myGamesLabel);

			// 不允许重复创建
			intent.putExtra("duplicate", false);

			// 设置不带参数的启动的 Intent 对象
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

			// 设置带参数的启动 Intent 对象
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, activityIntent);

			Bitmap bm = AppResources.getInstance().getIcon2Bitmap();
			// The height keeps the icon's aspect ratio at width 48: a 96x64 bitmap gives 48/96*64
			// = 32, and both values then pass through toPx.
			int h = (int) (48f / bm.getWidth() * bm.getHeight());
			bm = Bitmap.createScaledBitmap(bm, CommonUtils.toPx(this, 48),
					CommonUtils.toPx(this, h), true);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bm);

			// 发送广播
			sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to true. When extras are present they decide it, so extras without a need key
		// give false and no confirmation.
		this.isNeedAlert = true;

		Bundle extras = getIntent().getExtras();
		if (extras != null)
			this.isNeedAlert = extras.getBoolean("need");

		// requestWindowFeature must come before any setContentView, so it precedes setting the
		// progress layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Resources are set up before the thread starts, because run reads AppResources.homePath.
		AppResources.init(this);
		ResourceLoader.setContext(this);

		RelativeLayout initLayout = new RelativeLayout(this);
		ProgressBar bar = new ProgressBar(this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.setLayoutParams(lp);
		initLayout.addView(bar);
		setContentView(initLayout);

		// The layout is loaded off the UI thread, and the progress bar is the content in the
		// meantime.
		new Thread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check is on groups but the loop runs over blocks; load creates both together.
		// Clearing the tags drops the cached list views.
		if (this.groups != null) {
			for (Enumeration e = this.blocks.elements(); e.hasMoreElements();)
				((BlockView) e.nextElement()).setTag(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before init or on the home container the activity leaves, with optional confirmation. On
		// any other view with home set, home is shown again. The key is consumed in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean leave = false;
			if (!this.isInit)
				leave = true;
			else if (this.currentView instanceof AdContainer)
				leave = true;
			else if (this.home != null)
				setContentView(this.home);

			if (leave) {
				if (!this.isNeedAlert)
					finish();
				else {
					// Yes gets FinishDialogListener and No gets NoOpDialogListener.
					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();
					alertDialog.setTitle(AppResources.infoLabel);
					alertDialog.setMessage(AppResources.exitConfirmText);
					alertDialog.setButton(AppResources.yesLabel,
							new FinishDialogListener(this));
					alertDialog.setButton2(AppResources.noLabel,
							new NoOpDialogListener(this));
					alertDialog.show();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Refreshes every tab bar each time the activity is paused.
		if (this.groups != null) {
			for (Enumeration e = this.groups.elements(); e.hasMoreElements();)
				((TabBarLayout) e.nextElement()).refreshTabs();
		}
	}

	@Override
	public void run() {
		try {
			// readFile returning null makes the bundled ui.xml asset the fallback.
			this.data = CommonUtils.readFile(
					AppResources.homePath, false);
			if (this.data == null)
				this.data = CommonUtils.readAll(getAssets().open(
						"ui.xml"));
			// Work on the views is handed to the UI thread through LoadHomeTask. An exception
			// before this point is only printed, and the task never runs.
			runOnUiThread(new LoadHomeTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setContentView(View view) {
		// Every content change goes through here, which keeps currentView in step for onKeyDown.
		super.setContentView(view);
		this.currentView = view;
	}
}
