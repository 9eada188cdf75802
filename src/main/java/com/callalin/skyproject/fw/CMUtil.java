package com.callalin.skyproject.fw;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import kr.co.callalin.util.RecycleUtil;

public class CMUtil
{
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context)
    {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static void recursiveRecycle(View root)
    {
        RecycleUtil.recursiveRecycle(root);
    }
}
