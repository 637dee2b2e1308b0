/*
 * Finishes the activity when the dialog button is pressed. MainActivity attaches it to the notice
 * shown when CommonUtils.isSdcardMounted returns false.
 */
package com.sylelin.ui;

import android.content.DialogInterface;

// ***SDKBEGIN***
/** 退出应用对话框的监听 */
class ExitDialogListener // SDKEND
// ***SDKBEGIN***
implements DialogInterface.OnClickListener
// SDKEND
{
	// ***SDKBEGIN***
	final MainActivity activity;

	ExitDialogListener (MainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick (DialogInterface dialog, int which)
	{
		activity.finish();
	}
	// SDKEND
}
