package com.sylelin.store.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.resource.AppResources;
import com.sylelin.resource.LoadCallback;
import com.sylelin.resource.ResourceLoader;

/**
 * A home tile: a coloured square with its icon and name. The icon is loaded from its path through
 * ResourceLoader; a web tile shows its page in place.
 */
public class BlockView extends RelativeLayout implements LoadCallback
{
    ImageView imageView;
    TextView nameView;
    RelativeLayout tile;
    String name = "";
    String type = "";
    String url = "";
    String icon = "";

    public BlockView(Context context, int width, int height, int padding)
    {
        super(context);
        AppResources res = AppResources.getInstance();
        // Padding goes only on the top and left, so neighbouring tiles are separated by a single
        // gap.
        setPadding(res.scale(padding), res.scale(padding), 0, 0);
        tile = new RelativeLayout(context);
        // The tile gets the scaled size, and the outer view grows by the padding.
        tile.setLayoutParams(new LayoutParams(res.scale(width), res.scale(height)));
        addView(tile);

        imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        tile.addView(imageView);

        nameView = new TextView(context);
        nameView.setTypeface(res.getTypeface());
        nameView.setTextColor(res.getWhiteColor());
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The name sits at the tile's bottom-left corner.
        nameParams.addRule(ALIGN_PARENT_LEFT);
        nameParams.addRule(ALIGN_PARENT_BOTTOM);
        nameView.setLayoutParams(nameParams);
        nameView.setPadding(res.scale(6), 0, 0, res.scale(4));
        tile.addView(nameView);
    }

    public void setColor(int color)
    {
        tile.setBackgroundColor(color);
    }

    public void setName(String name)
    {
        this.name = name;
        nameView.setText(name);
    }

    public String getName()
    {
        return name;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    public void setIcon(String icon)
    {
        // Only stores the path. Nothing is loaded here.
        this.icon = icon;
    }

    /** Shows the page at url inside the tile. */
    public void loadUrl(String url)
    {
        // Each call adds another page on top. Earlier pages stay in the tile.
        WebPage page = new WebPage(getContext());
        page.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tile.addView(page);
        page.loadUrl(url);
    }

    public void refresh()
    {
        invalidate();
    }

    @Override
    public void onBytesLoaded(byte[] bytes)
    {
        // With no bytes, the tile keeps no picture.
        if (bytes == null)
            return;
        // Decoded on the calling thread. Only setting the bitmap goes to the UI thread, which
        // needs the context to be an Activity.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ((Activity) getContext()).runOnUiThread(new IconSetTask(this, bitmap));
    }

    @Override
    public void onPathChanged(String newPath)
    {
        // Stored first, since getFilePath hands this path to whoever loads the tile.
        icon = newPath;
        ResourceLoader.loadAsync(this);
    }

    @Override
    public String getFilePath()
    {
        return icon;
    }
}
