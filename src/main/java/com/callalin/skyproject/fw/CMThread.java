package com.callalin.skyproject.fw;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import java.security.MessageDigest;
import java.util.List;

/**
 * What the engine asks of the Java side through Natives: popups and store calls go to the ViewController,
 * file calls to CMFile.
 */
public class CMThread
{
    private static CMThread instance = null;

    public static CMThread GetInstens()
    {
        if (instance == null)
            instance = new CMThread();
        return instance;
    }

    private static ViewController view()
    {
        return ViewController.GetInstens();
    }

    private static CMFile file()
    {
        return CMFile.GetInstens();
    }

    public void OnDestroyActivity()
    {
        MapleLive.mActivity.finish();
    }

    // ---- store

    public void RequestProductPrices() { view().SetRequestProductPrices(); }

    public void ConsumePurchasePID(String pid) { view().SetConsumePurchasePID(pid); }

    public void ConsumePurchase(int packId) { view().SetConsumePurchase(packId); }

    public void AlreadyPurchaseItems() { view().SetAlreadyPurchaseItems(); }

    public void OnOpenPurchase(int purchaseType, String pid) { view().SetOnPurchasePopup(purchaseType, pid); }

    // ---- popups

    public void OnOpenHelp(String lang) { view().SetOnHelp(lang); }

    public void OnOpenInfo(String info) { view().SetOnInfo(info); }

    public void OnOpenNetConnect(String message) { view().SetOnNetworkConPopup(message); }

    public void OnCloseNetConnect() { view().SetOffNetworkConPopup(); }

    public void OnOpenNetSending() { view().SetOnNetworkSendingPopup(); }

    public void OnCloseNetSending() { view().SetOffNetworkSendingPopup(); }

    public void OnOpenProgressbar(int value, int maxValue) { view().SetOnProgressbar(value, maxValue); }

    public void OnCloseProgressbar() { view().SetOffProgressbar(); }

    public void OnOpenGameLoading() { view().SetOnGameLoading(); }

    public void OnCloseGameLoading() { view().SetOffGameLoading(); }

    public void OnOpenRelogin() { view().SetOnReloginView(); }

    public void OnCloseRelogin() { view().SetOffReloginView(); }

    // ---- files: type 0 is a file the game saved, any other a resource (SD card, raw resource, then asset)

    public byte[] OnLoadFile(String fileName, int nLoadType)
    {
        return nLoadType == 0 ? file().OpenFile(fileName) : file().GetFile(fileName);
    }

    public void OnSaveFile(String fileName, byte[] data) { file().SaveFile(fileName, data); }

    public boolean IsSDCardExistFile(String fileName) { return file().IsSDCardExistFile(fileName); }

    public int GetSDCardFileInDir(String dirName) { return file().GetSDCardFileInDir(dirName); }

    public void RemoveSDCardFile(String dirName, String fileName) { file().RemoveSDCardFile(dirName, fileName); }

    public void RemoveFile(String dirName, String fileName) { file().RemoveFIle(dirName, fileName); }

    public String GetSDCardPath() { return file().GetSDCardPath(); }

    public byte[] GetSDCardFileLoad(String fileName) { return file().GetSDCardFileLoad(fileName); }

    public void MakeDir(String dirName) { file().MakeDir(dirName); }

    public void SaveSDCardFileInDir(String dirName, String fileName, byte[] data) { file().SaveSDCardFileInDir(dirName, fileName, data); }

    public void SaveFileInDir(String dirName, String fileName, byte[] data) { file().SaveFIleInDir(dirName, fileName, data); }

    public int[] getFilesInDir(String dirName) { return file().GetFilesInDir(dirName); }

    public void removeFileInDir(String path) { file().removeFileInDir(path); }

    public long OnGetAvailableExternalMemorySize() { return file().GetAvailableExternalMemorySize(); }

    public long OnGetAvailableSpace() { return file().GetAvailableInternalMemorySize(); }

    public boolean OnIsExternalMemory() { return file().IsExternalMemory(); }

    // ---- system

    /** The frame interval, in ms, the engine wants its render loop to keep. */
    public void OnSetTimer(int time)
    {
        OpenGLSurfaceView.frameInterval = time;
    }

    /** The names of the running processes. */
    public String[] OnGetRunProcessInfo()
    {
        ActivityManager manager = (ActivityManager) MapleLive.mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null)
            return new String[0];
        String[] names = new String[processes.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = processes.get(i).processName;
        return names;
    }

    /** The SHA-1 of the app's signing certificate, in Base64; "" when the app carries none. */
    public String GetHashKey()
    {
        try
        {
            Signature[] signatures = MapleLive.mActivity.getPackageManager().getPackageInfo(
                    MapleLive.mActivity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0)
                return "";
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signatures[0].toByteArray());
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
