/* Stand-in for UpdateAppUtils (teprinciple, JitPack-only): only the members this app calls. update() shows a plain
   prompt (title = updateTitle, message = updateContent) over the top activity; nothing is downloaded here. */
package update

import android.app.AlertDialog
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import model.UiConfig
import model.UpdateConfig

object UpdateAppUtils {

    private var context: Context? = null
    private var apkUrl = ""
    private var updateTitle = ""
    private var updateContent = ""
    private var updateConfig = UpdateConfig()
    private var uiConfig = UiConfig()

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getInstance(): UpdateAppUtils = this

    /**
     * This stub stores apkUrl but never reads it, so tapping the update button only closes the
     * prompt; UpdateAppUtils downloads the APK from this address instead.
     */
    fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }

    fun updateTitle(title: String) = apply { this.updateTitle = title }

    fun updateContent(content: String) = apply { this.updateContent = content }

    fun updateConfig(config: UpdateConfig) = apply { this.updateConfig = config }

    fun uiConfig(uiConfig: UiConfig) = apply { this.uiConfig = uiConfig }

    fun update() {
        val activity = ActivityUtils.getTopActivity() ?: return
        val builder = AlertDialog.Builder(activity)
            .setTitle(updateTitle)
            .setMessage(updateContent)
            .setPositiveButton(uiConfig.updateBtnText, null)
            .setCancelable(!updateConfig.force)
        if (!updateConfig.force) builder.setNegativeButton(uiConfig.cancelBtnText, null)
        builder.show()
    }
}
