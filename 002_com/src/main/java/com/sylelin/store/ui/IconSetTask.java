/*
 * Runnable that puts the bitmap it was built with into the given BlockView's image view when run.
 */
package com.sylelin.store.ui;

import android.graphics.Bitmap;

class IconSetTask implements Runnable
{
    final BlockView tab;
    private final Bitmap bitmap;

    IconSetTask(BlockView view, Bitmap bitmap)
    {
        this.tab = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        tab.imageView.setImageBitmap(bitmap);
    }
}
