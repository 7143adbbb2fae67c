/*
 * Declares one method that hands out a Play services Task.
 */
package app.tasks3;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
   Task getTask();
}
