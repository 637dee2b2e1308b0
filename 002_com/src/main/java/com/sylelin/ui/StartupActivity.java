/*
 * Launch activity that, after StoreActivity's own onCreate, starts the UpdateNotify service and
 * calls installShortcut.
 */
package com.sylelin.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lormevo.UpdateNotify;

// ***SDKBEGIN***
public class StartupActivity extends StoreActivity implements Runnable // SDKEND
{
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 启动更新通知服务
		Intent intent = new Intent();
		intent.setClass(this, UpdateNotify.class);
		startService(intent);

		// 快捷方式
		installShortcut();
	}
}
