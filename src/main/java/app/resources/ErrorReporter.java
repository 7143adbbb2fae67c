/*
 * Takes over a thread's uncaught exceptions. It opens an error-report screen that carries the
 * exception's class name and message, then passes the same exception on to the handler it was
 * built with.
 */
package app.resources;

import android.content.Context;
import android.content.Intent;

import com.miroza.android.FlamingoApplication;
import com.miroza.android.error.ErrorReportActivity;

public final class ErrorReporter implements Thread.UncaughtExceptionHandler {
    public final FlamingoApplication application;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ErrorReporter(FlamingoApplication flamingoApplication, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.application = flamingoApplication;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        if (th != null) {
            Context context = this.application;
            Intent intent = new Intent(context, ErrorReportActivity.class);
            intent.putExtra("argException", th.getClass().getName());
            String message = th.getMessage();
            // A null message is sent as an empty string, so whenever a report is started it
            // carries a String extra.
            intent.putExtra("argMessage", message == null ? "" : message);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(335544320);
            intent.setPackage("com.miroza.android.error");
            context.startActivity(intent);
        }
        // The report is started before this delegation. Delegation is skipped when the previous
        // handler, the thread or the exception is null.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler == null || thread == null || th == null) {
            return;
        }
        uncaughtExceptionHandler.uncaughtException(thread, th);
    }
}
