/*
 * Describes one navigation step from the support topic screen to the subtopic screen, carrying the
 * chosen topic and its title. A caller passes it to a NavController, which reads actionId and
 * arguments; equals and hashCode compare both carried values.
 */
package app.support

import android.os.Bundle
import android.os.Parcelable
import app.resources.ResourceIds
import com.miroza.android.support.model.SupportTopic
import androidx.navigation.NavDirections
import java.io.Serializable

class ActionSupportFragmentToSupportSubtopicFragment(
    val argSupportTopic: SupportTopic,
    val argSupportTopicTitle: String
) : NavDirections {
    override val actionId: Int = ResourceIds.action_supportFragment_to_supportSubtopicFragment

    fun a(): Int {
        return actionId
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the SupportTopic class, not the instance, so every call takes the
            // same branch; a class that is neither Parcelable nor Serializable makes every read of
            // arguments throw.
            if (Parcelable::class.java.isAssignableFrom(SupportTopic::class.java)) {
                result.putParcelable("argSupportTopic", this.argSupportTopic as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SupportTopic::class.java)) {
                result.putSerializable("argSupportTopic", this.argSupportTopic as Serializable)
            } else {
                throw UnsupportedOperationException(SupportTopic::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Keys are plain strings: whatever reads this bundle must use the same two names.
            result.putString("argSupportTopicTitle", this.argSupportTopicTitle)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionSupportFragmentToSupportSubtopicFragment) return false
        if (argSupportTopic != other.argSupportTopic) return false
        if (argSupportTopicTitle != other.argSupportTopicTitle) return false
        return true
    }

    override fun hashCode(): Int {
        // Int arithmetic wraps on overflow; e.g. topic hash 2 and title hash 5 give 31*2+5 = 67.
        var result = 31 * argSupportTopic.hashCode()
        result = result + argSupportTopicTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionSupportFragmentToSupportSubtopicFragment(argSupportTopic=${argSupportTopic}, " +
                "argSupportTopicTitle=${argSupportTopicTitle})"
    }
}
