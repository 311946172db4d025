/* Stand-in for UpdateAppUtils (teprinciple, JitPack-only): the texts of the update prompt's buttons. */
package model

data class UiConfig(
    var updateBtnText: CharSequence = "立即更新",
    var cancelBtnText: CharSequence = "暂不更新"
)
