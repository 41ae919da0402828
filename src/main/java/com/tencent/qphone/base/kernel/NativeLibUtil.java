/*
 * Helpers for the native layer. ensureDataDir creates and returns the per-app data directory,
 * loadNativeLibrary looks for the library file in several paths before falling back to the system
 * search path, and intToBytes packs an int big-endian.
 */
package com.tencent.qphone.base.kernel;

import android.content.Context;

import com.tencent.qphone.base.util.SdkLog;

import java.io.File;

public class NativeLibUtil {
    /**
     * For appName "minimsf" this returns "<filesDir>/minimsf/" with a trailing slash; an empty
     * appName returns the files dir itself without one.
     */
    public static synchronized String ensureDataDir(Context context, String appName){
        String realName = context.getFilesDir().getAbsolutePath();
        if(appName.length() > 0){
            realName = realName + "/" + appName + "/";
        }
        File dataDir = new File(realName);
        if(!dataDir.exists()){
            dataDir.mkdirs();
        }
        return realName;
    }

    /**
     * Candidates are tried in order: lib dir plus the bare name, lib dir plus "lib<name>.so", then
     * the cache dir with "<name>.so" and "lib<name>.so". The first one that exists is loaded by
     * absolute path. Returns false only when System.loadLibrary also fails.
     */
    public static boolean loadNativeLibrary(String libName, Context context, String realName){
        boolean loaded = false;
        if(!loaded){ // use absolute path
            File cacheDir = context.getCacheDir();

            String libDirPath = "";
            try{
                String apkDir = cacheDir.getAbsolutePath();
                // The lib directory is a sibling of the cache dir: for ".../app/cache", the part
                // before the last slash gives ".../app/lib/". With no slash, libDirPath stays
                // empty and the first candidates become relative paths.
                int index = apkDir.lastIndexOf('/');

                if(index != -1){
                    libDirPath = apkDir.substring(0, index) + "/lib/";
                }
            }catch(Exception e){
                // Used only when reading the cache path throws.
                libDirPath = "/data/data/" + context.getPackageName() + "/lib/";
            }

            File f = new File(libDirPath + libName);

            if(!f.exists()){
                f = new File(libDirPath + "/lib" + libName + ".so");
            }
            if(!f.exists()){
                f = new File(cacheDir.getAbsolutePath() + "/" + libName + ".so");
            }
            if(!f.exists()){
                f = new File(cacheDir.getAbsolutePath() + "/lib" + libName + ".so");
            }
            if(f.exists()){
                try{
                    System.load(f.getAbsolutePath());
                    loaded = true;
                }catch(UnsatisfiedLinkError e){
                    // fall back to the default path below
                }catch(Exception e){
                    // After other exceptions are logged, loading still falls through to the
                    // default search path.
                    SdkLog.logErrorMsg("Load file: " + f.getAbsolutePath() + " exception: " + e.toString());
                }
            }
        }
        if(!loaded){ // use default path
            try{
                System.out.println("try to load library: " + libName + " with default path");
                System.loadLibrary(libName);
                loaded = true;
            }catch(UnsatisfiedLinkError e){
                System.out.println("cannot load library " + libName);
                return false;
            }
        }
        return loaded;
    }
    
    /**
     * Big-endian: 0x01020304 gives {1,2,3,4}, and -1 gives four bytes that are each 0xFF.
     */
    public static byte[] intToBytes(int src) {
        byte[] result = new byte[4];
        result[0] = (byte)((src>>>24)&0xFF);
        result[1] = (byte)((src>>>16)&0xFF);
        result[2] = (byte)((src>>>8)&0xFF);
        result[3] = (byte)(src&0xFF);
        return result;
    }
}
