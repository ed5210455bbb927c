/*
 * Bridges a Cocos2d-x game activity to Android services: ads, store and share intents, device
 * identity, the installed-app list, memory and storage figures, and copying images into the
 * gallery. initData must run first. It stores the activity, layout and ad ids in static fields and
 * builds the AdmobLibrary that the ad methods forward to. Work that starts activities, shows views
 * or vibrates is mostly posted to the UI thread with runOnUiThread. The two native methods declare
 * callbacks whose bodies come from native code. Several event and parameter methods have empty
 * bodies or return fixed values.
 */
package cn.fenvotor.toolkit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import girlsgames.princess.makeup.fashion.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class FunctionLibrary {

	/**
	 * Set only by initData. alert checks it for null, and the ad wrappers check mAdmobLib instead,
	 * but other methods that use it assume initData has already run.
	 */
	static private Cocos2dxActivity m_targetView;
	static private FrameLayout m_frameTarget;
	static private boolean mIsBannerNativeAds=false,mIsFullNativeAds=false;

	static private String m_umengId;
	static private String mAdmobAppId;
	
	static private AdmobLibrary mAdmobLib;
    
	/**
	 * Falls back to "1.0" if Cocos2dxHelper.getVersion throws. doSendEmail appends this value to
	 * the email subject.
	 */
	public static String getVersion() {
		try {
			return Cocos2dxHelper.getVersion();
		} catch (Exception e) {
			return "1.0";
		}
	}
	
	/**
	 * Sets all shared static state and creates the AdmobLibrary from the two ad unit ids. Calling
	 * it again replaces the earlier instance and activity.
	 */
	public static void initData(final Cocos2dxActivity activity, final FrameLayout layout, 
								final String banner_ad_unit,final String full_ad_unit, final String umeng_id,final String admobAppId) 
	{
		m_targetView = activity;
		m_frameTarget = layout;
		m_umengId = umeng_id;
		mAdmobAppId=admobAppId;
		mAdmobLib=new AdmobLibrary(m_targetView, m_frameTarget, banner_ad_unit, full_ad_unit);
	}
	
    /**
     * Reads mAdmobAppId and m_targetView, so it throws NullPointerException if called before
     * initData.
     */
    public static void initAds(){
		m_targetView.runOnUiThread(new Runnable() {
            @Override
            public void run(){
	            Log.i("AdmobLibrary", "initialize");
	            MobileAds.initialize(m_targetView.getApplicationContext(), mAdmobAppId);
            }
        });
    }
	
    /**
     * Like every ad wrapper down to doShowFullAd, this does nothing, or returns false or 0, until
     * initData has created mAdmobLib.
     */
    public static void setAdmobSecondaryIds(String unitId_Banner,String unitId_Full){
    	if(mAdmobLib !=null){
    		mAdmobLib.setSecondaryUnitIds(unitId_Banner, unitId_Full);
    	}
    }
    
    public static void startLoadAds(){
    	if(mAdmobLib !=null){
    		mAdmobLib.startLoadAds();
    	}
    }
    
    public static boolean isFullAdFinished(){
    	if(mAdmobLib !=null){
    		return mAdmobLib.isFullAdLoaded();
    	}
    	return false;
    }
    
    public static void setBannerVisible(boolean visible)
    {
    	if(mAdmobLib !=null){
    		mAdmobLib.setBannerVisible(visible);
    	}
    }
	
    public static float getBannerHeight(){
    	if(mAdmobLib !=null){
    		return mAdmobLib.getBannerHeight();
    	}
    	return 0;
    }
	
    public static void setBannerIsTop(boolean isTop){
    	if(mAdmobLib !=null){
    		mAdmobLib.setBannerIsTop(isTop);
    	}
    }
    
    public static void setHorizontalAlignment(int alignment){
    	if(mAdmobLib !=null){
    		mAdmobLib.setHorizontalAlignment(alignment);
    	}
    }
    
	/**
	 * Each of the four event methods accepts its arguments and does nothing.
	 */
	public static void doEventVaule(String eventid, int value){

	}

	public static void doEventByName(String eventid) {
	    
	}

	public static void doEventPageStart(String name){
	    
	}

	public static void doEventPageEnd(String name){
	    
	}

	/**
	 * Tries three sources in order and returns the first non-empty one. First the Wi-Fi MAC,
	 * prefixed "wifi" with colons removed, so "aa:bb:cc:dd:ee:ff" becomes "wifiaabbccddeeff". Then
	 * the device id, prefixed "imei". Then the SIM serial, prefixed "sn". Any exception, such as a
	 * SecurityException when a permission is not granted, ends the search and yields "".
	 */
	public static String GetDeviceIdentify()
	{
		try {
			WifiManager wifi = (WifiManager) m_targetView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);  
			WifiInfo wifi_info = wifi.getConnectionInfo();  
			if (wifi_info != null) {  
			       String wlanMAC = wifi_info.getMacAddress();  
			       if (wlanMAC != null&&wlanMAC.length() > 0) {  
			            String wlanId = "wifi"+wlanMAC;  
			            wlanId = wlanId.replaceAll(":", "");  
			            Log.e("111","deviceId:"+wlanId);
			            
			            return wlanId;  
			        }  
			        
			}  
			TelephonyManager tm = (TelephonyManager) m_targetView.getSystemService(Context.TELEPHONY_SERVICE);  
			String imeiId = tm.getDeviceId();  
			 if (imeiId != null&&imeiId.length() > 0) {  
		           imeiId = "imei"+imeiId;  
		           Log.e("111","deviceId:"+imeiId);
		            return imeiId;  
		        }    
			 
			 String simSerialId = tm.getSimSerialNumber();  
			 if (simSerialId != null&&simSerialId.length() > 0) {  
				 simSerialId = "sn"+simSerialId;  
		           Log.e("111","deviceId:"+simSerialId);
		            return simSerialId;  
		        }    
		}    
		catch (Exception e)   
		{     
			
		}      
		return "";  
	}
	
	/**
	 * Builds "package;label" pairs for non-system packages that have a non-null versionName, with
	 * spaces stripped from labels. For example, com.a labelled "My Game" and com.b labelled "Tool"
	 * give "com.a;MyGame,com.b;Tool". With no matching package the result is "".
	 */
	public static String GetInstallApps()
	{
		Log.e("111","GetInstallApps");
		String retString="";
		List<PackageInfo> packages = m_targetView.getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packages.size();i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.versionName == null) {
                continue;
            }
            if(!filterApp(packageInfo.applicationInfo)) {
                continue;
            }
            String packageName = packageInfo.packageName;
			String appName = packageInfo.applicationInfo.loadLabel(m_targetView.getPackageManager()).toString();
			appName = appName.replaceAll(" ","");
            String str = packageName + ";" + appName;
			// The first pair is added without a leading comma, so the string never starts with
			// one.
			if(retString.length()==0){
				retString=str;
			}
			else{
				retString+=","+str;
			}
		}
		return retString;
	}
	
	/**
	 * Returns false for any package whose flags include FLAG_SYSTEM, and true otherwise.
	 */
	public static boolean filterApp(ApplicationInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        return true;
    }
	
	/**
	 * Landscape, square and undefined orientations all return false.
	 */
	public static boolean isScreenOriatationPortrait()
	{
	    return m_targetView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Returns 0 when the package lookup throws.
	 */
	public static int getCurVersionCode(){
		try {
			return m_targetView.getPackageManager().getPackageInfo(m_targetView.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
			}

			catch (Exception e) {
			e.printStackTrace();
			return 0;
			}
	}
	
	/**
	 * On failure this returns the four-letter string "null", not a null reference. A manifest
	 * without a versionName still yields a real null.
	 */
	public static String getCurVersionName(){
		String versionName = "null";
		try {
			PackageInfo pinfo = m_targetView.getPackageManager().getPackageInfo(m_targetView.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
			}

			catch (Exception e) {
			e.printStackTrace();
			}
		return versionName;
	}
	
	/**
	 * Parse and start failures, such as ActivityNotFoundException when nothing handles the URI,
	 * are printed and dropped.
	 */
	public static void openWebUrl(final String url)
	{
		m_targetView.runOnUiThread(new Runnable() {
        	
            @Override
            public void run()
            {
            	try {
    				Uri uri = Uri.parse(url); 
    				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    				m_targetView.startActivity(intent);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
        });
	}

	/**
	 * The address and the subject prefix are string resources. The version is appended with no
	 * separator, so a prefix "X" and version "1.2" give "X1.2".
	 */
	public static void doSendEmail()
	{
		m_targetView.runOnUiThread(new Runnable() {
        	
            @Override
            public void run()
            {         
            	    Intent intent = new Intent(Intent.ACTION_SEND);
            	    intent.setType("plain/text");
            	    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { m_targetView.getString(R.string.EmailAddress)});
            	    String versionString=getVersion();
            	    intent.putExtra(Intent.EXTRA_SUBJECT, m_targetView.getString(R.string.EmailTile)+versionString);
            	    intent = Intent.createChooser(intent, "send email");
            	    m_targetView.startActivity(intent);
            }
        });
	}

	/**
	 * Opens the store details page for the running app's own package.
	 */
	public static void doRate()
	{
		m_targetView.runOnUiThread(new Runnable() {
        	
            @Override
            public void run()
            {
    				String url="market://details?id="+m_targetView.getPackageName();
    				Intent intent = new Intent(Intent.ACTION_VIEW);
    				intent.setData(Uri.parse(url));
    				m_targetView.startActivity(intent);
            }
        });
	}
	
	public static void showAppWall()
	{
	}
	
	/**
	 * The three lifecycle forwarders do nothing before initData.
	 */
	public static void onResume()
	{
		if(mAdmobLib!=null){
			mAdmobLib.onResume();
		}
	}

	public static void onPause()
	{
		if(mAdmobLib!=null){
			mAdmobLib.onPause();
		}
	}
	
	public static void onDestroy()
	{
		if(mAdmobLib!=null){
			mAdmobLib.onDestroy();
		}
	}
	
	public static void doRequestFullAd()
	{
		if(mAdmobLib!=null){
			mAdmobLib.doRequestFullAd();
		}
	}
	
	/**
	 * Each flag is set when its id is non-null and non-empty. A later call with empty ids does not
	 * reset a flag to false.
	 */
	public static void setAdmobNativeAds(String unitId_Banner,String unitId_Full)
	{
		if(unitId_Banner!=null && !unitId_Banner.isEmpty()){
			mIsBannerNativeAds=true;
		}
		if(unitId_Full!=null && !unitId_Full.isEmpty()){
			mIsFullNativeAds=true;
		}
	}
	
    /**
     * Being native, these need a loaded native library that provides them; calling either without
     * one throws UnsatisfiedLinkError.
     */
    public static native void onBannerShow();
    
    public static native void onInterstitialClosed();
    
    public static void doShowFullAd(boolean withvideo)
	{
    	if(mAdmobLib!=null){
			mAdmobLib.doShowFullAd(withvideo);
		}
	}
	
	/**
	 * Looks for an installed package whose name equals packageName exactly. If found it is launched,
	 * otherwise its store page opens. Start failures are only logged.
	 */
	public static void doOpenStoreUrl(final String packageName)
	{
		
    	m_targetView.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	PackageManager manager = m_targetView.getPackageManager();
            	boolean isInstall=false;
    			// Scans every installed package and compares names with exact, case-sensitive
    			// equality.
    			List<PackageInfo> packages = manager.getInstalledPackages(0);
    			for(int i=0;i<packages.size();i++)
    			{
    				PackageInfo packageInfo = packages.get(i);
    				if(packageInfo!=null){
    					if(packageInfo.packageName.equals(packageName)){
    						isInstall=true;
    						break;
    					}
    				}
    			}

    			try {
    				if(isInstall==false){
					    String url="market://details?id="+packageName;
					    Intent intent = new Intent(Intent.ACTION_VIEW); 
					    intent.setData(Uri.parse(url));
					    m_targetView.startActivity(intent);
    				}
    				else{
    					// For an installed package with no launcher activity this returns null,
    					// and startActivity then throws into the catch below.
    					Intent intent = m_targetView.getPackageManager().getLaunchIntentForPackage(packageName);
    					m_targetView.startActivity(intent);
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
        });
	}
	
	/**
	 * Runs on the caller's thread, not through runOnUiThread, and opens the store search for the
	 * given publisher id.
	 */
	public static void doListDeveloperApps(final String devID)
	{

		try {
			String url="market://search?q=pub:"+devID;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			m_targetView.startActivity(intent);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public static void setPlayerLevel(int level)
	{
	    
	}
    
    /**
     * Vibrator.vibrate takes milliseconds, so doShake(200) vibrates for 200 ms.
     */
    public static void doShake(final int time){
    	m_targetView.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                Vibrator vib = (Vibrator) m_targetView.getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(time);
                Log.e("111","shake"+time);
            }
        });
    }
    
    /**
     * A filePath containing "/" is taken as a full path and copied to share.png in the external
     * cache, replacing any earlier copy. Otherwise it is a file name under DCIM/Screenshots on
     * mounted external storage, so "shot.png" becomes "<sd>/DCIM/Screenshots/shot.png". appTitle
     * goes into the text extra and moreTitle into the subject.
     */
    public static void doShareImage(final String filePath, final String appTitle, final String moreTitle ){
    	m_targetView.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	String path = null;
            	if (filePath != null && filePath.contains("/")) {
            		// a full path is copied into the external cache before sharing
            		File cacheDir = m_frameTarget.getContext().getExternalCacheDir();
            		File file = new File(cacheDir, "share.png");
            		Log.d("share file type is", file.getAbsolutePath());
            		try (FileInputStream in = new FileInputStream(filePath);
							FileOutputStream out = new FileOutputStream(file)) {
						// Copies in 1024-byte chunks until read returns -1, and try-with-resources
						// closes both streams.
						byte[] buf = new byte[1024];
						int len = 0;
						while (true) {
							len = in.read(buf, 0, 1024);
							if (-1 == len) {
								break;
							}
							out.write(buf,0,len);
						}
						out.flush();
					} catch (Exception e) {
						Log.e("ERROR", String.valueOf(e.getMessage()));
					}
            		// Set even when the copy threw, so the share goes ahead with whatever
            		// share.png holds.
            		path = file.getPath();
            	}
            	else
            	{
        	        if (Environment.getExternalStorageState()
        	                .equals(Environment.MEDIA_MOUNTED)) {
        	        	String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();//get the sdcard path
        	        	if (sdDir.isEmpty()) {
        					return;
        				}
        	        	path = sdDir + "/DCIM/Screenshots/" + filePath;
        	        }
            	}
            	// Reached with a null path only when external storage was not mounted.
            	if (path == null || path.isEmpty()) {
					return;
				}
        		try {  
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);                  
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                    // Failures while building or starting the chooser are logged, not rethrown.
                    File fileForShare = new File(path);
                    shareIntent.putExtra(  
                        Intent.EXTRA_STREAM,  
                        Uri.fromFile(fileForShare)  
                    ).addFlags(  
                        Intent.FLAG_GRANT_READ_URI_PERMISSION  
                    );  
                    shareIntent.putExtra(Intent.EXTRA_TEXT, appTitle);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, moreTitle);
                    shareIntent.setType("image/*");  
                    m_targetView.startActivity(  
                        Intent.createChooser(  
                            shareIntent,  
                            "Share"  
                       )  
                   );  
                
                } catch(Exception e) {  
                    Log.e("ERROR", String.valueOf(e.getMessage()));  
                } 
            }
        });
    }
    
    /**
     * Returns the external storage root itself, or "" when storage is unmounted.
     */
    public static String getScreenshotsPath(){
	        if (Environment.getExternalStorageState()
	                .equals(Environment.MEDIA_MOUNTED)) {
	        	String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();//get the sdcard path
	        	if (sdDir == null) {
					return "";
				}
	        	return sdDir;
	        }
	        return "";
	    }
    
	/**
	 * type must equal MEMTOTAL or MEMFREE; any other string returns "0.0". NoSuchMethodError is
	 * caught separately because it is an Error, not an Exception, and totalMem only exists from
	 * API 16. Either failure returns the string "null".
	 */
	public static String getMemInfoIype(String type) {
        try {
			ActivityManager activityManager = (ActivityManager)Cocos2dxActivity.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			// size in MB, 0 for an unknown type
			float size = 0;
			if (MEMTOTAL.equals(type)) {
				long totalSize = memoryInfo.totalMem;
				// Casting to float before dividing keeps fractions: 1572864 bytes gives 1.5.
				size = (float)totalSize/(1024 * 1024);
			} else if (MEMFREE.equals(type)) {
				long availSize = memoryInfo.availMem;
				size = (float)availSize/(1024 * 1024);
			}
			return String.valueOf(size);
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        return "null";
	}
    
    /**
     * getMemInfoIype compares with equals, so any string equal to these selects the same branch.
     */
    public static final String MEMTOTAL = "MemTotal";
    public static final String MEMFREE = "MemFree";
    
    public static String getTotalMemory() {
		return getMemInfoIype(MEMTOTAL);
	}
    
    public static String getMemoryFree() {
		return getMemInfoIype(MEMFREE);
	}
    
	/**
	 * Returns the data partition's total size, not its free space. The int block size widens to
	 * long before multiplying, so 4096 × 4,000,000 = 16,384,000,000 does not overflow int.
	 */
	public static String getInternalToatalSpace()  
    {  
        String path = Environment.getDataDirectory().getPath();  
        StatFs stat = new StatFs(path);  
        long blockSize = stat.getBlockSize();  
        long totalBlocks = stat.getBlockCount();  
        return Formatter.formatFileSize(Cocos2dxActivity.getContext(), totalBlocks * blockSize);  
    }     
    
	/**
	 * Moves srcName to DCIM/Screenshots/destName, creating the folder if needed. It asks the media
	 * scanner to index the copy, then deletes the source. It returns true only when all of that
	 * ran. It returns false when storage is unmounted, the source is missing, or any exception
	 * occurs.
	 */
	public static boolean copyToPhoto(String srcName, String destName){
        String dstDir = null;

        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
        	String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();//get the sdcard path
        	if (sdDir == null) {
				return false;
			}
        	dstDir = sdDir + "/DCIM/Screenshots/";
        }
    	
		if (dstDir == null) {
			return false;
		}
		
    	File dir = new File(dstDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			File srcFile = new File(srcName);
	      	if (srcFile.exists()) {
				try (FileInputStream fosfrom = new FileInputStream(srcName);
						FileOutputStream fosto = new FileOutputStream(dstDir + destName)) {
					// The buffer is sized by available(), and exactly the byte count returned by
					// one read is written. An empty source gives an empty copy.
					byte bt[] = new byte[fosfrom.available()];
					fosto.write(bt, 0, fosfrom.read(bt));
				}

				// older systems are notified by broadcast, newer ones through the media scanner
				if  (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {  
					m_targetView.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dstDir + destName))));
				} else {
					String file[] = { dstDir + destName };
					MediaScannerConnection.scanFile(m_targetView, file, null, null);
				}
				
				// The source is deleted only after the copy and the scan request.
				srcFile.delete();
				return true;
	      	}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Checks m_targetView, so before initData it does nothing instead of throwing.
	 */
	public static void alert(final String message) {
		if (m_targetView != null) {
			m_targetView.runOnUiThread(new Runnable() {
	            @Override
	            public void run()
	            {
					Toast.makeText(m_targetView, message, Toast.LENGTH_SHORT).show();
	            }
	        });
		}
	}
	
	/**
	 * Returns "0" for every key.
	 */
	public static String GetOnlineParam(String keyName){
		return "0";
	}
}
