/*
 * Sets up multidex and the Sugar ORM context when the base context is attached, installs
 * LeakCanary in onCreate and exposes the resulting RefWatcher.
 */
package com.renbenor.cop;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.orm.SugarContext;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class Application extends android.app.Application
{
    private RefWatcher refWatcher;
    
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex must be installed before any class outside the primary dex is loaded, so it
        // comes before the Sugar setup.
        MultiDex.install(this);
        SugarContext.init(this);
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        refWatcher = LeakCanary.install(this);
    }
    
    public static RefWatcher getRefWatcher(Context context)
    {
        // Throws ClassCastException if the application context is not this class, and yields null
        // before onCreate has run.
        Application application = (Application) context.getApplicationContext();
        return application.refWatcher;
    }
}
