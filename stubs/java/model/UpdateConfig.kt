/* Stand-in for UpdateAppUtils (teprinciple, JitPack-only): how an update runs. Only `force` is read here:
   a forced update's prompt has no cancel button and can't be dismissed. */
package model

data class UpdateConfig(
    var force: Boolean = false
)
