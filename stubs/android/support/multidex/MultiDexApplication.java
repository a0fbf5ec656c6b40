package android.support.multidex;

import android.app.Application;

/** Stand-in for the support library's MultiDexApplication: a plain Application, as on the JVM there is no dex to split. */
public class MultiDexApplication extends Application
{
}
