/*
 * Launcher view whose items come from a remote XML feed that is paged by a next link. Each load
 * runs on a RemoteLoadTask guarded by the shared loading flag, and the parsed item nodes become
 * AppInfo records. Scrolling to the end fetches the next page. Two sort buttons clear the list and
 * reload with a sort query added to sortParam. A CountdownTimer started in the constructor
 * refreshes the list, and onHide cancels it.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageButton;

import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;
import com.sylelin.util.CommonUtils;
import com.sylelin.util.CountdownTimer;
import com.sylelin.util.XmlNode;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class RemoteAppListView extends AppLauncherView
{
    /**
     * Link to the next feed page, taken from the last app node parsed; null or empty means there
     * are no more pages.
     */
    String nextPage;
    /**
     * Base query that the sort buttons extend with "&sort=time" or "&sort=letter"; it must be set
     * before a sort button is used.
     */
    String sortParam;
    /**
     * Started in the constructor and cancelled by onHide; its task calls refreshList.
     */
    CountdownTimer loader = new CountdownTimer(new RefreshTask(this), 1000); 
    
    public RemoteAppListView(final Context context)
    {
        super(context);
        // Both sort buttons use the same padding and zero background as the back button and are
        // added to the inherited button bar.
        ImageButton button1 = new ImageButton(getContext());
        button1.setBackgroundResource(0);
        button1.setPadding(CommonUtils.toPx((Activity)getContext(), 8),
                CommonUtils.toPx((Activity)getContext(), 20),
                0, 0);
        button1.setImageBitmap(AppResources.getInstance().getTimeBitmap());
        button1.setOnClickListener(new SortByTimeClickListener(this));
        buttonBar.addView(button1);
        ImageButton button2 = new ImageButton(getContext());
        button2.setBackgroundResource(0);
        button2.setPadding(CommonUtils.toPx((Activity)getContext(), 8),
                CommonUtils.toPx((Activity)getContext(), 20),
                0, 0);
        button2.setImageBitmap(AppResources.getInstance().getLetterBitmap());
        button2.setOnClickListener(new SortByLetterClickListener(this));
        buttonBar.addView(button2);
        // Replaces the item click handler that the base layout installed.
        listView.setOnItemClickListener(new RemoteItemClickListener(this));     
        loader.start();
    }
    /**
     * Walks the node tree depth-first. Each item node whose mark stays inside the apps directory
     * becomes an AppInfo appended to itemList. Children are parsed from each node's text, so items
     * nested at any depth are collected in document order.
     */
    void parseItems(XmlNode node, Vector itemList)
    {
        String nodeName = node.getName();
        
        if (nodeName.equals("item") && isInsideAppsDir(node.getAttribute("mark")))
        {
            AppInfo item = new AppInfo();
            item.setDirectoryPath(node.getAttribute("id"));
            item.setAppName(node.getAttribute("mark"));
            item.setTitle(node.getAttribute("name"));
            item.setPackagePath(node.getAttribute("icon"));
            item.setMainClass(node.getAttribute("detail"));
            item.setExtension(node.getAttribute("filetype"));
            item.setPackagePath(AppInfo.buildPackagePath(item));
            itemList.addElement(item);
            if (item.isVisible())
            {
                item.reload();
            }
            item.setSourcePath(node.getAttribute("file"));
        }
        if (nodeName.equals("app"))
        {
            // Each app node replaces nextPage, so the last one parsed wins.
            this.nextPage = node.getAttribute("next");
        }
        XmlNode[] children = XmlNode.parseChildren(node.getText());
    
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                parseItems(children[i], itemList);
            }
        }
    }

    /**
     * Fires once the first visible row is at or past the last item; with 10 items it fires when
     * the first visible row is 9 or more. A null or empty nextPage stops paging.
     */
    @Override
    void onScroll(int firstVisibleItem, int totalItemCount)
    {
        if (firstVisibleItem >= totalItemCount - 1 && !CommonUtils.isNullOrEmpty(this.nextPage))
        {
            onLoadUrl(this.nextPage);
        }
    }

    @Override
    public void onLoadUrl(String url)
    {
        try
        {
            // Only one load runs at a time: while loading is true, further requests are ignored.
            // RemoteLoadTask clears the flag when it ends.
            if (!loading)
            {
                loading = true;
                statusView.showProgress();
                new Thread(new RemoteLoadTask(this, url)).start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onHide()
    {
        loader.cancel();
    }

    public void setSortParam(String sortParam)
    {
        this.sortParam = sortParam;
    }

    /**
     * Same canonical-path check as in ParseEntryTask: a mark is accepted only if it resolves
     * inside the apps directory.
     */
    private static boolean isInsideAppsDir(String name)
    {
        try
        {
            String basePath = new File(AppResources.appsDir).getCanonicalPath();
            String targetPath = new File(AppResources.appsDir + name).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
