// Stand-in for the maker library's crash handler: reports an uncaught exception to the back end
// (waiting a few seconds at most), then hands it on to the previous default handler.
package plobalapps.android.uncaughtexception;

import android.content.Context;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final String appId;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // A separate thread, since the crash may be on the main thread, where network is barred.
            final ErrorReportTask report = new ErrorReportTask(context, ex, appId,
                    context.getString(com.normevo.store141.R.string.api_key), "CrashHandler");
            Thread sender = new Thread(new Runnable() {
                public void run() {
                    report.send();
                }
            });
            sender.start();
            sender.join(3000);
        } catch (Throwable ignored) {
            // The crash must still reach the previous handler.
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
