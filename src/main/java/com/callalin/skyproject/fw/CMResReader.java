package com.callalin.skyproject.fw;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.callalin.mapleliven.MapleLive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the game's resources: the assets, the raw resources and the files downloaded to the SD card.
 */
public class CMResReader
{
    public static AssetManager GetAssetManager()
    {
        return MapleLive.mActivity.getAssets();
    }

    public static boolean exists(String path)
    {
        try
        {
            // An asset exists if it opens; the stream is closed at once.
            GetAssetManager().open(path).close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public static boolean existsInSDCard(String path)
    {
        return CMFile.GetInstens().IsSDCardExistFile(path);
    }

    /**
     * fileName is appended to the SD card path as is, so one of them must hold the separator. A
     * directory or a missing file gives null.
     */
    public static byte[] getFromSDCard(String fileName)
    {
        File file = new File(CMFile.GetInstens().GetSDCardPath() + fileName);
        try
        {
            return file.isFile() ? read(new FileInputStream(file)) : null;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public static byte[] getFromRes(String fileName)
    {
        // Only the file name without its last extension is looked up: "img/title.png" gives raw
        // "title", and "a.b.c" gives "a.b".
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        int id = MapleLive.mActivity.getResources().getIdentifier(dot < 0 ? name : name.substring(0, dot), "raw",
                MapleLive.mActivity.getPackageName());
        try
        {
            // An id of 0 means there is no such raw resource.
            return id == 0 ? null : read(MapleLive.mActivity.getResources().openRawResource(id));
        }
        catch (IOException | Resources.NotFoundException e)
        {
            return null;
        }
    }

    public static byte[] getFromAsset(String fileName)
    {
        try
        {
            return read(GetAssetManager().open(fileName));
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public static String[] getNameFromAssetDir(String dirPath)
    {
        try
        {
            return GetAssetManager().list(dirPath);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Reads the stream to its end into memory, 8 KB at a time, and closes it even when a read
     * throws.
     */
    static byte[] read(InputStream in) throws IOException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
            {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
        finally
        {
            in.close();
        }
    }
}
