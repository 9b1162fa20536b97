/*
 * Lazily creates one shared instance and exposes methods implemented in the native ixlerio
 * library. The static block loads that library when the class is first initialized, so it is in
 * place before any native method can run. If loading fails, class initialization fails.
 */
package com.ixlerio.app;

public class IxleRio {
    private static IxleRio m_pInstance;

    public static IxleRio getInstance() {
        {
            // Every call locks on the class, so two threads can never create separate instances.
            synchronized (IxleRio.class) {
                if (m_pInstance == null) {
                    m_pInstance = new IxleRio();
                }
                return m_pInstance;
            }
        }

    }

    static {
        System.loadLibrary("ixlerio");
    }

    public native String initAopFile(Object context, String aopName);
    public native byte[] getAopFile(String md5);

    public native int getAopFileVersionCode();


    public native byte[] getRPGMVMZPlugin(Object resources, int resId);
    public native byte[] getCover();
    public native int splitSvActor(String decryptMsg, String actor);
    public native int splitSvActor2(String decryptMsg, String actor);
    public native byte[] HelloWorld(String d);
    public native byte[] HiWorld(String d);
    public native byte[] EncryptMsg(String d);
    public native byte[] EncryptPass(String d);
    public native byte[] DecryptMsg(String d);
    public native void WriteCrashLog(String  logMsg,String type);
    public native int Sub(int x, int y);
    public native int Add (int x,int y);
}
