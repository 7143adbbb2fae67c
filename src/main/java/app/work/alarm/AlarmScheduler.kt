package app.work.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao
import androidx.work.impl.model.WorkGenerationalId
import app.util.MapDelegateHolder
import app.work.utils.NextIdTransaction

/**
 * Schedules and cancels the exact alarms that deliver delayed work to [SystemAlarmService].
 */
object AlarmScheduler {
    val ALARM_ID_KEY = 0

    init {
        Logger.tagWithPrefix("Alarms")
    }

    /**
     * Cancels the alarm.
     */
    fun cancelAlarm(
        context: Context,
        id: WorkGenerationalId,
        alarmId: Int,
    ) {
        // A null AlarmManager is tolerated here and below; nothing is cancelled or set in that
        // case.
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val action = CommandHandler.ACTION_KEY
        val intent = Intent(context, SystemAlarmService::class.java)
        intent.setAction("ACTION_DELAY_MET")
        CommandHandler.putWorkSpecId(intent, id)
        // The request code, action, component and extras must match those used in setExactAlarm,
        // or the lookup finds no PendingIntent and the alarm stays set.
        val pendingIntent =
            PendingIntent.getService(
                context,
                alarmId,
                intent,
                PendingIntent.FLAG_NO_CREATE or
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    },
            )
        // Cancelling goes through AlarmManager because that is what removes the scheduled alarm.
        if (pendingIntent != null && am != null) {
            val logger = Logger.get()
            id.toString()
            logger.javaClass
            am.cancel(pendingIntent)
        }
    }

    /**
     * Schedules an alarm at [triggerAtMillis] for [workGenerationalId], reusing its stored
     * alarm id when there is one and otherwise allocating and storing a new one.
     */
    fun scheduleDelayedAlarm(
        context: Context,
        workDatabase: WorkDatabase,
        workGenerationalId: WorkGenerationalId,
        triggerAtMillis: Long,
    ) {
        val systemIdInfoDao: SystemIdInfoDao = workDatabase.systemIdInfoDao()
        val systemIdInfo: SystemIdInfo? = systemIdInfoDao.getSystemIdInfo(workGenerationalId)
        // An id already stored for this generation is reused, so the new alarm replaces the old
        // one instead of adding a second alarm.
        if (systemIdInfo != null) {
            cancelAlarm(context, workGenerationalId, systemIdInfo.systemId)
            // pass same `systemId` to ensure the alarm is overwritten!
            setExactAlarm(context, workGenerationalId, systemIdInfo.systemId, triggerAtMillis)
        } else {
            // Generate a new SystemIdInfo that contains an available alarm ID to be used.
            val idGenerator = MapDelegateHolder(workDatabase)
            // The id is allocated inside a transaction so concurrent schedulers cannot receive the
            // same alarm id.
            val nextId: Int = workDatabase.runInTransaction(NextIdTransaction(idGenerator))
            // The id is stored before the alarm is set, so a later reschedule or cancel finds this
            // same id.
            systemIdInfoDao.insertSystemIdInfo(
                SystemIdInfo(
                    workGenerationalId.workSpecId,
                    workGenerationalId.generation,
                    nextId,
                ),
            )
            setExactAlarm(context, workGenerationalId, nextId, triggerAtMillis)
        }
    }

    /**
     * Sets an exact wall-clock alarm at [triggerAtMillis] whose [PendingIntent]
     * starts [SystemAlarmService] with a delay-met action for [id].
     */
    fun setExactAlarm(
        context: Context,
        id: WorkGenerationalId,
        alarmId: Int,
        triggerAtMillis: Long,
    ) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val flags =
            PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    0
                }
        val action = CommandHandler.ACTION_KEY
        val intent = Intent(context, SystemAlarmService::class.java)
        intent.setAction("ACTION_DELAY_MET")
        CommandHandler.putWorkSpecId(intent, id)
        val pendingIntent =
            PendingIntent.getService(
                context,
                alarmId,
                intent,
                flags,
            )
        // RTC_WAKEUP measures triggerAtMillis in wall-clock epoch milliseconds and wakes the
        // device when the alarm fires.
        am?.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
    }
}
